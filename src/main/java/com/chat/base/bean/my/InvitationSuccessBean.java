package com.chat.base.bean.my;

import com.chat.base.base.im.BaseBean;
import com.chat.base.bean.chatroom.gift.VideoInfo;
import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * data of a cp_invitation_success socket message: the new CP relation, both avatars, the gift
 * and its effect video. Missing text keys give "".
 */
public class InvitationSuccessBean extends BaseBean {
    private String cp_config_name;
    private String invitation_avatar;
    private String cp_avatar;
    private String gift_path;
    private String g_alias;
    private String video_path;
    private String video_md5;
    private VideoInfo video_json;

    public InvitationSuccessBean(JSONObject jsonObject) {
        cp_config_name = jsonObject.optString("cp_config_name");
        invitation_avatar = jsonObject.optString("invitation_avatar");
        cp_avatar = jsonObject.optString("cp_avatar");
        gift_path = jsonObject.optString("gift_path");
        g_alias = jsonObject.optString("g_alias");
        video_path = jsonObject.optString("video_path");
        video_md5 = jsonObject.optString("video_md5");
        // video_json may come as an object or as its JSON text; an absent one stays null.
        video_json = new Gson().fromJson(jsonObject.optString("video_json"), VideoInfo.class);
    }

    public String getCp_config_name() {
        return cp_config_name;
    }

    public String getInvitation_avatar() {
        return invitation_avatar;
    }

    public String getCp_avatar() {
        return cp_avatar;
    }

    public String getGift_path() {
        return gift_path;
    }

    public String getG_alias() {
        return g_alias;
    }

    public String getVideo_path() {
        return video_path;
    }

    public String getVideo_md5() {
        return video_md5;
    }

    public VideoInfo getVideo_json() {
        return video_json;
    }
}
