/*
 * Holds the state of a password-reset screen and sends its three network requests. The setters
 * post the area code, phone, SMS code and password into LiveData, and the string getters read them
 * back with empty or zero defaults, so the setters must have taken effect before a request is
 * launched. sendSmsFindPwd asks for an SMS code, beforeVerify checks the phone and code, and
 * findPassword submits the new password. Each request runs on Dispatchers.IO in viewModelScope and
 * posts its outcome to a LiveData that the screen observes.
 */
package com.chat.login.ui.findpwd.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.chat.base.bean.BaseResponse
import com.chat.base.net.RetrofitEngine
import com.chat.base.net.utils.BodyUtils
import com.chat.login.api.LoginService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.RequestBody

class FindPasswordVM : ViewModel() {
    private val _areaCode = MutableLiveData<Int>(0)
    private val _areaFlag = MutableLiveData<String>("")
    private val _mobilePhone = MutableLiveData<CharSequence>("")
    private val _smsCodeLiveData = MutableLiveData<String>()
    private val _password = MutableLiveData<CharSequence>("")
    private val _verificationCode = MutableLiveData<Pair<Boolean, String>>()
    private val _verifySmsCode = MutableLiveData<Pair<Boolean, String>>()
    private val _findPasswordResult = MutableLiveData<BaseResponse<String>>()

    /**
     * Sets the flag at once with value, which must happen on the main thread, but posts the code,
     * so areaCodeValue can return the previous code until the main thread applies the post.
     */
    fun changeAreaCode(areaCode: Int, areaFlag: String? = "") {
        _areaFlag.value = areaFlag
        _areaCode.postValue(areaCode)
    }

    val areaCode: LiveData<Int>
        get() = _areaCode

    /**
     * Falls back to 0 when unset; sendSmsFindPwd sends it as a decimal string, e.g. 44 becomes
     * "44".
     */
    val areaCodeValue: Int
        get() = areaCode.value ?: 0
    val areaFlag: String
        get() = _areaFlag.value ?: ""
    val mobilePhone: LiveData<CharSequence>
        get() = _mobilePhone
    val mobile: String
        get() = mobilePhone.value?.toString() ?: ""

    val smsCodeLiveData: LiveData<String>
        get() = _smsCodeLiveData
    val smsCode: String
        get() = smsCodeLiveData.value ?: ""

    val password: LiveData<CharSequence>
        get() = _password
    val pwd: String
        get() = password.value?.toString() ?: ""

    val verificationCode: LiveData<Pair<Boolean, String>>
        get() = _verificationCode

    val verifySmsCode: LiveData<Pair<Boolean, String>>
        get() = _verifySmsCode

    /**
     * Sends the current phone and SMS code as a body built by BodyUtils; success posts (true, "")
     * and failure posts (false, server message) to verifySmsCode.
     */
    fun beforeVerify() {
        viewModelScope.launch(Dispatchers.IO) {
            val data: MutableMap<String, Any> = mutableMapOf()
            data["phone"] = mobile
            data["code"] = smsCode
            val body: RequestBody = BodyUtils.parseMapBody(data)
            apiService.beforeVerify(body).let {
                if (it.isSuccess) {
                    _verifySmsCode.postValue(Pair(true, ""))
                } else {
                    _verifySmsCode.postValue(Pair(false, it.msg))
                }
            }
        }
    }

    /**
     * postValue lets any thread call this, but mobile returns the new text only after the main
     * thread applies it.
     */
    fun changeMobile(phone: CharSequence) {
        _mobilePhone.postValue(phone)
    }

    /**
     * 更新短信验证码
     * @param smsCode String
     */
    fun changeSmsCode(smsCode: String) {
        _smsCodeLiveData.postValue(smsCode)
    }

    fun changePWD(pwd: String) {
        _password.postValue(pwd)
    }

    /**
     * 忘记密码请求验证码
     * @param hCaptchaResponse String
     */
    fun sendSmsFindPwd(hCaptchaResponse: String = "") {
        // An omitted captcha response is sent as an empty string.
        viewModelScope.launch(Dispatchers.IO) {
            apiService.requestSmsCodeFindPwd(
                mutableMapOf(
                    "mobile" to mobile,
                    "area_num" to areaCodeValue.toString(),
                    "h-captcha-response" to hCaptchaResponse
                )
            ).let {
                if (it.isSuccess) {
                    _verificationCode.postValue(Pair(true, ""))
                } else {
                    _verificationCode.postValue(Pair(false, it.msg))
                }
            }
        }
    }

    /**
     * Reads mobile, pwd and smsCode when the coroutine runs, so the matching setters should have
     * taken effect first.
     */
    fun findPassword() {
        viewModelScope.launch(Dispatchers.IO) {
            val param = mutableMapOf(
                "mobile" to mobile,
                "password" to pwd,
                "message_code" to smsCode
            )
            apiService.findPwdChangePwd(param).let {
                // The whole response is posted unchanged, so the observer of findPasswordResult
                // must check success itself.
                _findPasswordResult.postValue(it)
            }
        }
    }

    val findPasswordResult: LiveData<BaseResponse<String>>
        get() = _findPasswordResult

    /**
     * Built on first use, which happens inside one of the IO coroutines above.
     */
    private val apiService: LoginService by lazy { RetrofitEngine.createService(LoginService::class.java) }
}
