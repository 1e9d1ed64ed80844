package com.chat.base.bean.pwtask

/**
 * Numeric fields default to 0 and text fields to null until set.
 */
class PwTaskConfig {
    var id: Long = 0//雇主任务配置id
    var rewardId: Long = 0//奖励类型
    var rewardNum: Long = 0//奖励数量
    var extra: String? = null// 奖励正文
    var progressLevel: Int = 0// 任务进度等级
    var sayHello: String? = null// 任务分享正文
}
