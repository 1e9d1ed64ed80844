/*
 * Handles the user info response for requests sent by ChatUserRepository.requestUserInfoLeft. The
 * body is read as text and logged, and it is parsed only when JsonUtil.parseCode returns "1". Each
 * entry of data.user_info becomes a ChatUser: its uid is removed from uidList and the user is
 * saved through ChatUserRepository.insert. A failed call does nothing, and exceptions while
 * parsing are printed and end the loop.
 */
package com.chat.base.net.repository

import android.text.TextUtils
import com.chat.base.bean.message.ChatUser
import com.chat.base.util.JsonUtil
import com.chat.base.util.LogUtils
import okhttp3.ResponseBody
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class UserInfoCallback(private val isLeft: Boolean) : Callback<ResponseBody> {
    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {}

    override fun onResponse(
        call: Call<ResponseBody>,
        response: Response<ResponseBody>
    ) {
        try {


            response.body()?.let {
                // OkHttp's string() consumes the body, so it is read once and the text is reused.
                val result = response.body()!!.string()
                LogUtils.log("${ChatMessageRepository.TAG}接收到个人信息   ", result)
                if (JsonUtil.parseCode(result) == "1") {
                    val jsonObject = JSONObject(result)
                    val data: JSONObject? = jsonObject.optJSONObject("data")
                    data?.let {
                        val jsonArray: JSONArray = it.optJSONArray("user_info")
                        for (i in 0 until jsonArray.length()) {
                            val itemObject: JSONObject = jsonArray.get(i) as JSONObject
                            var uid = itemObject.optString("uid")
                            if (null != uid) {
                                // Removing the uid lets a later requestUserInfoLeft for it reach
                                // the server again.
                                if (!TextUtils.isEmpty(uid) && ChatUserRepository.uidList.contains(uid)) {
                                    ChatUserRepository.uidList = ChatUserRepository.uidList - uid
                                }
                            }

                            val nickname = itemObject.optString("nickname")
                            val avatar = itemObject.optString("avatar")
                            // optString returns "" for a missing key, so the base user always has
                            // non-null uid, nickname and avatar.
                            val chatUser = ChatUser(uid ?: "", nickname ?: "", avatar ?: "")

                            // Each optional field is set only when its key is present; otherwise
                            // the value from the ChatUser constructor stays.
                            if (itemObject.has("avatar_frame"))
                                chatUser.avatar_frame = itemObject.optString("avatar_frame") ?: ""
                            if (itemObject.has("level"))
                                chatUser.level = itemObject.optString("level") ?: ""
                            if (itemObject.has("noble_level"))
                                chatUser.noble_level = itemObject.optString("noble_level") ?: ""
                            if (itemObject.has("vip_info"))
                                // vip_info is stored as the JSON object's text.
                                chatUser.vip_info = itemObject.optJSONObject("vip_info")?.toString() ?: ""
                            if (itemObject.has("cp_level_icon"))
                                chatUser.cpLevelIcon = itemObject.optString("cp_level_icon") ?: ""
                            if (itemObject.has("cp_icon"))
                                chatUser.cpIcon = itemObject.optString("cp_icon") ?: ""
                            if (itemObject.has("is_follow"))
                                chatUser.follow = itemObject.optInt("is_follow")
                            if (itemObject.has("is_say_hello"))
                                chatUser.is_say_hello = itemObject.optInt("is_say_hello")
                            // ChatHiRepository.changeMsgType runs for this uid only when
                            // is_say_hello is 0 and the request was made with isLeft true.
                            if (chatUser.is_say_hello == 0 && isLeft) {
                                ChatHiRepository.changeMsgType(uid ?: "")
                            }

                            // This insert also creates the default top remark for the session when
                            // the row is written and none exists yet.
                            ChatUserRepository.insert(chatUser)
                        }
                    }
                }
            }
        }catch (e:Exception){
            e.printStackTrace()
        }

    }

}
