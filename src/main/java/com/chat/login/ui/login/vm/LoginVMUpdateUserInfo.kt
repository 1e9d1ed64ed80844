/*
 * Sends the password plus the device's country, language and time-zone offset to the user-info
 * edit endpoint and publishes the outcome.
 */
package com.chat.login.ui.login.vm

import com.chat.base.util.LanguageUtils

/**
 * 补全资料
 * @param password String?
 */
 suspend fun LoginVM.updateUserInfo(password: String?) {
    val hashMap = mutableMapOf<String, String?>()
    hashMap["password"] = password
    hashMap["system_code"] = LanguageUtils.getSystemCountry()
    hashMap["system_language"] = LanguageUtils.getSystemLanguage()
    hashMap["system_time_zone"] = LanguageUtils.getTimeZoneOffsetHours()
    val result = apiService.editUserInfo(hashMap)
    // Observers receive the success flag paired with the server's message.
    this._editResult.postValue(Pair(result.isSuccess, result.msg))
}
