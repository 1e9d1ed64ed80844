/*
 * Turns chat payloads into a ChatMessage: the String constructor parses a live frame whose fields
 * sit under data, and formatOfflineMsg fills an existing instance from an offline message object.
 * Both paths drop message types missing from MsgType.getAllTypes, saving the unknown type under
 * chat_new_type_message. Otherwise they derive session_id, user_type, content and ext from type,
 * msg_type and location. Dice and CP invitation messages also write state into earlier stored rows
 * through ChatMessageRepository, so parsing has database side effects. Both paths end by reporting
 * to CacheUtils.recordGiftGreeting, while the no-arg constructor leaves every field at its
 * default.
 */
package com.chat.base.bean.message

import android.text.TextUtils
import com.chat.base.base.BaseApp
import com.chat.base.db.config.MsgType
import com.chat.base.net.repository.ChatMessageRepository
import com.chat.base.util.CacheUtils
import com.chat.base.util.LoginUtils
import com.chat.base.util.SPUtils
import com.chat.base.util.TimeFormatUtils
import java.util.UUID
import org.apache.commons.text.StringEscapeUtils
import org.json.JSONException
import org.json.JSONObject

/**
 * Fields are mutable because the private dice helpers and formatOfflineMsg change them in place,
 * and the parsing result also depends on the SPUtils and repository state it reads and writes.
 */
class ChatMessage {
    var session_id = ""
    var sequence_id: Long = 0  // 消息序列号
    /**
     * Feeds MsgType.getTypeCode for user_type; during parsing, 2 also marks the message read and 3
     * moves timestamp one millisecond later.
     */
    var location = 0
    var message_id = "" //消息id
    /**
     * When the payload has no auto_id, it falls back to sequence_id as text or a random UUID, so
     * it is non-empty after a known type is parsed.
     */
    var auto_id = "" //唯一id
    var action = ""
    var to_uid = ""
    var userid = ""
    /**
     * Top-level category: one, praised and admin get their own user_type handling, and any other
     * value goes straight to MsgType.getTypeCode.
     */
    var type = ""
    var msg_type = ""
    var timestamp: Long = 0    //发送消息时的时间戳
    var content = ""
    var user_type = 0 //消息类型 3102 收到点赞 3103 管理员消息
    var send_status = 0 // 发送消息的状态  0发送中 1发送成功  2发送失败 3异常 4正在上传
    var read_status = 0 // 消息的读取状态 0未读 1已读
    /**
     * Filled from the from key when unescaped content parses as a JSON object in the text
     * branches; otherwise it stays empty.
     */
    var from = ""
    /**
     * Carries action_type for some one-to-one types, the invitation_status for CP messages, or the
     * dice state built by ChatMsgBuilder.
     */
    var ext = ""  //一些状态值
    var play_status = 0
    /**
     * Never set true in this class; formatOfflineMsg only resets it to false for admin messages.
     */
    var isTask = false

    constructor()

    /**
     * Empty data returns at once with all defaults, while malformed JSON throws JSONException out
     * of JSONObject(data), since only the inner parses are caught.
     */
    constructor(data: String) {
        if (!TextUtils.isEmpty(data)) {
            val dataObj = JSONObject(data)
            action = dataObj.optString("action")
            val msgObj = dataObj.optJSONObject("data")
            if (msgObj != null) {
                msg_type = msgObj.optString("msg_type")
                // An unknown type is stored through SPUtils and the rest of the frame is skipped,
                // so every field after msg_type keeps its default.
                if (!MsgType.getAllTypes().contains(msg_type)) {
                    SPUtils.getDefaultInstance().putString2("chat_new_type_message", msg_type)
                    return
                }
                isSayHello = msgObj.optInt("is_say_hello")
                message_id = msgObj.optString("message_id")
                content = msgObj.optString("content")
                sequence_id = msgObj.optLong("sequence_id")
                //记录当前用户收到的最大sequence_id
                val oldID: Long = SPUtils.getDefaultInstance().getLong(LoginUtils.getUid() + "_chat_max_id", 0)
                // The stored maximum only rises, keyed per logged-in uid, so an older or repeated
                // sequence_id leaves it unchanged.
                if (sequence_id > oldID) {
                    SPUtils.getDefaultInstance().putLong(LoginUtils.getUid() + "_chat_max_id", sequence_id)
                }
                location = msgObj.optInt("location")

                // 秒级时间戳转为毫秒
                var rawTimestamp = msgObj.optLong("timestamp")
                // A 10-digit value is treated as seconds and multiplied by 1000; a 13-digit
                // millisecond value passes through, and zero or negative values stay as they are.
                if (rawTimestamp > 0 && rawTimestamp.toString().length == 10)
                    rawTimestamp *= 1000
                timestamp = rawTimestamp

                if (timestamp > 0 && timestamp.toString().length == 10) {
                    timestamp *= 1000
                }
                type = msgObj.optString("type")
                // The payload's userid goes into to_uid and its to_uid into userid, so payload
                // userid 7 and to_uid 9 give to_uid 7, userid 9 and session_id 9-7.
                to_uid = msgObj.optString("userid")
                userid = msgObj.optString("to_uid")
                session_id = "$userid-$to_uid"
                // Incoming messages start as sent and unread; location 2 later flips read_status
                // to 1.
                send_status = 1
                read_status = 0
                auto_id = msgObj.optString("auto_id")
                if (TextUtils.isEmpty(auto_id)) {
                    // Throw messages get a random id and other types reuse sequence_id, so an
                    // empty auto_id with sequence_id 42 becomes 42.
                    auto_id = if (msg_type == "chatbox_szdmx_throw") {
                        UUID.randomUUID().toString()
                    } else {
                        sequence_id.toString()
                    }
                }
                if (type == "one") {
                    // Gift wall messages map location 1 to 2119 and any other location, including
                    // 0 when absent, to 2120.
                    if (msg_type == "gift_wall") {
                        user_type = when (location) {
                            1 -> {
                                2119
                            }
                            2 -> {
                                2120
                            }
                            else -> {
                                2120
                            }
                        }
                    } else if (msg_type == "text") {
                        user_type = MsgType.getTypeCode(location, msg_type)
                        // If the text is a JSON object whose from is "mate" or "note", content
                        // becomes its note field, or "" when note is absent. Any other from, or
                        // text that is not a JSON object, keeps the unescapeJava result.
                        val con = StringEscapeUtils.unescapeJava(content)
                        try {
                            from = JSONObject(con).optString("from")
                            if(from == "mate"){
                                content = JSONObject(con).optString("note")
                            }else if(from == "note"){
                                content = JSONObject(con).optString("note")
                            }else{
                                content = con
                            }
                        }catch (e : JSONException){
                            content = con
                        }
                        // Keeps the payload's action_type for text messages, however content was
                        // unwrapped.
                        ext = msgObj.optString("action_type").toString()
                    } else if (msg_type == "json_text") {
                        user_type = MsgType.getTypeCode(location, msg_type)
                        val con = StringEscapeUtils.unescapeJava(content)
                        try {
                            from = JSONObject(con).optString("from")
                            if(from == "mate"){
                                content = JSONObject(con).optString("note")
                            }else if(from == "note"){
                                content = JSONObject(con).optString("note")
                            }else{
                                content = con
                            }
                        }catch (e : JSONException){
                            content = con
                        }
                        ext = msgObj.optString("action_type").toString()
                    } else {
                        user_type = MsgType.getTypeCode(location, msg_type)
                        // Only these three cases keep action_type, and one_chat_common_message
                        // needs location 3 to qualify.
                        if (msg_type == "system_warning" || (msg_type == "one_chat_common_message" && location == 3) || msg_type == "one_chat_mute_message") {
                            ext = msgObj.optString("action_type").toString()
                        }

                        // Only from "note" unwraps here; every other case keeps the raw content,
                        // not the unescapeJava result.
                        val con = StringEscapeUtils.unescapeJava(content)
                        try {
                            from = JSONObject(con).optString("from")
                            if(from == "note"){
                                content = JSONObject(con).optString("note")
                            }
                        }catch (e : JSONException){
                            // 非JSON内容保持原样
                        }
                    }
                } else if (type == "praised") {
                    user_type = 3102
                } else if (type == "admin") {
                    user_type = 3103
                } else {
                    user_type = MsgType.getTypeCode(location, msg_type)
                }
                // A location 3 message ends up one millisecond later than its converted timestamp.
                if (location == 3) {
                    timestamp += 1
                }

                // Dice helpers run after session_id and content are final; the throw helper also
                // rewrites sequence_id after auto_id and the stored maximum were taken from the
                // wire value.
                if (msg_type == "chatbox_szdmx_invite") { ////双掷点邀请
                    setDiceState(session_id, "1")
                }
                if (msg_type == "chatbox_szdmx_throw") {
                    setDiceStateThrow(session_id, "2")
                }
                if (msg_type == "chatbox_szdmx_over") { ////双掷点结束
                    setDiceStateOver(session_id, "3")
                }
                if (msg_type == "chatbox_szdmx_overdue") { ////双掷点过期
                    setDiceStateOver(session_id, "3")
                }

                // Content that is not JSON leaves ext as the branches above set it, and only the
                // stack trace is printed.
                if (msg_type == "cp_invitation") { ////CP邀请ext代表收发状态
                    try {
                        ext = JSONObject(content).optString("invitation_status").toString()
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                }
                // If content fails to parse, neither ext nor the referenced row is updated.
                if (msg_type == "cp_invitation_operation") { ////CP邀请ext代表同意、拒绝状态
                    try {
                        // The sequence_id inside content names the stored row whose ext is set to
                        // this status.
                        val contentJson = JSONObject(content)
                        ext = contentJson.optString("invitation_status").toString()
                        val sequenceId = contentJson.optLong("sequence_id")
                        ChatMessageRepository.updateCpStateExt(session_id, sequenceId, ext)
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                }
                if(location == 2){
                    read_status = 1
                }
                // Every accepted message reaches this call last, after all fields and repository
                // writes are done.
                CacheUtils.getInstance().recordGiftGreeting(msg_type, location, session_id)
            }
        }

    }

    /**
     * Sets ext to the given state with a second value of "0", then writes it to the row named by
     * content's sequence_id, which is 0 if absent. Empty or non-JSON content leaves ext unchanged.
     */
    private fun setDiceState(session_id: String, state: String) {
        if (!TextUtils.isEmpty(content)) {
            try {
                val jsonObject = JSONObject(content)
                val sequence_id = jsonObject.optLong("sequence_id")
                ext = ChatMsgBuilder.setExtDiceState(state, "0")
                ChatMessageRepository.setDiceState(session_id, sequence_id, ext)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Reads the invite row at content's sequence_id plus relation_id, keeps what getShowDiceExt
     * takes from its ext, and writes the new state with that value to both the invite row and the
     * row at content's sequence_id; sequence_id 100 and relation_id 3 touch rows 103 and 100.
     * Empty content does nothing, and an exception stops any remaining writes.
     */
    private fun setDiceStateOver(session_id: String, state: String) {
        if (!TextUtils.isEmpty(content)) {
            try {
                val jsonObject = JSONObject(content)
                val sequence_id = jsonObject.optLong("sequence_id")
                val relation_id = jsonObject.optLong("relation_id")
                val inviteExt = ChatMessageRepository.getExtFromTableSqu(session_id, sequence_id + relation_id)
                ext = ChatMsgBuilder.setExtDiceState(state, ChatMsgBuilder.getShowDiceExt(inviteExt))
                //邀请
                ChatMessageRepository.setDiceState(session_id, sequence_id + relation_id, ext)
                //结束
                ChatMessageRepository.setDiceState(session_id, sequence_id, ext)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Writes the state, with a second value of 0, to the row at content's sequence_id plus
     * relation_id and to the row at content's sequence_id, and makes the sum this message's own
     * sequence_id; sequence_id 100 with relation_id 3 leaves this.sequence_id at 103. Empty or
     * non-JSON content changes nothing.
     */
    private fun setDiceStateThrow(session_id: String, state: String) {
        if (!TextUtils.isEmpty(content)) {
            try {
                val jsonObject = JSONObject(content)
                val sequence_id = jsonObject.optLong("sequence_id")
                val relation_id = jsonObject.optLong("relation_id")
                ext = ChatMsgBuilder.setExtDiceState(state, "0")
                //邀请
                this.sequence_id = sequence_id + relation_id
                ChatMessageRepository.setDiceState(session_id, this.sequence_id, ext)
                ChatMessageRepository.setDiceState(session_id, sequence_id, ext)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /** 系统消息 **/
    var systemMsgContent: String = ""
    /**
     * Read from is_say_hello by both parsers, 0 when absent; property initializers run before the
     * String constructor's body, so its assignment is not overwritten.
     */
    var isSayHello: Int = 0

    // 格式化离线消息
     fun formatOfflineMsg(dataObj: JSONObject) {
        msg_type = dataObj.optString("msg_type")
        if (!MsgType.getAllTypes().contains(msg_type)) {
            SPUtils.getDefaultInstance().putString2("chat_new_type_message", msg_type)
            return
        }
        isSayHello = dataObj.optInt("is_say_hello")
        message_id = dataObj.optString("message_id")
        if (TextUtils.isEmpty(message_id)) {
            message_id = UUID.randomUUID().toString()
        }

        content = dataObj.optString("content")
        sequence_id = dataObj.optLong("sequence_id")
        if (sequence_id == 0L) {
            // A zero sequence_id becomes the current epoch milliseconds, so it is non-zero from
            // this step on.
            sequence_id = System.currentTimeMillis()
        }
        location = dataObj.optInt("location")
        type = dataObj.optString("type")
        to_uid = dataObj.optString("send_uid")
        userid = dataObj.optString("to_uid")
        auto_id = dataObj.optString("auto_id")
        if (TextUtils.isEmpty(auto_id)) {
            auto_id = UUID.randomUUID().toString()
        }
        session_id = "$userid-$to_uid"
        send_status = 1
        read_status = 0
        // The raw content is kept in systemMsgContent, while content holds the unescapeJava result.
        systemMsgContent = content
        content = StringEscapeUtils.unescapeJava(systemMsgContent)
        // Content is already unescaped here for every type, unlike the constructor's non-text
        // branch, which keeps the raw text.
        if (type == "one") {
            if (msg_type == "gift_wall") {
                user_type = when (location) {
                    1 -> {
                        2119
                    }
                    2 -> {
                        2120
                    }
                    else -> {
                        2120
                    }
                }
            } else if (msg_type == "text") {
                user_type = MsgType.getTypeCode(location, msg_type)
                val con = content
                // Escaped quotes become plain quotes only for reading from; note is still read
                // from con, and a JSONException from either parse keeps content as con.
                val unquoted = con.replace("\\\"", "\"")
                try {
                    from = JSONObject(unquoted).optString("from")
                    if(from == "mate"){
                        content = JSONObject(con).optString("note")
                    }else if(from == "note"){
                        content = JSONObject(con).optString("note")
                    }else{
                        content = con
                    }
                }catch (e : JSONException){
                    content = con
                }
                ext = dataObj.optString("action_type").toString()
            } else {
                user_type = MsgType.getTypeCode(location, msg_type)
                // Unlike the live parser, location 3 alone is enough here, and so is
                // one_chat_common_message at any location.
                if (msg_type == "system_warning" || msg_type == "one_chat_common_message" || location == 3 || msg_type == "one_chat_mute_message") {
                    ext = dataObj.optString("action_type").toString()
                }
            }
        } else if (type == "praised") {
            user_type = 3102
        } else if (type == "admin") {
            isTask = false
            user_type = 3103
        } else {
            user_type = MsgType.getTypeCode(location, msg_type)
        }

        // A non-empty date_time goes through TimeFormatUtils.parseTime; otherwise the app's
        // serverTime is scaled by 1000 into milliseconds.
        val dateTime = dataObj.optString("date_time")
        if (!TextUtils.isEmpty(dateTime)) {
            timestamp = TimeFormatUtils.parseTime(dateTime)
        } else {
            timestamp = BaseApp.instance.serverTime * 1000L
        }
        if (location == 3) {
            timestamp += 1
        }
        if (msg_type == "chat_room") {
        }
        if (msg_type == "share") {
        }
        // Same dice and CP handling as the live parser, run here against the unescaped content.
        if (msg_type == "chatbox_szdmx_invite") { ////双掷点邀请
            setDiceState(session_id, "1")
        }
        if (msg_type == "chatbox_szdmx_throw") {
            setDiceStateThrow(session_id, "2")
        }
        if (msg_type == "chatbox_szdmx_over") { ////双掷点结束
            setDiceStateOver(session_id, "3")
        }

        if (msg_type == "chatbox_szdmx_overdue") { ////双掷点过期
            setDiceStateOver(session_id, "3")
        }

        if (msg_type == "cp_invitation") { ////CP邀请ext代表收发状态
            try {
                ext = JSONObject(content).optString("invitation_status").toString()
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
        if (msg_type == "cp_invitation_operation") { ////CP邀请ext代表同意、拒绝状态
            try {
                val contentJson = JSONObject(content)
                ext = contentJson.optString("invitation_status").toString()
                val sequenceId = contentJson.optLong("sequence_id")
                ChatMessageRepository.updateCpStateExt(session_id, sequenceId, ext)
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
        // As in the live parser, location 2 marks the message read before the greeting is
        // recorded.
        if(location == 2){
            read_status = 1
        }
        CacheUtils.getInstance().recordGiftGreeting(msg_type, location, session_id)
    }

    /**
     * Lists the fields for logging; from and play_status are not included.
     */
    override fun toString(): String {
        return "ChatMessage(session_id='$session_id', sequence_id=$sequence_id, message_id='$message_id', auto_id='$auto_id', action='$action', to_uid='$to_uid', userid='$userid', type='$type', msg_type='$msg_type', timestamp=$timestamp, location=$location, content='$content', user_type=$user_type, send_status=$send_status, read_status=$read_status, ext='$ext', isTask=$isTask, systemMsgContent='$systemMsgContent', isSayHello=$isSayHello)"
    }


}
