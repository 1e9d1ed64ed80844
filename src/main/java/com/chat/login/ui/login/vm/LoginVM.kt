/*
 * Holds the login screens' form state (area code and flag, phone, password, SMS code, gender,
 * nickname, avatar) in LiveData that screens fill through the change/set methods and that request
 * methods read back through plain getters. Each request method builds a parameter map from that
 * state, sends it through LoginService inside launchRequest and reports back through LiveData:
 * verificationCode, riskManagement, checkMobile, loginPwdResult, loginResult, editResult or
 * codeBindUserResult. Password login runs in a fixed order: beforePwd checks the account, then
 * riskLogin, then loginWithPwd or loginWithIdPwd. The flows share hasCancelVoid and the
 * "cache_verification_id" value kept in SharedPreferences.
 */
package com.chat.login.ui.login.vm

import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.StringUtils
import com.chat.base.bean.BaseResponse
import com.chat.base.bean.UserInfoEntity
import com.chat.base.ktx.GlobalFun
import com.chat.base.ktx.GlobalVal
import com.chat.base.ktx.launchRequest
import com.chat.base.logreport.LogReport
import com.chat.base.net.RetrofitEngine
import com.chat.base.net.utils.BodyUtils
import com.chat.base.retrofit.exception.ApiException
import com.chat.base.util.LoginUtils
import com.chat.base.util.SPUtils
import com.chat.base.util.ToastUtils
import com.chat.login.LoginConstants
import com.chat.login.R
import com.chat.login.api.LoginService
import com.chat.login.bean.BeforePwdEntity
import com.chat.login.ui.login.MyInstallReferrerUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.RequestBody
import com.chat.base.util.LogUtils as BaseLogUtils

/**
 * @desc 登录VM
 *
 * The screens' login view model. The suspend *Request members (third-party login with the
 * referrer/channel fields and login-type tagging, and the referral bind) run inside a caller's
 * coroutine and post to the same loginResult.
 */
class LoginVM : ViewModel() {

    /**
     * Built on first use, so a LoginVM that never sends a request never creates the Retrofit
     * service.
     */
    internal val apiService: LoginService by lazy { RetrofitEngine.createService(LoginService::class.java) }

    /**
     * 区号
     * */
    private val _areaCode = MutableLiveData(1)

    /**
     * 区号标识
     * */
    private val _areaFlag = MutableLiveData<String?>("")

    /**
     * 手机号
     * */
    internal val _mobilePhone = MutableLiveData<CharSequence>("")

    /**
     * 验证码
     * */
    private val _smsCodeLiveData = MutableLiveData<String>()

    /**
     * 密码
     * */
    private val _password = MutableLiveData<CharSequence>("")

    /**
     * 一键登录token
     * */
    @Volatile
    internal var fastToken: String = ""

    /**
     * loginWithIdPwd sends this value as text, so the default 1 tags the returned user as "1".
     */
    var loginType: MutableLiveData<Int> = MutableLiveData(1)

    /**
     * 验证码验证结果
     * */
    private val _verificationCode = MutableLiveData<Pair<Boolean, String>>()

    /**
     * 登录验证码请求结果回调
     * */
    val verificationCode: LiveData<Pair<Boolean, String>> get() = _verificationCode

    /**
     * 选择性别
     * */
    private val _genderIndex = MutableLiveData(1)

    /**
     * 获取性别
     * */
    val genderIndex: LiveData<Int> get() = _genderIndex

    /**
     * 选择性别
     * */
    fun selectGender(gender: Int) {
        _genderIndex.postValue(gender)
    }

    /**
     * 选中状态
     * */
    private val _checkStatus = MutableLiveData(false)

    /**
     * 选中状态
     * */
    val checkStatus: LiveData<Boolean> get() = _checkStatus

    /**
     * 修改选中状态
     * */
    fun changeCheckStatus(status: Boolean) {
        _checkStatus.postValue(status)
    }

    /**
     * 修改验证码
     * */
    fun changeCode(smsCode: String) {
        // The setters use postValue, so the getters below (smsCode, mobile, pwd) can return the
        // old value until the main thread applies the post; a request started right after a change
        // may send the previous input.
        _smsCodeLiveData.postValue(smsCode)
    }

    /**
     * 手机号修改
     * */
    fun changeMobile(phone: CharSequence) {
        _mobilePhone.postValue(phone)
    }

    /**
     * 账号密码修改
     * */
    fun changePWD(pwd: String) {
        _password.postValue(pwd)
    }

    /**
     * 修改区号
     */
    fun changeAreaCode(areaCode: Int, areaFlag: String? = "") {
        // The flag is set synchronously (main thread only) while the code is posted, so right
        // after this call areaFlag already shows the new flag but currentAreaCode may still return
        // the old code.
        _areaFlag.value = areaFlag
        _areaCode.postValue(areaCode)
    }

    /**
     * 获取区号
     * */
    val areaCode: LiveData<Int> get() = _areaCode
    /**
     * A null flag reads as "", so callers never get null.
     */
    val areaFlag: String
        get() = _areaFlag.value ?: ""

    /**
     * 获取当前手机号码区号
     * */
    val currentAreaCode: Int
        get() = _areaCode.value ?: 1

    /**
     * The current area code, as the screens pass it on to the next one ("phone_code").
     */
    val phoneCode: Int
        get() = currentAreaCode

    /**
     * 获取手机号
     * */
    val mobilePhone: LiveData<CharSequence> get() = _mobilePhone

    /**
     * 获取手机号
     * */
    val mobile: String
        get() = mobilePhone.value?.toString() ?: ""

    /**
     * 获取密码
     * */
    val password: LiveData<CharSequence> get() = _password

    /**
     * 获取密码
     * */
    val pwd: String
        get() = password.value?.toString() ?: ""

    /**
     * 获取验证码
     * */
    val smsCodeLiveData: LiveData<String> get() = _smsCodeLiveData

    /**
     * 获取验证码
     * */
    val smsCode: String
        get() = smsCodeLiveData.value ?: ""

    /**
     * 获取加密手机号
     * */
    val encryptionMobile: String
        get() {
            // An unset phone becomes the text "null" (length 4) and is returned unchanged; only 9
            // or more characters are masked.
            val mMobile = StringBuffer(mobilePhone.value.toString())
            if (mMobile.length > 8) {
                // replaceRange swaps characters 3 through 6 for a single "*", e.g. "13812345678"
                // becomes "138*5678", so the result is three characters shorter.
                return mMobile.replaceRange(3, 7, "*").toString()
            }
            return mMobile.toString()
        }

    /**
     * 设置昵称
     * */
    fun setNickName(name: String) {
        _nickName.postValue(name)
    }

    /**
     * 获取当前昵称
     * */
    private val _nickName = MutableLiveData("")

    /**
     * 获取当前昵称
     * */
    val nickName: LiveData<String>
        get() = _nickName

    /**
     * 获取当前昵称
     * */
    val currentNickName: String
        get() = _nickName.value ?: ""

    /**
     * 上传设置头像本地
     * */
    var avatarPath: String = ""

    /**
     * 上传设置头像远程路径
     * */
    var avatarUrl: String = "https://cdn.example/uploads/avatar/20260416/male_0.webp"

    /**
     * 修改信息
     * */
    internal val _editResult = MutableLiveData<Pair<Boolean, String>>()

    /**
     * 修改信息
     * */
    val editResult: LiveData<Pair<Boolean, String>>
        get() = _editResult

    /**
     * 登录结果
     * */
    internal val _loginResult = MutableLiveData<BaseResponse<UserInfoEntity>>()

    /**
     * Every login path ends here, and most of them also post failures here as a response built
     * locally with code 9999 and the error message, so one observer handles all login outcomes.
     */
    val loginResult: LiveData<BaseResponse<UserInfoEntity>> get() = _loginResult

    /**
     * Carries the flow that riskLogin sends back: VERIFY_PASS once an SMS-code check passes, the
     * requested type when the server answers code -5, and OTHER from changeRiskManagement.
     */
    internal val _riskManagement = MutableLiveData<LoginType>()

    val riskManagement: LiveData<LoginType> get() = _riskManagement

    /**
     * Gets the requested type when beforePwd finds void_status 1 and no cancellation has been
     * asked for, so the screen can deal with it before login goes on.
     */
    internal val _checkMobile = MutableLiveData<LoginType>()

    val checkMobile: LiveData<LoginType> get() = _checkMobile

    /**
     * CODE绑定用户结果
     * */
    val codeBindUserResult = MutableLiveData<Boolean>()

    /**
     * Used both as the flow a caller asks for (riskLogin, beforePwd, cancellation) and as the
     * signal posted back; in this class VERIFY_PASS is only ever posted, never passed in.
     */
    enum class LoginType {
        SMS_CODE,
        ONE_KEY_VERIFY,
        MOBILE_PWD,
        VERIFY_PASS,
        OTHER,
        ID_PWD
    }

    /**
     * 请求验证码
     * */
    fun requestVerificationCode(hCaptchaResponse: String = "") {
        // Success posts (true, data or ""); a failure shows the message and posts (false, msg)
        // only for code -100001, so other failure codes leave verificationCode unchanged and an
        // exception only shows a toast.
        launchRequest({
            var map = mutableMapOf<String, Any>(
                "mobile" to mobile,
                "device_id" to GlobalFun.getAndroidId()
            )
            map.remove("device_id")

            //添加当前选中手机号区号
            map.put("area_num", "${currentAreaCode}")
            //添加hCaptcha验证结果
            map.put("h-captcha-response", hCaptchaResponse)

            val body = BodyUtils.parseMapBody(map)
            val data = apiService.requestCode(body)
            if (data.isSuccess) {
                _verificationCode.postValue(Pair(true, data.data ?: ""))
            } else {
                ToastUtils.showShort(data.msg)
                if (data.code == -100001) {
                    _verificationCode.postValue(Pair(false, data.msg))
                }
            }
        }, { e ->
            ToastUtils.showShort(e.message)
        })

    }

    /**
     * Set by cancellation and read by beforePwd to skip the void_status check; nothing in this
     * class resets it, so it stays set for the life of the view model.
     */
    internal var hasCancelVoid = false

    /**
     * 风控判断
     * */
    fun riskLogin(type: LoginType) {
        // On success the type picks the next step: SMS_CODE posts VERIFY_PASS, MOBILE_PWD and
        // ID_PWD start the matching password login, and every other type does nothing.
        launchRequest({
            val map = mutableMapOf<String, Any>(
                "mobile" to mobile,
                "device_id" to GlobalFun.getAndroidId()
            )
            val body = BodyUtils.parseMapBody(map)
            val result = apiService.riskLogin(body)
            if (result.isSuccess) {
                when (type) {
                    LoginType.SMS_CODE -> {
                        _riskManagement.postValue(LoginType.VERIFY_PASS)
                    }

                    LoginType.MOBILE_PWD -> {
                        loginWithPwd()
                    }

                    LoginType.ID_PWD -> {
                        loginWithIdPwd()
                    }

                    else -> {}
                }
            } else if (result.code == -5) {
                // The server's -5 answer hands the same type back to the screen rather than going
                // on with login.
                _riskManagement.postValue(type)
            } else {
                _loginResult.postValue(
                    BaseResponse(
                        9999,
                        result.msg,
                        true,
                        null
                    )
                )
            }
        }, { e ->
            _loginResult.postValue(BaseResponse(9999, e.errMsg, false, null))
        })
    }

    /**
     * The flag must be set before riskLogin so that a later beforePwd for this phone goes past the
     * void_status branch.
     */
    fun cancellation(type: LoginType) {
        hasCancelVoid = true
        riskLogin(type)
    }

    /**
     * 密码登录::ID/号码
     * */
    private fun loginWithIdPwd() {
        // Logs in with a user ID or number as login_uid and login_type "7"; reached only through
        // riskLogin with ID_PWD.
        launchRequest({
            val map = mutableMapOf<String, String>(
                "device_id" to GlobalFun.getAndroidId(),
                "login_type" to "7",
                "password" to pwd,
                "source" to "301",
                "login_uid" to mobile,
                "pid_code" to MyInstallReferrerUtils.instance.getReferrer(),
                "af_material" to GlobalVal.getCachedSource(),
            )
            // A stored verification id is sent as rid only when it is not empty, so an empty
            // preference sends no rid key at all; login and loginWithPwd do the same.
            val rid = SPUtils.getDefaultInstance().getString("cache_verification_id", "")
            if (!StringUtils.isEmpty(rid)) {
                map["rid"] = rid
            }
            val body = BodyUtils.parseMapBody(map)
            val result = apiService.pwdLogin(body)
            result.data?.run {
                // Inside run, loginType means the returned user's field, so this@LoginVM is needed
                // to read the view model's own LiveData.
                loginType = this@LoginVM.loginType.value.toString()
            }
            // setValue must run on the main thread, so the switch here delivers the result at once
            // instead of queuing it as postValue would.
            withContext(Dispatchers.Main) {
                _loginResult.value = result
            }
        }, { e ->
            ToastUtils.showShort(e.message)
            // Unlike loginWithPwd, the error here also shows a toast as well as posting the
            // failure.
            _loginResult.postValue(BaseResponse(9999, e.errMsg, false, null))
        })
    }

    /**
     * 密码登录
     * */
    private fun loginWithPwd() {
        // Sends the phone as username and tags a returned user with loginType "02"; reached only
        // through riskLogin with MOBILE_PWD.
        launchRequest({
            val map = mutableMapOf<String, String>(
                "device_id" to GlobalFun.getAndroidId(),
                "username" to mobile,
                "password" to pwd,
                "source" to "301",
                "registration_JGID" to "",
                "pid_code" to MyInstallReferrerUtils.instance.getReferrer(),
                "af_material" to GlobalVal.getCachedSource(),
            )
            val rid = SPUtils.getDefaultInstance().getString("cache_verification_id", "")
            if (!StringUtils.isEmpty(rid)) {
                map["rid"] = rid
            }
            val body = BodyUtils.parseMapBody(map)
            val result = apiService.pwdLogin(body)
            result.data?.run {
                loginType = "02"
            }
            withContext(Dispatchers.Main) {
                _loginResult.value = result
            }
        }, { e ->
            _loginResult.postValue(BaseResponse(9999, e.errMsg, false, null))
        })
    }

    /**
     * 验证码登录
     * */
    fun login() {
        // SMS-code login: sends the area code, phone and the SMS code the user entered, with an
        // empty password, and tags a returned user "01".
        launchRequest({
            val map = mutableMapOf<String, Any>(
                "area_num" to currentAreaCode,
                "mobile" to mobile,
                "source" to "301",
                "message_code" to smsCode,
                "password" to "",
                "registration_JGID" to "",
                "pid_code" to MyInstallReferrerUtils.instance.getReferrer(),
                "af_material" to GlobalVal.getCachedSource(),
                "channel" to MyInstallReferrerUtils.instance.getChannel()
            )
            val rid = SPUtils.getDefaultInstance().getString("cache_verification_id", "")
            if (!TextUtils.isEmpty(rid)) {
                map["rid"] = rid
            }
            val body = BodyUtils.parseMapBody(map)
            val result = apiService.mobileLogin(body)
            result.data?.run {
                loginType = "01"
            }
            // Posted whether or not the server reports success, so the observer must check
            // isSuccess itself.
            _loginResult.postValue(result)
        }, { e ->
            _loginResult.postValue(BaseResponse(9999, e.errMsg, false, null))
        })
    }


    /**
     * Posting OTHER is the value a screen can use to mark that the earlier riskManagement signal
     * has been handled.
     */
    fun changeRiskManagement() {
        _riskManagement.postValue(LoginType.OTHER)
    }


    /**
     * 判断当前手机号是否有密码
     * */
    private val _loginPwdResult = MutableLiveData<BeforePwdEntity>()

    val loginPwdResult: LiveData<BeforePwdEntity> get() = _loginPwdResult

    /**
     * Asks whether the phone has a password before any login; if the response is a success but has
     * no data, nothing is posted.
     */
    fun beforePwd(type: LoginType) {
        launchRequest({
            val map = mutableMapOf<String, String>(
                "phone" to mobile
            )
            val body = BodyUtils.parseMapBody(map)
            val result = apiService.beforePwd(body)
            if (result.isSuccess) {
                result.data?.run {
                    // While void_status is 1 and cancellation has not been called, login stops
                    // here and only checkMobile is told.
                    if (void_status == 1 && !hasCancelVoid) {
                        _checkMobile.postValue(type)
                    } else {
                        // OTHER only reports the account state to loginPwdResult; MOBILE_PWD also
                        // needs hasPwd to be 1 before the risk check, and every other type goes
                        // straight to riskLogin.
                        if (type == LoginType.OTHER) {
                            _loginPwdResult.postValue(result.data)
                        } else if (type == LoginType.MOBILE_PWD) {
                            if (1 != hasPwd) {
                                ToastUtils.show(StringUtils.getString(R.string.login_tips_1))
                                _loginResult.postValue(
                                    BaseResponse(9999, StringUtils.getString(R.string.login_tips_1), false, null)
                                )
                                // Leaves the run block so riskLogin is not called for an account
                                // without a password.
                                return@run
                            }
                            riskLogin(type)
                        } else {
                            riskLogin(type)
                        }
                    }
                }
            } else {
                ToastUtils.showShort(result.msg)
                _loginResult.postValue(
                    BaseResponse(9999, result.msg, false, null)
                )
            }
        })
    }

    /**
     * Sends only type, platform and access token, and posts the raw result, success or not;
     * thirdLoginRequest sends the extra referrer fields as well.
     */
    fun thirdLogin(type: String, sns_platform: String, access_token: String) {
        launchRequest({
            val map = mutableMapOf<String, Any>(
                "type" to type,
                "sns_platform" to sns_platform,
                "access_token" to access_token
            )
            val body = BodyUtils.parseMapBody(map)
            val result = apiService.thirdLogin(body)
            _loginResult.postValue(result)
        }, {
            _loginResult.postValue(BaseResponse(9999, it.errMsg, false, null))
        })
    }

    /**
     * The token comes from LoginUtils at the time of the call, null country or invite codes are
     * sent as "", and the map goes to editUserInfo as it is rather than as a RequestBody.
     */
    fun saveUserInfo(countryCode: String?, inviteCode: String?) {
        launchRequest({
            val params = mutableMapOf<String, String>()
            params["token"] = LoginUtils.getToken()
            // The gender goes as text, e.g. the default 1 becomes "1"; a null value would become
            // "null".
            params["sex"] = "${genderIndex.value}"
            params["nickname"] = currentNickName
            params["check_len"] = "1"
            params["invite_code"] = inviteCode ?: ""
            params["country_code"] = countryCode ?: ""
            params["avatar"] = avatarUrl
            val response = apiService.editUserInfo(params)
            _editResult.postValue(Pair(response.isSuccess, response.msg))
        }, {
            _editResult.postValue(Pair(false, it.errMsg))
        })
    }

    fun referralBind(inviteCode: String?) {
        // A null or empty code returns before any request; the response is not read and no error
        // handler is given.
        if (inviteCode == null || inviteCode.isNullOrEmpty()) return
        launchRequest({
            val map = mutableMapOf<String, Any>(
                "invite_code" to inviteCode
            )
            val body = BodyUtils.parseMapBody(map)
            apiService.referralBind(body)
        })
    }

    /**
     * CODE绑定用户
     * */
    fun codeBindUser(code: String) {
        // Any failure in codeBindUserRequest posts false to codeBindUserResult.
        launchRequest({
            codeBindUserRequest(code)
        }, {
            codeBindUserResult.postValue(false)
        })
    }

    /**
     * 更新用户信息
     * */
    fun updateUserInfo(password: String) {
        // Posts to the same editResult as saveUserInfo, so an observer cannot tell the two calls
        // apart by the result alone.
        launchRequest({
            val params = mutableMapOf<String, String>(
                "token" to LoginUtils.getToken(),
                "password" to password
            )
            val response = apiService.editUserInfo(params)
            _editResult.postValue(Pair(response.isSuccess, response.msg))
        }, {
            _editResult.postValue(Pair(false, it.errMsg))
        })
    }

    /**
     * 第三方TT登录
     * */
    fun thirdTTLogin(type: String, sns_platform: String, code: String, code_verifier: String, redirect_uri: String) {
        launchRequest({
            val map = mutableMapOf<String, Any>(
                "type" to type,
                "sns_platform" to sns_platform,
                "code" to code,
                "code_verifier" to code_verifier,
                "redirect_uri" to redirect_uri
            )
            val body = BodyUtils.parseMapBody(map)
            val result = apiService.thirdTTLogin(body)
            _loginResult.postValue(result)
        }, {
            _loginResult.postValue(BaseResponse(9999, it.errMsg, false, null))
        })
    }

    /**
     * The verification token goes in the body as "token", and the response, success or not, goes
     * to loginResult.
     */
    fun fastLoginVerify(verifyToken: String) {
        launchRequest({
            val map = mutableMapOf<String, Any>(
                "token" to verifyToken
            )
            val body = BodyUtils.parseMapBody(map)
            val result = apiService.fastLoginVerify(body)
            _loginResult.postValue(result)
        }, {
            _loginResult.postValue(BaseResponse(9999, it.errMsg, false, null))
        })
    }

    /**
     * A null token falls back to fastToken, which is volatile so a value written on another thread
     * is seen here, and a null phone is sent as "".
     */
    fun fastLogin(token: String? = null, phone: String? = null) {
        launchRequest({
            val map = mutableMapOf<String, Any>(
                "token" to (token ?: fastToken),
                "mobile" to (phone ?: "")
            )
            val body = BodyUtils.parseMapBody(map)
            val result = apiService.fastLogin(body)
            _loginResult.postValue(result)
        }, {
            _loginResult.postValue(BaseResponse(9999, it.errMsg, false, null))
        })
    }

    /**
     * 账号密码登录结果
     */
    private fun onLoginWithPwdResult(baseResponse: BaseResponse<UserInfoEntity>) {
        baseResponse.isSuccess.let {
            _loginResult.postValue(baseResponse)
        }
    }

    /**
     * 账号密码登录请求异常
     */
    private fun onLoginWithPwdError(error: ApiException) {
        ToastUtils.showShort(error.message)
    }

    /**
     * 归因上报
     */
    suspend fun referralBindRequest(inviteCode: String) {
        // Unlike referralBind, this adds the current login token and passes the map as it is; the
        // result is only logged, not posted.
        val params = mutableMapOf<String, Any>(
            "token" to LoginUtils.getToken(),
            "invite_code" to inviteCode,
        )
        val result = apiService.referralBind(params)
        BaseLogUtils.ve("Adjust", "referralBehavior>>>: $result")
    }

    /**
     * 请求验证码异常
     */
    private fun onRequestVerificationCodeError(error: ApiException) {
        ToastUtils.showShort(error.message)
    }

    /**
     * 第三方登录
     */
    suspend fun thirdLoginRequest(type: String, snsPlatform: String, access_token: String) {
        //请求参数
        val params = mutableMapOf<String, Any>(
            "termtyp" to "android",
            "type" to type,
            "sns_platform" to snsPlatform,
            "access_token" to access_token,
            "pid_code" to MyInstallReferrerUtils.instance.getReferrer(),
            "af_material" to GlobalVal.getCachedSource(),
            "channel" to  MyInstallReferrerUtils.instance.getChannel(),
        )
        //转换为RequestBdoy
        val body: RequestBody = BodyUtils.parseMapBody(params)
        val result = apiService.thirdLogin(body)

        // Facebook logins are tagged "03" and Google logins "04", and each reports an RL_process
        // event with the same tag; other platforms are neither tagged nor reported.
        if (snsPlatform == LoginConstants.instance.facebookType) {
            val userInfoEntity = result.data
            userInfoEntity?.loginType = "03"

            //埋点
            var params = mutableMapOf(
                "action" to "H1914",
                "type" to "03"
            )
            LogReport.reportActionParams("RL_process", params)
        }else if (snsPlatform == LoginConstants.instance.googleType) {
            val userInfoEntity = result.data
            userInfoEntity?.loginType = "04"

            //埋点
            var params = mutableMapOf(
                "action" to "H1914",
                "type" to "04"
            )
            LogReport.reportActionParams("RL_process", params)
        }

        // is_first_facebook is stored in SharedPreferences only when the server sends a non-empty
        // value, so an earlier stored value stays when the field is missing.
        val isfirstLogin = result.data?.is_first_facebook
        LogUtils.e("测试获取参数 "+isfirstLogin+" ")

        //存储参数
        if (!TextUtils.isEmpty(result?.data?.is_first_facebook)) {
            SPUtils.getDefaultInstance()
                .putString2("getIsFirstFacebook", isfirstLogin.toString())
        }

        // Only a success reaches loginResult; a failure just shows the server message, so an
        // observer waiting on loginResult hears nothing back in that case.
        withContext(Dispatchers.Main) {
            if (result.isSuccess) {
                _loginResult.postValue(result)
            } else {
                ToastUtils.showShort(result.msg.toString())
            }
        }
    }

    private fun onThirdLoginError(error: ApiException) {
        ToastUtils.showShort(error.message)
    }

    /**
     * TT第三方登录
     */
    suspend fun thirdTTLoginRequest(type: String, snsPlatform: String, code: String,code_verifier: String, redirect_uri: String) {
        //请求参数
        val params = mutableMapOf<String, Any>(
            "termtyp" to "android",
            "type" to type,
            "sns_platform" to snsPlatform,
            "code" to code,
            "pid_code" to MyInstallReferrerUtils.instance.getReferrer(),
            "af_material" to GlobalVal.getCachedSource(),
            "channel" to MyInstallReferrerUtils.instance.getChannel(),
            "code_verifier" to code_verifier,
            "redirect_uri" to redirect_uri,
        )
        LogUtils.e("测试tt registerTTLaunch thirdTTLogin")
        //转换为RequestBdoy
        val body: RequestBody = BodyUtils.parseMapBody(params)
        // Same referrer and channel fields as thirdLoginRequest plus the code, code_verifier and
        // redirect_uri, but the result gets no login-type tag and no event is reported.
        val result = apiService.thirdTTLogin(body)

        // As in thirdLoginRequest, a failed response only shows a toast and is not posted.
        withContext(Dispatchers.Main) {
            if (result.isSuccess) {
                _loginResult.postValue(result)
            } else {
                ToastUtils.showShort(result.msg.toString())
            }
        }
    }
}
