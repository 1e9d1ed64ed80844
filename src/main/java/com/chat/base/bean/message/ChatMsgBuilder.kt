/*
 * Builds ChatMessage objects for one-to-one chats, plus a few helpers that read and write small
 * JSON strings. Every builder starts from commentInfoBulider, which fills the ids, the clock
 * fields and the default statuses. Each builder then sets msg_type, the sender from LoginUtils,
 * the recipient and the content. It also sets session_id as "<own uid>-<toUid>" and type "one".
 * Most builders derive user_type from MsgType.getUserType(location, msg_type), so location must be
 * final before that call. The dice helpers write and read back a JSON object with "state" and
 * "isShow" keys.
 */
package com.chat.base.bean.message

import android.text.TextUtils
import com.chat.base.base.BaseApp
import com.chat.base.db.config.MsgType
import com.chat.base.util.LoginUtils
import java.util.UUID
import org.json.JSONObject

class ChatMsgBuilder {
    companion object{
        /**
         * Sets the fields shared by every builder. message_id and sequence_id both come from the
         * device clock, so two calls in the same millisecond share them, while auto_id is a fresh
         * random UUID each time. timestamp turns server seconds into milliseconds, e.g. serverTime
         * 1000 gives 1000000. Messages start read (1), unsent (0) and at location 2.
         */
        fun commentInfoBulider(): ChatMessage {
          val chatMessage=ChatMessage()
            chatMessage.message_id=System.currentTimeMillis().toString()
             chatMessage.auto_id=UUID.randomUUID().toString()
            chatMessage.sequence_id=System.currentTimeMillis()
            chatMessage.location=2
            chatMessage.timestamp=BaseApp.instance.serverTime*1000L
            chatMessage.read_status=1
            chatMessage.send_status=0
            return chatMessage
        }
        fun builderTextMsg(toUid: String, content: String): ChatMessage {
            val message=commentInfoBulider()
            message.msg_type="text"
            message.userid= LoginUtils.getUid()
            message.to_uid=toUid
            message.content=content
            // For example, own uid "7" and toUid "9" give session_id "7-9". user_type comes from
            // location 2 and "text".
            message.session_id=LoginUtils.getUid()+"-"+toUid
            message.type="one"
            message.user_type=MsgType.getUserType(message.location,message.msg_type)
            return  message
        }
        fun builderTextMsgLeft(toUid: String, content: String): ChatMessage {
            val message=commentInfoBulider()
            message.msg_type="text"
            message.userid= LoginUtils.getUid()
            message.to_uid=toUid
            message.content=content
            message.session_id=LoginUtils.getUid()+"-"+toUid
            message.type="one"
            // location is changed to 1 before getUserType runs, so user_type is derived from 1 and
            // not from the default 2. Moving this line below the user_type line would change the
            // result.
            message.location=1
            message.user_type=MsgType.getUserType(message.location,message.msg_type)
            return  message
        }
        fun builderGiftMsg(toUid: String, content: String): ChatMessage {
            val message=commentInfoBulider()
            message.msg_type="gift"
            message.userid= LoginUtils.getUid()
            message.to_uid=toUid
            message.content=content
            message.session_id=LoginUtils.getUid()+"-"+toUid
            message.type="one"
            message.user_type=MsgType.getUserType(message.location,message.msg_type)
            return  message
        }

        fun buildNewUserGift(toUid: String, gift: ChatNewUserGift): ChatMessage {
            val message=commentInfoBulider()
            message.msg_type="gift_greeting"
            message.userid= LoginUtils.getUid()
            message.to_uid=toUid
            // content is the gift serialized by getNewGift, so it becomes an empty string if
            // serialization fails.
            message.content=getNewGift(gift)
            message.session_id=LoginUtils.getUid()+"-"+toUid
            message.type="one"
            message.user_type=MsgType.getUserType(message.location,message.msg_type)
            return  message
        }

        /**
         * Writes the gift's eight fields under fixed keys. Any exception is printed and turned
         * into an empty string instead of being thrown.
         */
        fun getNewGift(gift: ChatNewUserGift):String{
           return try {
                val jsonObject= JSONObject()
                jsonObject.put("iconPath",gift.iconPath)
                jsonObject.put("name",gift.name)
                jsonObject.put("num",gift.num)
                jsonObject.put("msg",gift.msg)
                jsonObject.put("note",gift.note)
                jsonObject.put("to_msg",gift.to_msg)
                jsonObject.put("to_note",gift.to_note)
                jsonObject.put("gift_id",gift.gift_id)
                jsonObject.toString()
            }catch (e:Exception){
                e.printStackTrace()
                ""
            }
        }
        fun builderShareRoomMsg(toUid: String, content: String): ChatMessage {
            val message=commentInfoBulider()
            message.msg_type="share"
            message.userid= LoginUtils.getUid()
            message.to_uid=toUid
            message.content=content
            message.session_id=LoginUtils.getUid()+"-"+toUid
            message.type="one"
            message.user_type=MsgType.getUserType(message.location,message.msg_type)
            // Unlike the default 0, both share builders mark the message with send_status 1.
            message.send_status=1
            return  message
        }
        fun builderShareUserMsg(toUid: String, content: String): ChatMessage {
            val message=commentInfoBulider()
            message.msg_type="share_user"
            message.userid= LoginUtils.getUid()
            message.to_uid=toUid
            message.content=content
            message.session_id=LoginUtils.getUid()+"-"+toUid
            message.type="one"
            message.user_type=MsgType.getUserType(message.location,message.msg_type)
            message.send_status=1
            return  message
        }
        fun builderNoTelephone(toUid: String, content: String): ChatMessage {
            val message=commentInfoBulider()
            message.msg_type="no_telephone"
            message.userid= LoginUtils.getUid()
            // Both values use server time instead of the device clock. For example, serverTime
            // 1000 gives timestamp 998000 (two seconds earlier) and message_id "1000000".
            message.timestamp=BaseApp.instance.serverTime*1000L-2000
            message.message_id=(BaseApp.instance.serverTime*1000L).toString()
            message.to_uid=toUid
            message.content=content
            message.session_id=LoginUtils.getUid()+"-"+toUid
            message.type="one"
            message.user_type=MsgType.getUserType(message.location,message.msg_type)
            return  message
        }
        fun builderImageMsgExt(toUid: String, localPath: String): ChatMessage {
            val message=commentInfoBulider()
            message.msg_type="image"
            message.userid= LoginUtils.getUid()
            message.to_uid=toUid
            // The local file path is stored in both ext and content.
            message.ext=localPath
            message.type="one"
            message.content=localPath
            message.session_id=LoginUtils.getUid()+"-"+toUid
            message.user_type=MsgType.getUserType(message.location,message.msg_type)
            return message
        }
        /**
         * Returns null only when toUid is empty. user_type is taken from the caller instead of
         * MsgType, and sequence_id is read from the clock again after the base builder set it.
         */
        fun  buildeVoicePhoneMsg(toUid: String, content: String, userType: Int): ChatMessage ?{
           if (TextUtils.isEmpty(toUid))return  null
            val message=commentInfoBulider()
            message.msg_type="phone"
            message.userid= LoginUtils.getUid()
            message.to_uid=toUid
            message.content=content
            message.isTask=false
            message.session_id=LoginUtils.getUid()+"-"+toUid
            message.type="one"
            message.sequence_id=System.currentTimeMillis()
            message.user_type=userType
            return  message
        }
        fun builderVoiceMsgExt(toUid: String,  ext: String): ChatMessage {
            val message=commentInfoBulider()
            message.msg_type="voice"
            message.userid= LoginUtils.getUid()
            message.to_uid=toUid
            message.ext=ext
            message.content=ext
            message.type="one"
            message.session_id=LoginUtils.getUid()+"-"+toUid
            message.user_type=MsgType.getUserType(message.location,message.msg_type)
            return message
        }
        fun builderChatRoomMsgExt(toUid: String,  ext: String): ChatMessage {
            val message=commentInfoBulider()
            message.msg_type="chat_room"
            message.userid= LoginUtils.getUid()
            message.to_uid=toUid
            message.ext=ext
            message.content=ext
            message.type="one"
            message.session_id=LoginUtils.getUid()+"-"+toUid
            message.user_type=MsgType.getUserType(message.location,message.msg_type)
            return message
        }


        /**
         * content is a JSON object with orderId and classId. location is forced to 0 and user_type
         * is fixed at 4002, so MsgType is not consulted. msg_type is left as the base builder set
         * it.
         */
        fun finishOrder(toUid: String,orderId: String,classId:String):ChatMessage {
            val chatMessage= commentInfoBulider()
            chatMessage.userid= LoginUtils.getUid()
            chatMessage.to_uid=toUid
            val jsonObject= JSONObject()
            jsonObject.put("orderId",orderId)
            jsonObject.put("classId",classId)
            chatMessage.content=jsonObject.toString()
            chatMessage.location=0
            chatMessage.session_id=LoginUtils.getUid()+"-"+toUid
            chatMessage.type="one"
            chatMessage.user_type=4002
            return chatMessage
        }

        /**
         * Returns "" for an empty ext, for text that is not valid JSON (the stack trace is
         * printed) and for a missing "state" key, since optString defaults to "".
         */
        fun getStateDiceExt(ext:String):String{
          return  if (TextUtils.isEmpty(ext)){
                ""
            }else{
                try {
                    JSONObject(ext).optString("state")
                }catch (e:Exception){
                    e.printStackTrace()
                    ""
                }
            }
        }
        /**
         * Works like getStateDiceExt but reads the "isShow" key, with the same "" fallbacks.
         */
        fun getShowDiceExt(ext:String):String{
            return  if (TextUtils.isEmpty(ext)){
                ""
            }else{
                try {
                    JSONObject(ext).optString("isShow")
                }catch (e:Exception){
                    e.printStackTrace()
                    ""
                }
            }
        }
        /**
         * Writes the JSON that getStateDiceExt and getShowDiceExt read back, e.g. state "1" and
         * isShow "0" give {"state":"1","isShow":"0"}.
         */
        fun setExtDiceState( state: String,isShow:String):String {
           return try {
                val jsonObject= JSONObject()
                jsonObject.put("state",state)
                jsonObject.put("isShow",isShow)
                jsonObject.toString()
            }catch (e:Exception){
               e.printStackTrace()
               ""
           }
        }
        /**
         * Builds a message with no content or ext. It reuses msg_type "image" but fixes user_type
         * at -2 instead of deriving it from MsgType.
         */
        fun builderCenterWorning(toUid: String): ChatMessage {
            val message=commentInfoBulider()
            message.msg_type="image"
            message.userid= LoginUtils.getUid()
            message.to_uid=toUid
            message.type="one"
            message.session_id=LoginUtils.getUid()+"-"+toUid
            message.user_type=-2
            return  message
        }
    }
}
