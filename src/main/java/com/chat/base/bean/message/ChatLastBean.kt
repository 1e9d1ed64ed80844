/*
 * Plain holder for a chat session's latest message summary and its unread count.
 */
package com.chat.base.bean.message

class ChatLastBean {
    var session_id = ""
    var to_uid = ""
    var userid = ""
    var type = ""
    var msg_type = ""
    var sequence_id: Long = 0  // 消息序列号
    var timestamp: Long = 0    //发送消息时的时间戳
    var content = ""
    var unread_num = 0
}
