/*
 * Keeps the signed-in user's profile and session in key-value preferences, reads them back with
 * fallbacks, and tears them down on logout. Login goes through saveUserInfo, which clears cookies,
 * stores the full profile JSON, overwrites most per-field keys, empties the room-list caches and
 * notifies the Flutter side. Later profile refreshes go through updateLoginCache, which only
 * rewrites keys whose field is present. Whether the user counts as logged in depends only on the
 * "token" key. logout unregisters push while that token is still stored, closes the socket in the
 * background, and 200 ms later runs clearLoginData on the UI thread, which blanks the keys and
 * strips the session from the cached start data.
 */
package com.chat.base.util;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.chat.base.api.ApiInterface;
import com.chat.base.base.BaseApp;
import com.chat.base.bean.AppStartBean;
import com.chat.base.bean.UserInfoEntity;
import com.chat.base.chatsocket.WebSocketManage;
import com.chat.base.chatsocket.event.NotifyUnreadNumEvent;
import com.chat.base.ktx.GlobalFun;
import com.chat.base.net.RetrofitEngine;
import com.chat.base.net.subscreber.MsgSubscriber;
import com.chat.base.net.utils.SharedPreferencesUtils;
import com.chat.base.provider.ProviderUtil;
import com.chat.base.retrofit.exception.ApiException;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;

/**
 * All members are static and every value lives in the preference stores, so each caller in the app
 * reads and writes the same shared state.
 */
public class LoginUtils {


    public static String getMounts_alias() {
        return SPUtils.getInstance().getStringOrDefault("mounts_alias", "");
    }

    /**
     * Uses the same "need_real_name" key that saveUserInfo and updateLoginCache write when the
     * profile carries that field.
     */
    public static void setNeedRealName(String needRealName) {
        SPUtils.getInstance().putString("need_real_name", needRealName);
    }

    /**
     * 设置是否是审核环境
     */
    public static void setUnderReview(boolean is_under_review) {
        SPUtils.getInstance().putBoolean("is_under_review", is_under_review);
    }

    /**
     * Only updateLoginCache writes this key, from vip_info.vip_id. clearLoginData resets it to 0,
     * and saveUserInfo leaves it as it was.
     */
    public static Integer getNobilityId() {
        return SPUtils.getInstance().getInt("nobility_id", 0);
    }

    public static String getSpeak() {
        return SPUtils.getInstance().getStringOrDefault("speak", "");
    }

    /**
     * 是否是审核环境
     */
    public static boolean isUnderReview() {
        // Defaults to false when the key was never written.
        return SPUtils.getInstance().getBoolean("is_under_review", false);
    }


    //设置本地贵族等级
    public static void setNobleLevel(int level) {
        SPUtils.getInstance().putInt("noble_level", level);
    }

    public static String getAge() {
        return SPUtils.getInstance().getStringOrDefault("age", "");
    }

    public static String getNobleId() {
        // Falls back to "1" rather than an empty string when no noble id has been stored.
        return SPUtils.getInstance().getStringOrDefault("noble_id", "1");
    }

    public static String getSex() {
        return SPUtils.getInstance().getStringOrDefault("sex", "");
    }


    public static Boolean isLoggedIn() {
        // The stored token is compared with the empty string. clearLoginData writes "" under
        // "token", which turns this false, and saveUserInfo or updateLoginCache only write a
        // non-empty token.
        return (!SPUtils.getInstance().getStringOrEmpty("token").equals(""));
    }

    public static String getVipUid() {
        return SPUtils.getInstance().getStringOrDefault("vip_uid", "");
    }

    public static String getZuowei() {
        return SPUtils.getInstance().getStringOrDefault("zuowei", "");
    }


    /** The same as getNickname. */
    public static String getName() {
        return getNickname();
    }

    /** The same as isLoggedIn. */
    public static boolean isLogin() {
        return isLoggedIn();
    }

    /** The same as isBindTel: a phone number is bound. */
    public static boolean isPhoneBound() {
        return isBindTel();
    }

    /** The same as getMounts_alias. */
    public static String getMountsAlias() {
        return getMounts_alias();
    }

    /** Stores the user (its JSON) and merges its fields into the cache (updateLoginCache). */
    public static void setUserInfo(UserInfoEntity userInfoEntity) {
        saveUserInfoJson(userInfoEntity);
        updateLoginCache(userInfoEntity);
    }

    /** Merges the fields saveUserInfo does not keep (VIP, nobility...) into the cache: updateLoginCache. */
    public static void setUserInfoExtra(UserInfoEntity userInfoEntity) {
        updateLoginCache(userInfoEntity);
    }

    public static String getNickname() {
        return SPUtils.getInstance().getStringOrDefault("nickname", "");
    }

    /**
     * Serializes the whole entity under "UserInfo". getUserInfo parses that key back, and
     * clearLoginData overwrites it with "".
     */
    public static void saveUserInfoJson(UserInfoEntity entity) {
        String json = GlobalFun.toJson2(entity);
        SPUtils.getInstance().putString("UserInfo", json);
    }

    public static String getMedal() {
        return SPUtils.getInstance().getStringOrDefault("medal", "");
    }

    public static String getAvatar() {
        return SPUtils.getInstance().getStringOrDefault("avatar", "");
    }


    public static String getAvatarUrl() {
        // Returns the stored avatar value unchanged, exactly like getAvatar. No URL is built here.
        String url = SPUtils.getInstance().getStringOrDefault("avatar", "");
        return (url);
    }

    public static String getUid() {
        String uid = SPUtils.getInstance().getStringOrDefault("uid", "");
        // Guards against the store handing back null, so callers can compare or concatenate the
        // result without a null check.
        if (uid == null) {
            uid = "";
        }
        return uid;
    }

    public static String getMobile() {
        return SPUtils.getInstance().getStringOrDefault("mobile", "");
    }

    public static String getAutoJumpRoomJson() {
        return SPUtils.getInstance().getStringOrDefault("AutoJumpRoomJson", "");
    }

    public static int getBinsw() {
        return SPUtils.getInstance().getInt("binsw", 0);
    }

    public static String getIdentity() {
        return SPUtils.getInstance().getStringOrDefault("identity", "");
    }

    /**
     * 设置青少年模式的开关状态
     */
    public static void setYouthModelOpenState(boolean isOpen) {
        SPUtils.getInstance().putBoolean("youth_model_open_state", isOpen);
    }

    public static UserInfoEntity getUserInfo() {
        // Rebuilds the entity from the JSON saved by saveUserInfoJson. Fields that only live in
        // the per-field keys, such as nobility_id, are not reflected unless they were part of that
        // JSON.
        return GlobalFun.jsonToBean(getUserInfoJson(), UserInfoEntity.class);
    }

    public static String getUserInfoJson() {
        return SPUtils.getInstance().getStringOrEmpty("UserInfo");
    }

    public static String getPnScore() {
        return SPUtils.getInstance().getStringOrDefault("pn_score", "");
    }

    public static Boolean isPasswordSet() {
        // True only for the exact text "1". Any other stored value, including an empty one, counts
        // as no password.
        return (SPUtils.getInstance().getStringOrEmpty("pw_status").equals("1"));
    }

    public static String getRealnameStatus() {
        return SPUtils.getInstance().getStringOrEmpty("realname_status");
    }

    public static Boolean isBindTel() {
        return (SPUtils.getInstance().getBoolean("isBindTel", false));
    }

    public static String getToken() {
        return SPUtils.getInstance().getStringOrDefault("token", "");
    }


    public static String getChatToken() {
        return SPUtils.getInstance().getStringOrDefault("chat_token", "");
    }

    /**
     * Merges a profile into the per-field keys without clearing anything. A null entity does
     * nothing at all.
     */
    public static void updateLoginCache(UserInfoEntity userInfoEntity){
        if(userInfoEntity != null){
                // Both levels are checked before putInt, because unboxing a null vip_id into the
                // int parameter would throw.
                if(userInfoEntity.getVip_info()!=null) {
                    if(userInfoEntity.getVip_info().getVip_id()!=null){
                        SPUtils.getInstance().putInt("nobility_id",userInfoEntity.getVip_info().getVip_id());
                    }
                }
                if(userInfoEntity.getExclusive_kefu_status() !=null){
                    SPUtils.getInstance().putInt("exclusive_kefu_status",userInfoEntity.getExclusive_kefu_status());
                }
                // Like the rest, these four keys are rewritten only when the profile holds them.
                if(userInfoEntity.getMedal() != null) SPUtils.getInstance().putString("medal", "" + userInfoEntity.getMedal());
                if(userInfoEntity.getMounts_alias() != null) SPUtils.getInstance().putString("mounts_alias", "" + userInfoEntity.getMounts_alias());
                if(userInfoEntity.getSpeak() != null) SPUtils.getInstance().putString("speak", "" + userInfoEntity.getSpeak());
                if(userInfoEntity.getZuowei() != null) SPUtils.getInstance().putString("zuowei", "" + userInfoEntity.getZuowei());
                if(userInfoEntity.getPn_score() != null){
                    SPUtils.getInstance().putString("pn_score",""+userInfoEntity.getPn_score());
                }
                if(userInfoEntity.getPw_status()!=null){
                    SPUtils.getInstance().putString("pw_status",""+userInfoEntity.getPw_status());
                }
                // Unlike the surrounding fields, mobile is written even when absent. A profile
                // without a mobile number therefore stores that value and sets isBindTel to false
                // through setMobile.
                setMobile(userInfoEntity.getMobile());
                if(userInfoEntity.getYoung_open()!=null){
                    // Only the value 1 turns youth mode on. For example, 0 or 2 both store false,
                    // and a null field leaves the stored state untouched.
                    setYouthModelOpenState(userInfoEntity.getYoung_open() == 1);
                }

                // An empty or missing token is skipped, so a profile refresh that carries no token
                // keeps the current session.
                if(!TextUtils.isEmpty(userInfoEntity.getToken())){
                    SPUtils.getInstance().putString("token", userInfoEntity.getToken());
                }

                if(!TextUtils.isEmpty(userInfoEntity.getNickname())){
                    SPUtils.getInstance().putString("nickname", "" + userInfoEntity.getNickname());
                }

                if(userInfoEntity.getAvatar()!=null) {
                    SPUtils.getInstance().putString("avatar", "" + userInfoEntity.getAvatar());
                }
                if (!TextUtils.isEmpty(userInfoEntity.getAvatar_frame())) {
                    SPUtils.getInstance().putString("avatar_frame", "" + userInfoEntity.getAvatar_frame());
                }
                if(userInfoEntity.getAge() != null) {
                    SPUtils.getInstance().putString("age", "" + userInfoEntity.getAge());
                }
                // The text form is checked as well, so a value that prints as an empty string does
                // not overwrite the stored vip_uid.
                if(userInfoEntity.getVip_uid() != null && (!TextUtils.isEmpty(userInfoEntity.getVip_uid().toString()))) {
                    SPUtils.getInstance().putString("vip_uid", "" + userInfoEntity.getVip_uid());
                }
                if (userInfoEntity.getIdentity() != null && (!TextUtils.isEmpty(userInfoEntity.getIdentity().toString()))) {
                    SPUtils.getInstance().putString("identity", "" + userInfoEntity.getIdentity());
                }
                if(!TextUtils.isEmpty(userInfoEntity.getSex())) {
                    SPUtils.getInstance().putString("sex", "" + userInfoEntity.getSex());
                }
                if(userInfoEntity.getLevel() != null && (!TextUtils.isEmpty(userInfoEntity.getLevel().toString()))) {
                    SPUtils.getInstance().putString("level", "" + userInfoEntity.getLevel());
                }
                if(userInfoEntity.getNoble_id() != null && (!TextUtils.isEmpty(userInfoEntity.getNoble_id().toString()))) {
                    SPUtils.getInstance().putString("noble_id", "" + userInfoEntity.getNoble_id());
                }
                if(userInfoEntity.getReg_time() != null && (!TextUtils.isEmpty(userInfoEntity.getReg_time().toString()))) {
                    SPUtils.getInstance().putString("reg_time", "" + userInfoEntity.getReg_time());
                }
                if(userInfoEntity.getRealname_status()!=null) {
                    SPUtils.getInstance().putString("realname_status", "" + userInfoEntity.getRealname_status());
                }
                if (userInfoEntity.getNeed_real_name() != null) {
                    SPUtils.getInstance().putString("need_real_name", "" + userInfoEntity.getNeed_real_name());
                }
                if(userInfoEntity.getMedal() != null) {
                    SPUtils.getInstance().putString("medal", "" + userInfoEntity.getMedal());
                }
                if(userInfoEntity.getMounts_alias() != null) {
                    SPUtils.getInstance().putString("mounts_alias", "" + userInfoEntity.getMounts_alias());
                }
                if(userInfoEntity.getSpeak() != null) {
                    SPUtils.getInstance().putString("speak", "" + userInfoEntity.getSpeak());
                }
                if(userInfoEntity.getZuowei() != null) {
                    SPUtils.getInstance().putString("zuowei", "" + userInfoEntity.getZuowei());
                }
                if(userInfoEntity.getPn_score() != null) {
                    SPUtils.getInstance().putString("pn_score", "" + userInfoEntity.getPn_score());
                }

                // Only uid is consulted here. saveUserInfo additionally falls back to ky_uid.
                if (userInfoEntity.getUid() != null) {
                    SPUtils.getInstance().putString("uid", "" + userInfoEntity.getUid());
                }
                if (!TextUtils.isEmpty(userInfoEntity.getChat_token())) {
                    SPUtils.getInstance().putString("chat_token", "" + userInfoEntity.getChat_token());
                }
        }
    }


    /**
     * Login-time store. The entity must not be null, since its getters are called directly.
     * Cookies from any earlier session are removed before the new profile is written.
     */
    public static void saveUserInfo(UserInfoEntity userInfoEntity) {
        clearCookies();
        saveUserInfoJson(userInfoEntity);
        if(userInfoEntity.getYoung_open()!=null){
            setYouthModelOpenState(userInfoEntity.getYoung_open() == 1);
        }
        if (!TextUtils.isEmpty(userInfoEntity.getToken())) {
            SPUtils.getInstance().putString("token", userInfoEntity.getToken());
        }
        setMobile(userInfoEntity.getMobile());
        if (!TextUtils.isEmpty(userInfoEntity.getNickname())) {
            SPUtils.getInstance().putString("nickname", "" + userInfoEntity.getNickname());
        }
        // These writes run whether or not the field is set. Java string concatenation turns a null
        // field into the text "null", so a getter may then return "null" instead of its default.
        SPUtils.getInstance().putString("pw_status", "" + userInfoEntity.getPw_status());
        SPUtils.getInstance().putString("avatar", "" + userInfoEntity.getAvatar());
        SPUtils.getInstance().putString("avatar_frame", "" + userInfoEntity.getAvatar_frame());
        SPUtils.getInstance().putString("age", "" + userInfoEntity.getAge());
        SPUtils.getInstance().putString("vip_uid", "" + userInfoEntity.getVip_uid());
        SPUtils.getInstance().putString("sex", "" + userInfoEntity.getSex());
        SPUtils.getInstance().putString("identity", "" + userInfoEntity.getIdentity());
        SPUtils.getInstance().putString("level", "" + userInfoEntity.getLevel());
        SPUtils.getInstance().putString("noble_id", "" + userInfoEntity.getNoble_id());
        SPUtils.getInstance().putString("reg_time", "" + userInfoEntity.getReg_time());
        SPUtils.getInstance().putString("realname_status", "" + userInfoEntity.getRealname_status());
        if (userInfoEntity.getNeed_real_name() != null) {
            SPUtils.getInstance().putString("need_real_name", "" + userInfoEntity.getNeed_real_name());
        }
        SPUtils.getInstance().putString("medal", "" + userInfoEntity.getMedal());
        SPUtils.getInstance().putString("mounts_alias", "" + userInfoEntity.getMounts_alias());
        SPUtils.getInstance().putString("speak", "" + userInfoEntity.getSpeak());
        SPUtils.getInstance().putString("zuowei", "" + userInfoEntity.getZuowei());
        SPUtils.getInstance().putString("pn_score", "" + userInfoEntity.getPn_score());
        // ky_uid is written first and uid second, so uid wins when both are present. For example,
        // ky_uid=7 and uid=9 leave "9", while ky_uid=7 with no uid leaves "7".
        if (userInfoEntity.getKy_uid() != null) {
            SPUtils.getInstance().putString("uid", "" + userInfoEntity.getKy_uid());
        }
        if (userInfoEntity.getUid() != null) {
            SPUtils.getInstance().putString("uid", "" + userInfoEntity.getUid());
        }
        if (!TextUtils.isEmpty(userInfoEntity.getChat_token())) {
            SPUtils.getInstance().putString("chat_token", "" + userInfoEntity.getChat_token());
        }

        // Reset on every login, so the value does not carry over from a previous session.
        SPUtils.getInstance().putInt("app_home_million_action", 0);

        //清除大厅缓存
        SPUtils.getInstance().putString("save_room_list_rank", "");
        SPUtils.getInstance().putString("save_room_list_tag", "");
        SPUtils.getInstance().putString("save_room_list_atten", "");
        SPUtils.getInstance().putString("save_room_list_hot", "");

        // Any exception from the Flutter notification is swallowed. All preference writes above
        // have already happened, so login storage completes even if this call fails.
        try {
            ProviderUtil.getFlutterProvider().notifyLoginSuccess();
        }catch (Exception e){

        }

    }


    /**
     * Keeps "isBindTel" in step with "mobile": a null or empty number means not bound, and
     * anything else means bound.
     */
    public static void setMobile(String mobile) {
        SPUtils.getInstance().putString("mobile", mobile);
        setBindTel(!TextUtils.isEmpty(mobile));
    }

    public static void setPwStatus(String setPw) {
        SPUtils.getInstance().putString("pw_status", setPw);
    }


    public static void setBinsw(int binsw) {
        SPUtils.getInstance().putInt("binsw", binsw);
    }

    public static void setAutoJumpRoomJson(String json) {
        // An empty string is ignored, so this method cannot clear the stored value. A null
        // argument throws NullPointerException at isEmpty.
        if (!json.isEmpty()) {
            SPUtils.getInstance().putString("AutoJumpRoomJson", json);
        }
    }


    /**
     * 退出登录
     */
    public static void logout() {

        // Must run before clearLoginData, because it checks the stored token and sends it with the
        // unregister request. The delayed clear below keeps that order.
        unregisterJPush();
        ProviderUtil.getFlutterProvider().logout();
        // The socket close is queued on a background thread, while clearing the data is queued
        // separately on the UI thread. The two tasks are independent; only the 200 ms delay
        // separates the clear from this call.
        GlobalFun.runOnBackground(() -> {
            //断开SOCKET
            WebSocketManage.getInstance().closeConnect();
            return null;
        });
        GlobalFun.runOnUiThreadDelayed(200L, () -> {
            //清除登录信息
            clearLoginData();
            return null;
        });
    }
    public static void setBindTel(boolean isBind) {
        SPUtils.getInstance().putBoolean("isBindTel", isBind);
    }


    /**
     * 退出登录需要清除数据
     */
    public static void clearLoginData() {
        // Returns every session and profile key to an empty or neutral value. Note the integer
        // keys: nobility_id and exclusive_kefu_status become 0, and isSnsToRoom becomes -1.
        clearCookies();
        SPUtils.getInstance().putString("token", "");
        SPUtils.getInstance().putString("mobile", "");
        SPUtils.getInstance().putString("nickname", "");
        SPUtils.getInstance().putString("pw_status", "");
        SPUtils.getInstance().putString("avatar", "");
        SPUtils.getInstance().putString("avatar_frame", "");
        SPUtils.getInstance().putString("age", "");
        SPUtils.getInstance().putString("vip_uid", "");
        SPUtils.getInstance().putString("sex", "");
        SPUtils.getInstance().putString("money", "");
        SPUtils.getInstance().putString("qq", "");
        SPUtils.getInstance().putString("realname_status", "");
        SPUtils.getInstance().putString("address", "");
        SPUtils.getInstance().putString("identity", "");
        SPUtils.getInstance().putString("level", "");
        SPUtils.getInstance().putString("noble_id","");
        SPUtils.getInstance().putInt("nobility_id",0);
        SPUtils.getInstance().putInt("exclusive_kefu_status",0);
        SPUtils.getInstance().putString("medal","");
        SPUtils.getInstance().putString("mounts_alias","");
        SPUtils.getInstance().putString("speak","");
        SPUtils.getInstance().putString("zuowei","");
        SPUtils.getInstance().putString("pn_score","");
        SPUtils.getInstance().putInt("isSnsToRoom",-1);

        SPUtils.getInstance().putString("reg_time","");
        SPUtils.getInstance().putString("uid", "");
        SPUtils.getInstance().putString("chat_token", "");
        SPUtils.getInstance().putString("recommend_pw", "");
        SPUtils.getInstance().putBoolean("recommend_pw_socket", false);
        SPUtils.getInstance().putBoolean("recommend_pw_uid", false);
        SPUtils.getInstance().putString("invite_create_time", "");

        UnicornUtils.INSTANCE.stop();

        SPUtils.getInstance().putString("UserInfo", "");
        // Posts a zero unread count marked as already notified, so listeners on the EventBus can
        // reset their badges.
        NotifyUnreadNumEvent unreadNumEvent = new NotifyUnreadNumEvent(0);
        unreadNumEvent.setNotified(true);
        EventBus.getDefault().post(unreadNumEvent);
        SPUtils.getInstance().putString("cache_verification_id", "");

        //删除启动信息里的USERINFO,TOKEN,CHAT_TOKEN
        AppStartBean appStartBean = getAppStartBean();
        if(appStartBean != null) {
            appStartBean.setChat_token("");
            appStartBean.setToken("");
            appStartBean.setUser_info(null);
            saveAppStart(appStartBean);
        }

    }

    /**
     * 清除cookiies
     */
    public static void clearCookies() {
        try {
            CookieManager cookieManager = CookieManager.getInstance();
            // Passing null means no completion callback is wanted. flush then writes the now-empty
            // cookie store to persistent storage. Any exception from either call is swallowed.
            cookieManager.removeAllCookies(null);
            cookieManager.flush();
        } catch (Exception e) {
        }
    }

    /**
     * 取消注册JPush
     */
    public static void unregisterJPush() {
        // Skipped when no token is stored, so calling it after clearLoginData sends nothing.
        if (!getToken().equals("")) {
            MsgSubscriber subscriber = new MsgSubscriber() {


                @Override
                public void onSuccess(String result) {
                    LogUtils.logInfo("logout", result);
                }

                @Override
                public void onHttpError(ApiException e) {
                }

                @Override
                public void onCodeError(int code, String msg) {
                }
            };
            Map<String, String> params = new HashMap<>();
            params.put("token", getToken());
            // The request runs on the IO scheduler and reports back on the main thread. Only a
            // successful result is logged, while HTTP and code errors are ignored, so logout
            // proceeds whatever the server answers.
            RetrofitEngine
                    .createService(ApiInterface.class)
                    .removeJPush(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(subscriber);
        }
    }

    public static void updateUserInfo() {
        MsgSubscriber subscriber = new MsgSubscriber() {


            @Override
            public void onSuccess(String result) {
            }

            @Override
            public void onHttpError(ApiException e) {
            }

            @Override
            public void onCodeError(int code, String msg) {
            }
        };
        Map<String, String> params = new HashMap<>();
        // The offset includes daylight saving for the current moment. Integer division truncates
        // toward zero: for example, +5:30 gives 19,800,000 ms, which becomes 5, and −3:30 gives
        // −12,600,000 ms, which becomes −3.
        int offset = TimeZone.getDefault().getOffset(System.currentTimeMillis());
        int timezone = offset / (1000 * 60 * 60);
        String country_language = SharedPreferencesUtils.getInstance(Utils.getApp()).getLanguage();
        // An empty app language setting is sent as "en".
        if (country_language.isEmpty()) country_language = "en";
        params.put("country_language", country_language);
        params.put("system_code", LanguageUtils.getSystemCountry());
        params.put("system_language", LanguageUtils.getSystemLanguage());
        params.put("sex",getSex());
        params.put("system_time_zone",""+timezone);
        // Sends locale, sex and time zone to the server. The response is dropped in every
        // callback, so nothing local changes as a result.
        RetrofitEngine
                .createService(ApiInterface.class)
                .editUserInfo(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 获取启动信息
     *
     * @return AppStartBean
     */

    public static AppStartBean getAppStartBean() {
        // Reads the JSON that saveAppStart writes through SharedPreferencesUtils under
        // "AppStartJson", and returns whatever jsonToBean makes of it.
        String json = SharedPreferencesUtils.getInstance(BaseApp.getInstance()).getAppData("AppStartJson");
        AppStartBean appStartBean = GlobalFun.jsonToBean(json, AppStartBean.class);
        return appStartBean;
    }

    /**
     * 保存启动信息
     */
    public static void saveAppStart(AppStartBean appStartBean) {
        String json = GlobalFun.toJson2(appStartBean);
        // Any entry with this key in the SPUtils store is removed. The JSON itself is then written
        // through SharedPreferencesUtils, which is where getAppStartBean reads it from.
        SPUtils.getInstance().remove("AppStartJson");
        SharedPreferencesUtils.getInstance(BaseApp.getInstance()).putAppData("AppStartJson", json);
    }

    public static void setSpRealNameState(String str) {
        SPUtils.getInstance().putString("realname_status", str);
    }

    /**
     * 断开并重新连接WebSocket
     */

    public static void stopWebSocket() {
        // The connection is closed first, then the client is reset, then a new connection is
        // started. Despite the method name, the socket ends up connected again.
        WebSocketManage.getInstance().closeConnect();
        WebSocketManage.getInstance().resetClient();
        WebSocketManage.getInstance().startConnect();
    }

    /**
     * 断开SOCKET: WebSocketManage stops its heartbeat and turns reconnecting off, and closes its
     * WsManager connection. Nothing reconnects here; the next startConnect opens it again with the
     * current token.
     */
    public static void disconnectSockets() {
        WebSocketManage.getInstance().closeConnect();
    }

    public static void reconnectWebSocket() {
        stopWebSocket();
    }


    public static void cacheAppStart(AppStartBean appStartBean) {
        // The bean is cached even when it is null. Only the preference updates below require a
        // user_info.
        RspCacheUtil.INSTANCE.put("app_version_bean", appStartBean);
        if (appStartBean != null && appStartBean.getUser_info() != null) {
            if (appStartBean.getUser_info().getRealname_status() != null
                    && !TextUtils.isEmpty(appStartBean.getUser_info().getRealname_status().toString())) {
                // An empty realname status is skipped, so the value already stored is kept.
                SPUtils.getInstance().putString("realname_status", "" + appStartBean.getUser_info().getRealname_status());
            }
            //当前房间
            SPUtils.getInstance().putInt("current_room_login", appStartBean.getUser_info().getSelf_room_id());
        }
    }

    public static String getStoredToken(Context context) {
        // Reads the same key as getToken, without using the context parameter.
        String mToken = SPUtils.getInstance().getStringOrDefault("token", "");
        return mToken;
    }


    public static String getLevel(){
        String level = SPUtils.getInstance().getStringOrDefault("level", "");
        return level;
    }

}
