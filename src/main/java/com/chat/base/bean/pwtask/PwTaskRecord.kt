package com.chat.base.bean.pwtask

/**
 * Unset fields stay 0, false or null; pwId and bossId may be null.
 */
class PwTaskRecord {
    var id: Long = 0//雇主任务记录id
    var configId: Long = 0//雇主配置id
    var pwId: String? = null// 用户id
    var bossId: String? = null// 被关注雇主id
    var startTime: Long = 0//任务开始时间
    var operate: Boolean = false// 是否操作过
    var state: Int = 0// 领取状态
}
