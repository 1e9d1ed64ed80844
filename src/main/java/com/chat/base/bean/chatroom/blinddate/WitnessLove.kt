/*
 * Holds the result of a witness-love event: the courting member, the candidate, the witness,
 * resource info, status, time and the diamonds the witness earned.
 */
package com.chat.base.bean.chatroom.blinddate

import com.chat.base.base.im.BaseBean
import com.chat.base.bean.chatroom.MemberInfo
import com.chat.base.bean.chatroom.ResourceListBean

data class WitnessLove(
        val courtship_uid: MemberInfo, //寻爱人
        val true_love_uid: MemberInfo, //候选人
        val resource_info: ResourceListBean, //勇气问答名称
        val status: Int,
        val time: String, // 时间
        val user: MemberInfo, //见证者
        val diamond: Long //见证所得钻石
) : BaseBean()
