/*
 * Resolves page and API URLs from a static table of relative paths and from host strings seeded
 * through ApiHelper when the class loads. Lookups append the table path to httpDomain or htmlHost,
 * and fall back to the bare host for an unknown key. setHttpDomain swaps the HTTP host at runtime
 * and rebuilds apiBaseUrl from it. All state is public, static and mutable, so any later write
 * affects every following lookup.
 */
package com.chat.base.constant;

import android.text.TextUtils;

import com.chat.base.net.ApiHelper;
import com.chat.base.util.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Api {

    /**
     * Raw map from a page key to a path relative to a host. Values are read back with a String
     * cast, so a non-String value put here fails at lookup with a ClassCastException.
     */
    public static Map pageUrls = new HashMap<>();

    static{
        pageUrls.put("SHARE_ROOM", "mobile/app/share");
        pageUrls.put("APP_START_AGREEMENT", "Acme-Privacy-Policy.html");
        pageUrls.put("USER_PRIVACY", "Acme-Privacy-Policy.html");
        pageUrls.put("USER_AGREEEMENT", "Acme-User-Agreement.html");
        pageUrls.put("THIRD_PARTY_AGREEMENT", "mobile/agreement/me_sdk");
        pageUrls.put("NEWBIE_GUIDE", "mobile/app/newbie_guide.html?type=");
        pageUrls.put("FIND_PWD", "pw/app/api/v1/find_psd.json");
        pageUrls.put("SPY_RULE_DETAIL", "mobile/app/underover_rule");
        pageUrls.put("FIND_PWD_CODE", "api/v1.sms/find_psd_sms");
        pageUrls.put("BIND_TEL_CODE", "api/v1.sms/bind_mobile_sms");
        pageUrls.put("MOBILE_LOGIN_CODE", "api/v1.sms/bind_code");
        pageUrls.put("USER_FAMILY_JOIN", "mobile/app/join_the_family_rules.html");
        pageUrls.put("SETTLED_FILE", "pw/app/api/v1/uploadFile.json");
        pageUrls.put("WALLET_BANLANCE_DETAIL", "pw/app/api/v1/finance_lists.json");
        pageUrls.put("RESET_LOGIN_PWD", "pw/app/api/v1/modify_login_psd.json");
        pageUrls.put("ORDER_LIST", "pw/app/api/v3/myOrderLists.json");
        pageUrls.put("ORDER_LIST_PW","pw/app/api/v4/pwOrderlists.json");
        pageUrls.put("REQUTATE_RULES","mobile/app/h5_prestige.html");
        pageUrls.put("DICE_GAME_HTML", "game/index/dice");
        pageUrls.put("ROOM_GAME_GOBANG_URL", "game/gobang/index");
        pageUrls.put("PW_NEW_USER_WELFARE_SIGNUP", "mobile/index/yiyuan_rule");
        pageUrls.put("REQUTATE_RANK_RULES", "mobile/app/h5_ranking_reward");
        pageUrls.put("PAIYOU_RELATION_EXPLAIN", "mobile/app/paiyou_relation_explain");
        pageUrls.put("WISHING_RULE", "lottery_rule");
        pageUrls.put("TREASURE_BOX", "mobile/app/lucky_play_box");
        pageUrls.put("ANCHOR_SIGIN_RULE", "mobile/agreement/live_anchor_settled_xx");
        pageUrls.put("AN_GRFW", "an_grfw.html");
        pageUrls.put("SKILLS_LIQUIDATE", "mobile/app/pages/page/skillsliquidate#/skillsliquidate");
        pageUrls.put("CREDITRATING_LEVEL", "mobile/app/pages/page/creditrating");
        pageUrls.put("SERVICE_AND_FEEDBACK", "mobile/app/pages/page/helpfeedback");
        pageUrls.put("SKILL_SERVICE_CENTER", "mobile/app/pages/page/skillcenter");
        pageUrls.put("SKILL_APPLICATION", "mobile/app/pages/page/anchor");
        pageUrls.put("ACCOUNT_APPEAL", "mobile/app/pages/page/accountAppeal");
        pageUrls.put("SHANG_FEN_PRICE", "mobile/app/pages/page/topscore_signupprice");
        pageUrls.put("SHANG_FEN_GUARANTEE", "mobile/app/pages/page//topscore_SignUpguarantee");
        pageUrls.put("FAMILY_MANAGER_LIST", "mobile/app/union/page/applylist");
        pageUrls.put("FAMILY_HOME_PAGE", "mobile/app/union/page/homeIndex");
    }

    public static String getPageUrl(String key){
        String url = (String)pageUrls.get(key);
        // The path is appended with no separator, so the host must end in "/". For example,
        // SHARE_ROOM with httpDomain "H/" gives "H/mobile/app/share", while an unknown key returns
        // "H/" itself.
        if(url == null){
            return httpDomain;
        }
        // Only a found key is logged; the fallback path returns silently.
        LogUtils.logInfo("openWebView1:", httpDomain + url);
        return httpDomain + url;
    }

    public static String getHtmlPageUrl(String key){
        String url = (String)pageUrls.get(key);
        if(url == null){
            return htmlHost;
        }else
        return htmlHost + url;
    }

    /**
     * Same body as getHtmlPageUrl. htmlHost is not normalized anywhere here, so it must carry its
     * own trailing slash.
     */
    public static String getH5PageUrl(String key){
        String url = (String)pageUrls.get(key);
        if(url == null){
            return htmlHost;
        }else
            return htmlHost + url;
    }
    /** The same as getH5PageUrl. */
    public static String getH5Url(String key) {
        return getH5PageUrl(key);
    }

    /** The same as getPageUrl. */
    public static String getUrl(String key) {
        return getPageUrl(key);
    }

    /** The same as getHtmlPageUrl. */
    public static String getWebUrl(String key) {
        return getHtmlPageUrl(key);
    }

    public static String httpDomain = "";

    public static String imDomain = "";

    public static String socketDomain = "";

    /**
     * Constants reads this when building its default avatar URLs. It is empty after class load, so
     * those URLs start with "/static".
     */
    public static String domainOverride = "";
    public static String imHost = "";
    public static String htmlHost = "";

    /**
     * Both the static block and setHttpDomain set this to httpDomain plus "pw/app/api/". Assigning
     * httpDomain directly leaves it stale.
     */
    public static String apiBaseUrl = "";





    /**
     * Ignores empty input, input equal to the stored value, and anything not starting with "http".
     * Otherwise it adds a missing trailing slash: "http-host" becomes httpDomain "http-host/" and
     * apiBaseUrl "http-host/pw/app/api/". The equality check uses the raw input, so passing
     * "http-host" while "http-host/" is stored still rewrites both fields, to the same values.
     */
    public static void setHttpDomain(String httpDomain) {
        if(TextUtils.isEmpty(httpDomain)) return;
        if(TextUtils.equals(Api.httpDomain, httpDomain)) return;
        if (!httpDomain.startsWith("http")) return;
        StringBuilder sb = new StringBuilder(httpDomain);
        if (!httpDomain.endsWith("/")) sb.append("/");
        Api.httpDomain = sb.toString();
        sb.append("pw/app/api/");
        Api.apiBaseUrl = sb.toString();
    }

    /**
     * Returns a fresh mutable raw ArrayList on every call, never a shared instance.
     */
    public static List newEmptyList() {
        return new ArrayList();
    }

    static {
        // Static initializers run in textual order, so this block runs after the empty-string
        // field initializers above. Its ApiHelper values are therefore the ones in effect once
        // loading finishes.
        httpDomain = ApiHelper.defHttpDomain();
        imDomain = ApiHelper.defIMDomain();
        socketDomain = ApiHelper.defSocketDomain();
        domainOverride = "";
        // imHost and htmlHost take the "im" and "html" entries of the runtime environment map.
        imHost =  ApiHelper.runtimeEnv().get("im");
        htmlHost = ApiHelper.runtimeEnv().get("html");;
        apiBaseUrl = httpDomain + "pw/app/api/";
    }
}
