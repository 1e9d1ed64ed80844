package com.chat.login.bean

/**
 * Every field is nullable, so a null hasPwd matches neither ALREADY_SET nor UN_SET.
 */
data class BeforePwdEntity(
    var hasPwd: Int?,//密码设置情况 1：已设置，2：未设置
    var void_status: Int?,//防沉迷
    var risk_login: Int?,//0: "绕过", 1 : "一键登录", 2 : "改密码后一键登录"
    var is_exist: Int?,//0: "去注册", 1 : "跳过",
){
    companion object{
        const val ALREADY_SET = 1
        const val UN_SET = 2
    }
}
