/*
 * Lets Flutter read and update the app's stored user profile over the "com.df/userInfo" method
 * channel, and lets native code call back into Flutter. When an engine attaches, the channel is
 * created in the companion and this instance becomes its handler. onMethodCall dispatches on the
 * method name, reads or writes profile fields through LoginUtils, and replies with JSON strings or
 * null. sendToFlutter works only after onAttachedToEngine has set the channel. The recent-chat
 * query runs on an IO coroutine and replies later from the main thread.
 */
package com.chat.flutterlib.plugin

import android.text.TextUtils
import com.blankj.utilcode.util.GsonUtils
import com.chat.base.bean.UserInfoEntity
import com.chat.base.bean.message.UserMessage
import com.chat.base.db.DataBaseHelper
import com.chat.base.db.DjDataBase
import com.chat.base.ktx.AppScope
import com.chat.base.ktx.GlobalFun
import com.chat.base.net.repository.ChatUserRepository
import com.chat.base.provider.ProviderUtil
import com.chat.base.util.LogUtils
import com.chat.base.util.LoginUtils
import com.chat.flutterlib.bean.CPPickModel
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class UserInfoFlutterPlugin:FlutterPlugin,MethodChannel.MethodCallHandler {

    companion object{
        private const val CHANNEL_NAME = "com.df/userInfo"
        /**
         * Shared by every instance; reading it before any engine attaches throws
         * UninitializedPropertyAccessException, and each attach replaces it, so sendToFlutter
         * reaches only the most recently attached engine.
         */
        internal lateinit var channel:MethodChannel

        fun sendToFlutter(method:String,params: Map<String, Any>){
            // invokeMethod must run on the platform (main) thread, so callers on any thread can
            // use this.
            AppScope.getScope().launch(Dispatchers.Main) {
                channel.invokeMethod(method,params)
            }
        }
    }

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        channel =
            MethodChannel(binding.binaryMessenger, CHANNEL_NAME)
        channel.setMethodCallHandler(this)
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        // Only the handler is cleared; the companion's channel reference stays set, so
        // sendToFlutter can still use it.
        channel.setMethodCallHandler(null)
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        try {
            // Any exception thrown in a branch without its own try, such as a failed cast or
            // toInt, ends in the outer catch and a result.error coded with the method name.
            LogUtils.d(this::class.java.simpleName,"${call.method} : ${GlobalFun.toJson2(call.arguments)}")
            when (call.method) {
                "allUserInfo" -> {
                    val str =LoginUtils.getUserInfoJson()
                    LogUtils.d(this::class.java.simpleName,"${call.method} : $str")
                    result.success(str)
                }
                "saveUserInfo" -> {
                    // The arguments are serialized back to JSON and then parsed as UserInfoEntity;
                    // an empty string skips saving, but the call still replies null.
                    val userInfo = GlobalFun.toJson2(call.arguments)
                    if (!TextUtils.isEmpty(userInfo)) {
                        val userInfoEntity = GsonUtils.fromJson(userInfo, UserInfoEntity::class.java)
                        LoginUtils.setUserInfo(userInfoEntity)


                        // After setUserInfo, the stored user is read back, the incoming vip_info
                        // is copied onto it, and it is saved again as JSON.
                        val user = LoginUtils.getUserInfo()
                        user.vip_info = userInfoEntity.vip_info
                        LoginUtils.saveUserInfoJson(user)

                    }
                    result.success(null)
                }
                "updateLoginInfoForKey"->{
                    val map = call.arguments as Map<*, *>
                    // The template turns a missing key into "null", and toInt then throws
                    // NumberFormatException; {"self_room_id": 12} gives "12" and 12, while 12.0
                    // gives "12.0", which also throws.
                    val selfRoomId = "${map["self_room_id"]}"

                    com.blankj.utilcode.util.LogUtils.d("存储","updateLoginInfoForKey ${selfRoomId.toInt()}")
                    // copy leaves the stored object untouched and saves a new one with the changed
                    // room id; with no stored user, the reply is null.
                    LoginUtils.getUserInfo()?.copy(self_room_id = selfRoomId.toInt())?.let {
                        LoginUtils.saveUserInfo(it)
                        result.success(GlobalFun.toJson2(it))
                    } ?: result.success(null)
                }
                "getMainTopDefaultIndex"->{
                    // Always returns the string "0", whatever arguments are passed.
                    result.success("0")
                }
                "updateNeedRealName"->{
                    try {
                        val map = call.arguments as Map<*, *>
                        val needRealName = "${map["need_real_name"]}"
                        // The flag is stored before toInt, so a non-numeric value is still stored
                        // even though the call then replies with an error.
                        LoginUtils.setNeedRealName(needRealName)
                        val userinfo=LoginUtils.getUserInfo()
                        // Mutates the object returned by getUserInfo in place; no saveUserInfo
                        // call follows in this branch.
                        userinfo?.need_real_name = needRealName.toInt()
                        result.success(GlobalFun.toJson2(userinfo))
                    }catch (e:Exception){
                        LogUtils.d(this::class.java.simpleName,"updateNeedRealName Error : ${e.message}")
                        result.error(call.method, e.message, null)
                    }


                }
                "updateRealNameStatus"->{
                    try {
                        val map = call.arguments as Map<*, *>
                        val realStatus = "${map["realname_status"]}"
                        // Same order as updateNeedRealName: the raw string is stored first, then
                        // parsed into the user object, which is not saved here.
                        LoginUtils.setSpRealNameState(realStatus)

                        val userinfo=LoginUtils.getUserInfo()
                        userinfo?.realname_status = realStatus.toInt()
                        result.success(GlobalFun.toJson2(userinfo))
                    }catch (e:Exception){
                        LogUtils.d(this::class.java.simpleName,"updateNeedRealName Error : ${e.message}")
                        result.error(call.method, e.message, null)
                    }
                }
                "updateTodayYouthPopStatus"->{
                    val map = call.arguments as Map<*, *>
                    val todayYouthPop = "${map["today_youth_pop"]}"
                    val userinfo=LoginUtils.getUserInfo()
                    // Same copy, save and reply pattern as updateLoginInfoForKey.
                    userinfo?.copy(today_youth_pop = todayYouthPop!!.toInt())?.let {
                        LoginUtils.saveUserInfo(it)
                        result.success(GlobalFun.toJson2(it))
                    } ?: result.success(null)
                }
                "updateYoungOpenStatus"->{
                    val map = call.arguments as Map<*, *>
                    val youngOpen = "${map["young_open"]}"
                    val userinfo=LoginUtils.getUserInfo()
                    userinfo?.copy(young_open= youngOpen.toInt())?.let {
                        // Only the exact string "1" turns youth mode on: "01" sets young_open to 1
                        // but passes false here. This runs only when a stored user exists.
                        LoginUtils.setYouthModelOpenState(youngOpen=="1")
                        LoginUtils.saveUserInfo(it)
                        result.success(GlobalFun.toJson2(it))
                    } ?: result.success(null)
                }
                "complateInfoJump"->{
                    // Navigation is delegated to the app provider; the reply is null once that
                    // call returns.
                    ProviderUtil.getAppProvider().complateInfoJump()
                    result.success(null)
                }
                "getLocalChatList" -> {
                    getRecentContactPerson(result)
                }
            }
        }catch (e: Exception) {
            e.printStackTrace()
            result.error(call.method, e.message, null)
        }
    }

    /**
     * Replies {"data":[]} at once when the chat_user table is missing. Otherwise it starts an IO
     * coroutine and returns, and the list reply arrives later from that coroutine.
     */
    private fun getRecentContactPerson(result: MethodChannel.Result) {
        val db = DataBaseHelper.getDatabase()
        val isExist = DataBaseHelper.tableExists(db,"chat_user")
        if (isExist){
            try {
                AppScope.getScope().launch(Dispatchers.IO) {
                    val database = DjDataBase.instance
                    database?.let {
                        // Loads the current uid's sessions of type "one", then joins each with the
                        // other user's chat_user row.
                        val recentContactDao = database.getChatLastBeanDao() ?: return@launch
                        val listCPInc: List<UserMessage>? =
                            recentContactDao.loadBySessionPartAndType(
                                LoginUtils.getUid(),
                                "one"
                            ).map { bean ->
                                // The session row joined with the other user's chat_user row
                                // (names and icons stay empty when that row is missing).
                                val user = ChatUserRepository.getChatUser(bean.to_uid)
                                UserMessage(
                                    sessionId = bean.session_id,
                                    userId = bean.userid,
                                    toUid = bean.to_uid,
                                    type = bean.type,
                                    msgType = bean.msg_type,
                                    timeStamp = bean.timestamp,
                                    unReadNum = bean.unread_num,
                                    nickname = user?.pw_nickname ?: "",
                                    avatar = user?.pw_avatar ?: "",
                                    avatarFrame = user?.avatar_frame ?: "",
                                    content = bean.content,
                                    cpLevelIcon = user?.cpLevelIcon ?: "",
                                    cpIcon = user?.cpIcon ?: "",
                                )
                            }
                        listCPInc?.let {
                    // Keeps only id, avatar, frame, nickname and the two CP icons; the other
                    // CPPickModel fields are passed as null.
                    val listCPPickModel = listCPInc.map {
                        CPPickModel(
                            it.toUid,
                            it.avatar,
                            it.avatarFrame,
                            it.nickname,
                            null,
                            null,
                            null,
                            it.cpLevelIcon,
                            it.cpIcon,
                            null,
                            null
                        )
                    }

                    launch(Dispatchers.Main) {
                        // The list is inserted through its toString() rather than
                        // GlobalFun.toJson2, which the other branches use; replying on Main keeps
                        // the result call on the platform thread.
                        result.success("{\"data\":${listCPPickModel}}")
                    }
                }   }
            }
                // Returning here stops the empty fallback below from sending a second reply to the
                // same result.
                return
            }catch (e:Exception){
                e.printStackTrace()
                result.success("{\"data\":[]}")
                return
            }
        }
        result.success("{\"data\":[]}")
    }
}
