/*
 * Defines the login contract as an ARouter IProvider, so other modules reach the login
 * implementation through routing without a compile-time dependency on it.
 */
package com.chat.base.provider

import android.content.Context
import com.alibaba.android.arouter.facade.template.IProvider

interface LoginProvider : IProvider {

    /**
     * 登录
     */
    fun toLogin()

    /**
     * 退出登录
     */
    fun loginOut()

    /**
     * 初始化客户端信息
     */
    fun initJVerification(context: Context)

    /**
     * 第三方登录
     */
    fun toTTLogin(type: String)

    /**
     * 国际化手机账号选择列表
     */
    fun showPickAreaCodeDialog(context: Context,callBackAreaCode:(value:Int)->Unit)

    //选择性别
    fun selectGender() {
        // Defaults to an empty nickname, so implementers only write selectGender(nickName).
        selectGender("")
    }

    fun selectGender(nickName:String)

    fun toGoogleAuth(context: Context)
}
