/*
 * Holds the profile of the other party in a chat: uid, nickname, avatar, type and display extras,
 * all defaulting to empty strings or 0. Instances are created empty, from explicit values, or from
 * a JSON string whose fields sit under "data". formatOfflineMsg fills the same core fields from an
 * offline-message object that uses different key names. getDrawable picks a gender icon ready for
 * drawing.
 */
package com.chat.base.bean.message

import android.graphics.drawable.Drawable
import android.text.TextUtils
import com.chat.base.R
import com.chat.base.util.DrawableUtils
import com.chat.base.util.Utils
import org.json.JSONObject

class ChatUser {
    var follow: Int = 0
    var gender: Int = 0
    var is_say_hello: Int = 0
    var pw_uid:String = ""
    var pw_nickname:String = ""
    var pw_avatar:String  = ""
    var avatar_frame:String  = ""
    var type:String  = ""
    var level:String  = ""
    var noble_level:String  = ""
    var vip_info:String  = ""
    var cpLevelIcon:String  = ""
    var cpIcon:String  = ""
    var ext:String  = ""
    /** The remark shown on top of the chat; not a column of chat_user, so a user read from the database has none. */
    var top_remark: String? = null

    constructor()

    /**
     * Overwrites only type, pw_uid, pw_nickname and pw_avatar. The uid is read from "send_uid",
     * and a missing key becomes "" through optString.
     */
    fun formatOfflineMsg(dataObj:JSONObject){
        type = dataObj.optString("type")
        pw_uid = dataObj.optString("send_uid")
        pw_nickname = dataObj.optString("nickname")
        pw_avatar = dataObj.optString("avatar")
    }
    /**
     * Uses the gender parameter, not the field. 2 selects the girl icon and any other value the
     * boy icon. The !! throws if no drawable is returned.
     */
    fun getDrawable(gender:Int):Drawable{
        val drawable = if (gender == 2){
            DrawableUtils.getDrawable(Utils.getApp(), R.mipmap.chat_recommend_task_girl)
        }else{
            DrawableUtils.getDrawable(Utils.getApp(), R.mipmap.chat_recommend_task_boy)
        }!!
        // Gives the drawable its intrinsic size as bounds, since a drawable draws nothing until
        // bounds are set.
        drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        return  drawable
    }
    constructor(pw_uid:String,pw_nick:String,avatar:String){
        this.pw_uid = pw_uid
        this.pw_nickname = pw_nick
        this.pw_avatar = avatar
    }
    /**
     * An empty string leaves every field at its default. Text that is not valid JSON makes the
     * JSONObject constructor throw. A missing "data" object also leaves the defaults.
     */
    constructor(data: String){
        if (!TextUtils.isEmpty(data)){
            val jsonObject = JSONObject(data).optJSONObject("data")
            if (jsonObject != null){
                pw_uid = jsonObject.optString("userid")
                pw_nickname = jsonObject.optString("nickname")
                pw_avatar = jsonObject.optString("avatar")
                type = jsonObject.optString("type")
            }
        }
    }
}
