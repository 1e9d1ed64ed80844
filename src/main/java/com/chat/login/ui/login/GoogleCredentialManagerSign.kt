/*
 * Runs Google sign-in for an Activity or Fragment host. It tries Credential Manager first and
 * falls back to the GoogleSignIn intent flow. The start methods store the host, context and
 * callback in shared fields, build the legacy client, and request a Google ID token with a fresh
 * nonce. A returned credential goes through processCredentialResponse to onIdToken. Any Credential
 * Manager failure calls startTraditionalLogin, whose intent result must come back through
 * handleActivityResult. Because all state lives in one singleton, only one login is tracked at a
 * time, and signOut clears both sign-in stores and the saved host.
 */
package com.chat.login.ui.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.CancellationSignal
import android.util.Base64
import androidx.credentials.ClearCredentialStateRequest
import androidx.credentials.CredentialManager
import androidx.credentials.CredentialManagerCallback
import androidx.credentials.CustomCredential
import androidx.credentials.GetCredentialRequest
import androidx.credentials.GetCredentialResponse
import androidx.credentials.exceptions.ClearCredentialException
import androidx.credentials.exceptions.GetCredentialException
import androidx.credentials.exceptions.NoCredentialException
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.StringUtils
import com.chat.login.R
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.google.android.libraries.identity.googleid.GetGoogleIdOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import java.lang.ref.WeakReference
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom
import java.util.concurrent.Executors
import org.json.JSONObject

/**
 * As a Kotlin object, every field below is process-wide and shared by all callers, so starting a
 * new login overwrites the host and callback of the previous one.
 */
object GoogleCredentialManagerSign {
    /** For callers that reach the object as GoogleCredentialManagerSign.instance. */
    @JvmField
    val instance: GoogleCredentialManagerSign = this

    /**
     * Created on the first Credential Manager attempt and reused afterwards; signOut clears
     * credential state only if this already exists.
     */
    private var credentialManager: CredentialManager? = null
    /**
     * Holds the signal of the latest getCredential request, so a new start or signOut can cancel a
     * request that is still pending.
     */
    private var cancellationSignal: CancellationSignal? = null
    private var loginCallBack: GoogleLoginCallBack? = null
    /**
     * Weak so the singleton does not keep an Activity alive; signOut uses it for the legacy
     * sign-out and skips that step once the context is gone.
     */
    private var contextRef: WeakReference<Context>? = null
    /**
     * Built by initGoogleClient from the application context; the fallback and signOut rebuild it
     * when it is null.
     */
    private var signInClient: GoogleSignInClient? = null
    /**
     * True from startTraditionalLogin until handleActivityResult finishes; a result that arrives
     * while it is false is ignored.
     */
    private var useTraditional = false
    /**
     * The Activity or Fragment given at start; startTraditionalLogin uses it to decide whether to
     * launch the intent itself or hand it to the callback.
     */
    private var hostObject: Any? = null
    /**
     * Credential Manager delivers its callbacks on this single worker thread, so callback calls
     * made from that path do not run on the main thread.
     */
    private val callbackExecutor = Executors.newSingleThreadExecutor()

    /**
     * Only onIdToken and onError must be implemented; the other members just log by default, so
     * Fragment hosts must override onIntentReady to launch the sign-in intent themselves.
     */
    interface GoogleLoginCallBack {
        fun onIdToken(idToken: String)

        // Only the legacy path calls this, right after onIdToken, with a JSON object of id, name,
        // email, photo and idToken; missing fields are empty strings.
        fun onUserInfo(userInfoJson: String) {
            // 用户信息中含有idToken，不输出到日志
            LogUtils.d("传统登录完成")
        }

        fun onError(msg: String)

        fun onLoginStarted() {
            LogUtils.d("传统Google登录已启动")
        }

        fun onIntentReady(intent: Intent) {
            LogUtils.d("传统登录Intent已准备好，但未处理")
        }
    }

    /**
     * Clears useTraditional and hostObject first, so a late legacy activity result after a
     * Credential Manager success is ignored. Only a CustomCredential of the Google ID token type
     * yields a token; every other credential ends in onError.
     */
    fun processCredentialResponse(result: GetCredentialResponse, googleLoginCallBack: GoogleLoginCallBack) {
        useTraditional = false
        hostObject = null
        when (val credential = result.credential) {
            is CustomCredential -> {
                if (GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL == credential.type) {
                    val googleIdTokenCredential = GoogleIdTokenCredential.createFrom(credential.data)
                    val idToken = googleIdTokenCredential.idToken
                    // Only the first 20 characters of the token reach the log.
                    LogUtils.d("CredentialManager登录成功" + "，idToken: ${idToken.take(20)}...")
                    googleLoginCallBack.onIdToken(idToken)
                } else {
                    LogUtils.e("不支持的CustomCredential类型")
                    googleLoginCallBack.onError(StringUtils.getString(R.string.error_unsupported_credential_types))
                }
            }
            else -> {
                LogUtils.e("不支持的凭据类型: ${credential::class.simpleName}")
                googleLoginCallBack.onError(StringUtils.getString(R.string.error_unsupported_credential_types))
            }
        }
    }

    /**
     * The host must forward its activity result here. The method acts only on request code 1001,
     * the code startTraditionalLogin launches with, and only while useTraditional is set.
     */
    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?, googleLoginCallBack: GoogleLoginCallBack) {
        LogUtils.d("处理登录结果: requestCode=$requestCode, useTraditional=$useTraditional")

        // This return happens before the try block, so the finally cleanup does not run. For
        // example, code 1001 with useTraditional false is logged and left alone, and any other
        // code returns silently.
        if (requestCode != 1001 || !useTraditional) {
            if (requestCode == 1001) LogUtils.d("收到登录结果但不是当前会话")
            return
        }

        try {
            if (data == null) {
                LogUtils.e("登录返回数据为空")
                googleLoginCallBack.onError(StringUtils.getString(R.string.error_login_cancelled_or_failed))
                return
            }

            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            if (task.isSuccessful) {
                val account = task.result
                LogUtils.d("Google登录成功，用户: ${account?.displayName}")

                val idToken = account?.idToken
                // A successful task can still lack a token, for example when none was requested,
                // so blank counts as failure.
                if (idToken.isNullOrBlank()) {
                    LogUtils.e("ID Token为空")
                    googleLoginCallBack.onError(StringUtils.getString(R.string.error_cannot_obtain_login_token))
                } else {
                    LogUtils.d("获取到ID Token: ${idToken.take(20)}...")

                    // The JSON sent to the callback keeps the token; only the logged copy below
                    // has it removed.
                    val userInfo = JSONObject().apply {
                        put("id", account?.id ?: "")
                        put("name", account?.displayName ?: "")
                        put("email", account?.email ?: "")
                        put("photo", account?.photoUrl?.toString() ?: "")
                        put("idToken", idToken)
                    }

                    // 日志中不输出idToken
                    LogUtils.d("用户信息: ${JSONObject(userInfo.toString()).apply { remove("idToken") }}")
                    googleLoginCallBack.onIdToken(idToken)
                    googleLoginCallBack.onUserInfo(userInfo.toString())
                }
            } else {
                val exception = task.exception
                if (exception is ApiException) {
                    LogUtils.e("Google登录API错误: ${exception.statusCode}", exception)
                    val errorMessage = "${StringUtils.getString(R.string.error_login_failed_with_code)}: ${exception.statusCode}"
                    // Each of the five listed codes maps to its own message and reaches onError.
                    // For example, code 7 passes the network message, while an unlisted code such
                    // as 10 yields detailedError equal to errorMessage, so contains is true and it
                    // is only logged.
                    val detailedError = when (exception.statusCode) {
                        4 -> StringUtils.getString(R.string.error_requires_relogin)
                        5 -> StringUtils.getString(R.string.error_invalid_account)
                        7 -> StringUtils.getString(R.string.error_network_connection)
                        15 -> StringUtils.getString(R.string.error_login_timeout)
                        16 -> StringUtils.getString(R.string.error_user_cancelled_login)
                        else -> errorMessage
                    }
                    LogUtils.e(detailedError)
                    // 仅在映射到具体错误提示时回调
                    if (!detailedError.contains(errorMessage)) {
                        googleLoginCallBack.onError(detailedError)
                    }
                } else {
                    // Failures other than ApiException are logged only, and the callback hears
                    // nothing.
                    LogUtils.e("Google登录未知错误", exception)
                }
            }
        } catch (e: Exception) {
            LogUtils.e("处理登录结果异常", e)
            googleLoginCallBack.onError(
                "${StringUtils.getString(R.string.error_process_login_result_failed)}: ${e.message.toString()}"
            )
        } finally {
            // 清理状态
            useTraditional = false
            // This runs after every path inside try, including the null-data return, so a repeated
            // result for the same session finds useTraditional false and is ignored.
            loginCallBack = null
            hostObject = null
        }
    }

    /**
     * Cancels any pending request and resets the flag before building the legacy client early, so
     * a fallback can use the client at once.
     */
    fun startLoginFromActivity(activity: Activity, googleLoginCallBack: GoogleLoginCallBack) {
        LogUtils.d("在Activity中开始Google登录流程")
        contextRef = WeakReference(activity)
        loginCallBack = googleLoginCallBack
        hostObject = activity
        useTraditional = false
        cancellationSignal?.cancel()
        cancellationSignal = null
        initGoogleClient(activity)
        attemptCredentialManagerLogin(activity, googleLoginCallBack)
    }

    fun startLoginFromFragment(fragment: Fragment, googleLoginCallBack: GoogleLoginCallBack) {
        // requireContext throws if the fragment is not attached, so this must be called while it
        // is attached.
        val context = fragment.requireContext()
        LogUtils.d("在Fragment中开始Google登录流程")
        contextRef = WeakReference(context)
        loginCallBack = googleLoginCallBack
        hostObject = fragment
        useTraditional = false
        cancellationSignal?.cancel()
        cancellationSignal = null
        initGoogleClient(context)
        attemptCredentialManagerLogin(context, googleLoginCallBack)
    }

    /**
     * Returns true when a client was built. A blank client ID returns false and leaves
     * signInClient as it was, while a thrown exception sets it to null. The application context
     * keeps the client from holding the Activity.
     */
    fun initGoogleClient(context: Context): Boolean {
        return try {
            val webClientId = context.getString(com.chat.base.R.string.str_service_id)
            if (webClientId.isBlank()) {
                LogUtils.e("Web Client ID 未配置")
                return false
            }

            LogUtils.d("初始化传统Google登录，Client ID: ${webClientId.take(10)}...")

            val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(webClientId)
                .requestEmail()
                .requestProfile()
                .build()

            signInClient = GoogleSignIn.getClient(context.applicationContext, gso)
            LogUtils.d("传统Google登录客户端初始化成功")
            true
        } catch (e: Exception) {
            LogUtils.e("初始化传统Google登录失败", e)
            signInClient = null
            false
        }
    }

    private fun attemptCredentialManagerLogin(context: Context, googleLoginCallBack: GoogleLoginCallBack) {
        LogUtils.d("尝试使用CredentialManager登录...")
        // The signal is stored before any early return, so later starts and signOut can cancel
        // exactly this request.
        val cancellationSignal = CancellationSignal()
        this.cancellationSignal = cancellationSignal
        if (credentialManager == null) {
            credentialManager = CredentialManager.create(context)
        }

        val webClientId = context.getString(com.chat.base.R.string.str_service_id)
        // With a blank ID, the fallback also fails in initGoogleClient unless a client was built
        // earlier, so the caller normally gets the service-init error.
        if (webClientId.isBlank()) {
            LogUtils.e("Web Client ID 未配置，直接使用传统方式")
            startTraditionalLogin(context, googleLoginCallBack)
            return
        }

        LogUtils.d("使用Web Client ID: ${webClientId.take(10)}...")

        try {
            // Filtering by authorized accounts offers only accounts already used with this app,
            // and auto-select lets a single match sign in without a picker. Each request gets its
            // own nonce.
            val googleIdOption = GetGoogleIdOption.Builder()
                .setFilterByAuthorizedAccounts(true)
                .setAutoSelectEnabled(true)
                .setServerClientId(webClientId)
                .setNonce(generateNonce())
                .build()

            val requestBuilder = GetCredentialRequest.Builder()
                .addCredentialOption(googleIdOption)
            val request = requestBuilder.build()

            cancellationSignal.setOnCancelListener {
                logLoginCancelled()
            }

            val manager = credentialManager
            if (manager == null) {
                LogUtils.e("CredentialManager初始化失败，使用传统方式")
                startTraditionalLogin(context, googleLoginCallBack)
                return
            }

            manager.getCredentialAsync(
                context = context,
                request = request,
                cancellationSignal = cancellationSignal,
                executor = callbackExecutor,
                callback = object : CredentialManagerCallback<GetCredentialResponse, GetCredentialException> {
                    override fun onResult(result: GetCredentialResponse) {
                        LogUtils.d("CredentialManager登录成功")
                        processCredentialResponse(result, googleLoginCallBack)
                    }

                    // logCredentialException returns true for every exception type, so each error,
                    // including NoCredentialException when no authorized account exists, goes to
                    // the legacy flow.
                    override fun onError(e: GetCredentialException) {
                        LogUtils.e("CredentialManager登录失败: ${e.message}", e)
                        if (logCredentialException(e)) {
                            LogUtils.d("回退到传统Google登录方式...")
                            startTraditionalLogin(context, googleLoginCallBack)
                        } else {
                            val errorMsg = e.errorMessage ?: "${StringUtils.getString(R.string.error_login_failed)}: ${e::class.simpleName}"
                            googleLoginCallBack.onError(errorMsg as String)
                        }
                    }
                }
            )
        } catch (e: Exception) {
            // Exceptions thrown while building or submitting the request also fall back to the
            // legacy flow.
            LogUtils.e("CredentialManager异常，使用传统方式", e)
            startTraditionalLogin(context, googleLoginCallBack)
        }
    }

    /**
     * A zero or negative length fails require with IllegalArgumentException. API 26 and later use
     * the strong instance, older versions use SHA1PRNG, and plain SecureRandom covers a missing
     * algorithm. 32 bytes carry 256 bits, which take 43 URL-safe characters because padding is
     * dropped.
     */
    fun generateNonce(byteLength: Int = 32): String = kotlin.run {
        require(byteLength > 0) { "字节长度必须大于0" }
        val random = try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                SecureRandom.getInstanceStrong()
            } else {
                SecureRandom.getInstance("SHA1PRNG")
            }
        } catch (ex: NoSuchAlgorithmException) {
            SecureRandom()
        }
        val bytes = ByteArray(byteLength)
        random.nextBytes(bytes)
        Base64.encodeToString(bytes, Base64.NO_PADDING or Base64.URL_SAFE)
    }

    fun startLogin(host: Any, googleLoginCallBack: GoogleLoginCallBack) {
        // Activity is tested before Context, so the Context branch only sees non-Activity
        // contexts; an application context, for example, ends in the unsupported-type error.
        when (host) {
            is Activity -> startLoginFromActivity(host, googleLoginCallBack)
            is Fragment -> startLoginFromFragment(host, googleLoginCallBack)
            is Context -> {
                (host as? Activity)?.let {
                    startLoginFromActivity(it, googleLoginCallBack)
                    return
                }
                googleLoginCallBack.onError(StringUtils.getString(R.string.error_unsupported_param_types))
            }
            else -> googleLoginCallBack.onError(StringUtils.getString(R.string.error_unsupported_param_types))
        }
    }

    fun startTraditionalLogin(context: Context, googleLoginCallBack: GoogleLoginCallBack) {
        LogUtils.d("开始传统Google登录流程")
        // The flag is set before anything else, so handleActivityResult accepts the result that
        // this launch produces.
        useTraditional = true

        try {
            if (signInClient == null && !initGoogleClient(context)) {
                googleLoginCallBack.onError(StringUtils.getString(R.string.error_google_service_init_failed))
                return
            }

            val signInIntent = signInClient?.signInIntent
            if (signInIntent != null) {
                LogUtils.d("Google登录Intent准备就绪")
                // An Activity host launches with code 1001 itself. A Fragment host gets
                // onIntentReady and must launch the intent and forward the result to
                // handleActivityResult. Without a saved host, the choice falls back to the
                // context's type.
                when (hostObject) {
                    is Activity -> {
                        (hostObject as Activity).startActivityForResult(signInIntent, 1001)
                        googleLoginCallBack.onLoginStarted()
                    }
                    is Fragment -> {
                        googleLoginCallBack.onIntentReady(signInIntent)
                        googleLoginCallBack.onLoginStarted()
                    }
                    else -> {
                        if (context is Activity) {
                            context.startActivityForResult(signInIntent, 1001)
                            googleLoginCallBack.onLoginStarted()
                        } else {
                            googleLoginCallBack.onIntentReady(signInIntent)
                            googleLoginCallBack.onLoginStarted()
                        }
                    }
                }
            } else {
                googleLoginCallBack.onError(StringUtils.getString(R.string.error_cannot_create_google_ui))
            }
        } catch (e: Exception) {
            LogUtils.e("启动传统Google登录失败", e)
            googleLoginCallBack.onError(
                "${StringUtils.getString(R.string.error_google_login_start_failed)}: ${e.message.toString()}"
            )
        }
    }

    /**
     * Logs which kind of error occurred and returns true for every type.
     */
    private fun logCredentialException(exception: GetCredentialException): Boolean {
        when (exception) {
            is NoCredentialException -> {
                LogUtils.d("没有找到可用凭据，尝试传统方式")
            }
            else -> {
                LogUtils.d("CredentialManager错误: ${exception::class.simpleName}，尝试传统方式")
            }
        }
        return true
    }

    /**
     * Cancels any pending login, asks Credential Manager to clear its state, signs out the legacy
     * client through the weak context, then drops all saved session state. Both sign-outs are
     * asynchronous and report only to the log.
     */
    fun signOut() {
        LogUtils.d("执行Google登出")
        cancellationSignal?.cancel()
        cancellationSignal = null

        credentialManager?.let { manager ->
            val clearRequest = ClearCredentialStateRequest()
            // This signal is local, so the clear request cannot be cancelled later.
            val cancellationSignal = CancellationSignal()
            manager.clearCredentialStateAsync(
                request = clearRequest,
                cancellationSignal = cancellationSignal,
                executor = callbackExecutor,
                callback = object : CredentialManagerCallback<Void?, ClearCredentialException> {
                    override fun onResult(result: Void?) {
                        LogUtils.i("CredentialManager注销成功")
                    }

                    override fun onError(e: ClearCredentialException) {
                        LogUtils.e("CredentialManager注销出错", e)
                    }
                }
            )
        }

        contextRef?.get()?.let { context ->
            if (signInClient == null) {
                initGoogleClient(context)
            }

            signInClient?.signOut()
                ?.addOnCompleteListener { logSignOutSuccess(it) }
                ?.addOnFailureListener { logSignOutFailure(it) }
        }

        loginCallBack = null
        contextRef = null
        hostObject = null
        useTraditional = false
    }

    private fun logSignOutSuccess(task: Task<Void?>) {
        LogUtils.i("传统Google注销成功")
    }

    private fun logSignOutFailure(e: Exception) {
        LogUtils.e("传统Google注销失败", e)
    }

    /**
     * Installed as the cancel listener of each login signal; a cancellation is only logged, and no
     * callback learns of it.
     */
    private fun logLoginCancelled() {
        LogUtils.d("CredentialManager登录被取消")
    }
}
