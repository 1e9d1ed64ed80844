/*
 * Builds a chat-room message from a JSON object, adding sender identity, display styling,
 * fan-club, rich-level and mention data to the inherited request fields. The JSON constructor
 * fills every field and uses defaults for missing keys: empty strings for most text, "0" for
 * fans_club_level and bullet_id, 0 for numeric flags, and null for fans_club_font_color. Mentions
 * from at_user_info go into mAtList, and the message counts as interactive only when that list
 * ends up non-empty. isBarrage and isMystical turn bullet_type and auth_super_mystical into
 * booleans.
 */
package com.chat.base.bean.chatroom;

import android.text.TextUtils;

import com.chat.base.bean.chatroom.requestbean.RoomAtUserInfoBean;
import com.chat.base.bean.chatroom.requestbean.RoomChatRequestBean;
import com.chat.base.ktx.GlobalFun;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class RoomChatBean extends RoomChatRequestBean {
    public String uid;
    public String nickname;
    public String identity;
    public String time;
    public String font_color;

    public int new_user;

    /** 是否是房管 */
    public String is_room_manage;
    /** 是否触发玄学（1触发，0未触发） */
    public int auth_super_mystical;
    public RoomUserProperty userProperty;

    public String fans_club_level;
    public String fans_club_icon;
    public String fans_club_name;

    //是否认证主播
    public int singer_label;

    /**富豪等级**/
    public int rich_level;
    /**富豪等级**/
    public String rich_level_name;

    // 判断是否是弹幕
    public boolean isBarrage() {
        // Any positive bullet_type counts as a barrage. A missing key becomes 0 through optInt,
        // which gives false.
        return bullet_type > 0;
    }

    public String sponsor;
    /**
     * Only the JSON constructor sets this flag, so an instance built with the no-arg constructor
     * reports false.
     */
    private boolean mIsInteractiveMsg = false;
    /**
     * The list is created when the object is built, so it is never null, and the JSON constructor
     * appends to it.
     */
    public List<RoomAtUserInfoBean> mAtList = new ArrayList<>();

    public boolean isInteractiveMsg() {
        return mIsInteractiveMsg;
    }

    /**
     * Leaves every String field null, unlike the JSON constructor, which puts "" or "0" in them.
     */
    public RoomChatBean() {
    }

    public boolean isMystical() {
        // Only the exact value 1 counts; 0 or any other number gives false.
        return auth_super_mystical == 1;
    }

    /**
     * jsonObject must not be null, because the first has call would throw. Each present key is
     * read with optString or optInt, and each absent key gets the default from its else branch.
     */
    public RoomChatBean(JSONObject jsonObject) {
        if (jsonObject.has("room_id")) {
            room_id = jsonObject.optString("room_id");
        } else {
            room_id = "";
        }
        if (jsonObject.has("uid")) {
            uid = jsonObject.optString("uid");
        } else {
            uid = "";
        }
        if (jsonObject.has("nickname")) {
            nickname = jsonObject.optString("nickname");
        } else {
            nickname = "";
        }
        if (jsonObject.has("message")) {
            message = jsonObject.optString("message");
        } else {
            message = "";
        }
        if (jsonObject.has("identity")) {
            identity = jsonObject.optString("identity");
        } else {
            identity = "";
        }
        if (jsonObject.has("time")) {
            time = jsonObject.optString("time");
        } else {
            time = "";
        }
        if (jsonObject.has("type")) {
            type = jsonObject.optString("type");
        } else {
            type = "";
        }

        if (jsonObject.has("font_color")) {
            font_color = jsonObject.optString("font_color");
        } else {
            font_color = "";
        }

        if (jsonObject.has("guard")) {
            guard = jsonObject.optString("guard");
        } else {
            guard = "";
        }

        // optInt returns 0 for a missing or non-numeric bubble value.
        bubble = jsonObject.optInt("bubble");

        bullet_type = jsonObject.optInt("bullet_type");
        bullet_id = jsonObject.optString("bullet_id");

        new_user = jsonObject.optInt("new_user", 0);
        is_room_manage = jsonObject.optString("is_room_manage", "");

        auth_super_mystical = jsonObject.optInt("auth_super_mystical", 0);

        // An empty or missing bullet_id becomes "0"; for example, {"bullet_id":""} stores "0".
        if (TextUtils.isEmpty(bullet_id)) {
            bullet_id = "0";
        }

        // RoomUserProperty reads from the same whole object, not from a nested key.
        userProperty = new RoomUserProperty(jsonObject);

        if (jsonObject.has("fans_club_level")) {
            fans_club_level = jsonObject.optString("fans_club_level");
        } else {
            fans_club_level = "0";
        }

        if (jsonObject.has("fans_club_icon")) {
            fans_club_icon = jsonObject.optString("fans_club_icon");
        } else {
            fans_club_icon = "";
        }

        if (jsonObject.has("fans_club_name")) {
            fans_club_name = jsonObject.optString("fans_club_name");
        } else {
            fans_club_name = "";
        }

        // singer_label is read from the key new_singer_label, not from singer_label.
        if (jsonObject.has("new_singer_label")) {
            singer_label = jsonObject.optInt("new_singer_label");
        } else {
            singer_label = 0;
        }

        if (jsonObject.has("rich_level")) {
            rich_level = jsonObject.optInt("rich_level");
        } else {
            rich_level = 0;
        }

        if (jsonObject.has("rich_level_name")){
            rich_level_name = jsonObject.optString("rich_level_name");
        }else {
            rich_level_name = "";
        }

        if (jsonObject.has("sponsor")) {
            sponsor = jsonObject.optString("sponsor");
        } else {
            sponsor = "";
        }
        // at_user_info is read as a string and turned into a list by GlobalFun.jsonToList. A null
        // result adds nothing, and the flag becomes true only if at least one entry was added.
        // When the key is absent, the flag stays false.
        if (jsonObject.has("at_user_info")) {
            List<RoomAtUserInfoBean> atUserInfoBeans = GlobalFun.jsonToList(jsonObject.optString("at_user_info"),
                    RoomAtUserInfoBean.class);
            if (atUserInfoBeans != null) {
                mAtList.addAll(atUserInfoBeans);
            }
            mIsInteractiveMsg = !mAtList.isEmpty();
        }
        if (jsonObject.has("fans_club_font_color")) {
            fans_club_font_color = jsonObject.optString("fans_club_font_color");
        } else {
            // When the key is absent this field is null rather than "", so readers must check for
            // null.
            fans_club_font_color = null;
        }

    }
}
