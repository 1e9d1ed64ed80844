/*
 * Pairs a chat target id with its top time, both kept as strings.
 */
package com.chat.base.bean.message

data class ChatTopInfo(val target_id: String,val top_time:String)
