package com.chat.login.bean

/**
 * void_status is a String here but an Int in BeforePwdEntity, so compare it with "0", "1" and "2".
 */
data class FastLoginVerifyBean(
    val fastLoginToken: String?,//快速登录凭证 如果 status : 无效 就用这个返回的数据走快速登录
    val phone: String?, //手机号
    val risk_res: String?,//风控返回的原始数据 如果 status : 无效 就用这个返回的数据走风控登录
    // 0 绕过，不验证是否被风控，直接走登录流程
    // 1 有效凭证不需要进行账号校验，直接登录或注册
    // 2 无效凭证需要验证码校验，校验成功后拼装fastLoginToken走快速登录流程即可
    val void_status: String?,
)
