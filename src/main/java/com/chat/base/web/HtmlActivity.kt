/*
 * Shows a web page in a WebView. The load URL is built from the "url" extra plus session and app
 * query parameters, and the page is then wired to loading, error and navigation handling. initView
 * assembles mUrl and then calls initListener, which loads it and installs the WebViewClient and
 * the load listener; mUrl is the shared state that reloads reuse. EventBus events delivered on the
 * main thread let native code drive the page: they toggle the title bar and system bars, step back
 * through history, or call named window functions with quoted string arguments. Registration
 * happens in initView, and unregistration in onDestroy after the WebView is torn down.
 */
package com.chat.base.web

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.StringUtils
import com.chat.base.R
import com.chat.base.base.BaseViewBindingActivity
import com.chat.base.databinding.ActivityHtmlBinding
import com.chat.base.dialog.CommonLoadingDialog
import com.chat.base.event.HtmlActivtySetBean
import com.chat.base.event.HtmlActivtyUploadBean
import com.chat.base.event.HtmlUtilBean
import com.chat.base.event.LocalToH5CommonEvent
import com.chat.base.net.utils.HeaderUtils
import com.chat.base.net.utils.SharedPreferencesUtils
import com.chat.base.network.showDebugView
import com.chat.base.provider.ProviderUtil
import com.chat.base.util.CommonUtil
import com.chat.base.util.KeyBoardUtil
import com.chat.base.util.LogUtils
import com.chat.base.util.LoginUtils
import com.chat.base.util.ScreenUtils
import com.chat.base.util.ToastUtils
import com.chat.base.util.statusbar.StatusBarCompat
import com.chat.base.widget.MWebView
import com.chat.base.witget.LoadingProgressBar
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

class HtmlActivity : BaseViewBindingActivity<ActivityHtmlBinding>() {

    companion object {
        /**
         * Passes an empty title, which the three-argument overload skips, so the "title" extra
         * stays absent and pageTitle falls back to "".
         */
        fun go(context: Context, url: String?) {
            go(context, url, "")
        }

        /**
         * 跳轉
         * @param url url
         * @param title 如果title不為空则用title
         */
        fun go(context: Context, url: String?, title: String?) {
            val it = Intent(context, HtmlActivity::class.java).putExtra("url", url)
            // Only a non-empty title is stored; null and "" leave the extra out entirely.
            if (!TextUtils.isEmpty(title)) it.putExtra("title", title)
            context.startActivity(it)
        }

        /**
         * Key read by needToken, which defaults to true when the extra is missing, so callers must
         * pass false to keep the token off the URL.
         */
        const val EXTRA_NEED_TOKEN = "extra_need_token"
    }

    private lateinit var keyBoardUtil: KeyBoardUtil
    private var loadingProgressBar: LoadingProgressBar? = null
    private var mUrl = ""
    private var mContent = ""
    private var mTitle = ""
    private var mImgUrl = ""
    /**
     * These lazy reads run on first access inside initView; a missing extra becomes "" rather than
     * null.
     */
    private val url by lazy { intent.getStringExtra("url") ?: "" }
    private val pageTitle by lazy { intent.getStringExtra("title") ?: "" }
    private val needToken by lazy { intent.getBooleanExtra(EXTRA_NEED_TOKEN, true) }
    /**
     * Read once in initView before the title bar is set up; the event handlers below rewrite it
     * when the page asks to show or hide the bar.
     */
    var isShowTitle = true
    /**
     * Built on first access as a full-width bar 1 dp tall, starting at progress 10.
     */
    private val progressView: ProgressView by lazy {
        ProgressView(this).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(1f))
            setColor(Color.parseColor("#089f12"))
            setProgress(10)
        }
    }

    override fun generateViewBinding(): ActivityHtmlBinding {
        return ActivityHtmlBinding.inflate(layoutInflater)
    }

    override fun hasHeader(): Boolean {
        return false
    }

    override fun initView() {
        // Paired with the forwarding in onActivityResult so the picture picker can deliver its
        // results back through this activity.
        com.chat.base.picture.PictureSManager.onCreate(this)
        // 启用边到边显示
        WindowCompat.setDecorFitsSystemWindows(window, false)
        
        // 设置底部导航栏边距监听
        setupWindowInsets()

        // Registered before the page loads so events the page triggers reach the subscriber
        // methods below.
        EventBus.getDefault().register(this)
        getMBinding().titleBar.setBackListener { onBackPressed() }

        // Mirrors the back arrow horizontally for the right-to-left Arabic layout.
        if (SharedPreferencesUtils.getInstance(this).getLanguage() == "ar") {
            getMBinding().titleBar.backView.scaleX = -1f
        }

        val activityManager = getSystemService(ACTIVITY_SERVICE) as ActivityManager
        val memoryInfo = ActivityManager.MemoryInfo()
        activityManager.getMemoryInfo(memoryInfo)

        mUrl = if (LoginUtils.isLoggedIn() && !TextUtils.isEmpty(url)&& !url.contains("token") && needToken) {
            if (url.contains("?"))
                "$url&token=${LoginUtils.getToken()}"
            else
                "$url?token=${LoginUtils.getToken()}"
        } else {
            url
        }

        val url = if (mUrl.contains("?")) "$mUrl&" else "$mUrl?"
        // Every value goes through enc so that characters such as &, = and spaces cannot split the
        // query; a null value turns into the text "null".
        mUrl = url + "from=" + enc(ProviderUtil.getAppProvider().getChannelName()) + "&user_id=" + enc(LoginUtils.getUid()) + "&entrance=0&appName=" + enc(AppUtils.getAppName()) + "&company_host=" + enc(ProviderUtil.getAppProvider().getCompanyHost()) + "&package=" + enc(ProviderUtil.getAppProvider().getApplicationId()) + "&version=" + enc(AppUtils.getAppVersionName()) + "&api_package=" + enc(HeaderUtils.appId) + "&language=" + enc(SharedPreferencesUtils.getInstance(this).getLanguage()) + "&device_id=" + enc(HeaderUtils.deviceId)

        // The mobile parameter is added only when a number is known, so the key is absent rather
        // than empty otherwise.
        if (LoginUtils.getMobile().isNotEmpty()) {
            mUrl += "&mobile=${enc(LoginUtils.getMobile())}"
        }

        mTitle = pageTitle
        // A title containing "apex" also shows a "Share" text on the right of the title bar.
        if (!TextUtils.isEmpty(pageTitle) && pageTitle.contains("apex")) {
            getMBinding().titleBar.setRightText("Share") {}
        }

        // When the title is turned off, the bar is hidden and the decor keeps drawing under the
        // system bars.
        if (!isShowTitle) {
            WindowCompat.setDecorFitsSystemWindows(window, false)

            getMBinding().titleBar.visibility = View.GONE
        }

        getMBinding().titleBar.setTitle(mTitle, -1)
        initListener()
    }

    fun initListener() {
        getMBinding().errorView.setErrorImageView(R.mipmap.icon_empty_play)
        getMBinding().webView.loadUrl(mUrl)
        // Logs only the part before '?', so the token, user id and other query values stay out of
        // the log.
        LogUtils.info("HtmlActivity", "load url ->${mUrl.substringBefore('?')}")
        // Keyboard show and hide changes are forwarded to updateContentHeight, which tells the
        // page through JavaScript.
        keyBoardUtil = KeyBoardUtil(this) { isVisibility ->
            updateContentHeight(isVisibility)
        }

        getMBinding().webView.webViewClient = object : WebViewClient() {
            // Returns false for null, empty, http and https URLs so the WebView loads them itself;
            // any other scheme, for example "tel:123", is handed to Android as an ACTION_VIEW
            // intent.
            private fun handleCustomScheme(view: WebView?, url: String?): Boolean {
                if (url.isNullOrEmpty() || url.startsWith("http://") || url.startsWith("https://")) {
                    return false
                }

                try {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    view?.context?.let { context ->
                        context.startActivity(intent)
                    }
                    return true
                } catch (e: Exception) {
                    ToastUtils.showShort("This payment app is not installed on your device. Please select a different option.")
                    LogUtils.error("HtmlActivity", "handleCustomScheme error: ${e.message}")
                    return true // 返回 true 表示已处理，避免 WebView 尝试加载无效 URL
                }
            }

            // Both overloads route through handleCustomScheme, and the super call returns false
            // for normal loading; the newer one receives a request and the deprecated one a plain
            // string.
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                return handleCustomScheme(view, request?.url?.toString()) ||
                    super.shouldOverrideUrlLoading(view, request)
            }
            @Deprecated("Deprecated in Java")
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                return handleCustomScheme(view, url) ||
                    super.shouldOverrideUrlLoading(view, url)
            }
        }
        // onLoadStart hides the error view, so a retry clears any earlier error; both error
        // callbacks end the loading state before showing it.
        getMBinding().webView.setonLoadListener(object : MWebView.OnLoadListener {
            override fun onLoadError(errorCode: String?, errorUrl: String?) {
                hideLoadingAnim()
                getMBinding().errorView.visibility = View.VISIBLE
            }

            override fun onLoadFinish() {
                hideLoadingAnim()
            }

            override fun onLoadStart() {
                showLoadingAnim()
                getMBinding().errorView.visibility = View.GONE
            }

            override fun onNetWorkError(errorCode: String?, errorUrl: String?) {
                hideLoadingAnim()
                getMBinding().errorView.visibility = View.VISIBLE
            }

            override fun onProgress(progress: Int) {
            }
        })
    }

    /**
     * Uri.encode escapes reserved characters, so a value such as "a b&c" becomes "a%20b%26c".
     */
    private fun enc(value: Any?): String = Uri.encode(value.toString())

    private val EMPTY_NETWORK = 1 //网络异常
    private val EMPTY_LOAD = 2 //加载失败

    /**
     * Picks the message by type: EMPTY_NETWORK gives the network text plus a refresh hint, and any
     * other type gives the failure text followed by errorCode. A click reloads mUrl.
     */
    private fun addEmptyView(type: Int, errorCode: String, errorURl: String) {
        if (getMBinding().errorView != null) {
            getMBinding().webView.visibility = View.GONE
            getMBinding().errorView.visibility = View.VISIBLE
            val d = if (type == EMPTY_NETWORK) {
                StringUtils.getString(R.string.cannot_connect_network) + "\n" + StringUtils.getString(R.string.click_refresh_reload)
            } else {
                StringUtils.getString(R.string.page_failed_click_reload) + "。 " + errorCode
            }
            getMBinding().errorView.setText(d)
            getMBinding().errorView.setListenClick {
                //重新加载界面
                getMBinding().webView.loadUrl(mUrl)
            }
        }
    }

    private fun updateContentHeight(isVisibility: Boolean) {
        if (isVisibility) {
            // The page receives keyboard height plus screen height; a 800 px keyboard on a 2000 px
            // screen gives "window.mobile_keyboard_bounce(2800)".
            val heightJS = keyBoardUtil.getKeyboardHeight() + ScreenUtils.getScreenHeight()
            getMBinding().webView.evaluateJavascript(java.lang.String.format("window.mobile_keyboard_bounce(%s)", heightJS)) {}
        } else {
            getMBinding().webView.evaluateJavascript("window.mobile_keyboard_drop()") {}
        }
    }

    /**
     * 展示loading动画
     */
    private fun showLoadingAnim() {
        // Debug builds use the shared dialog while release builds toggle loadingView, so
        // showLoadingAnim and hideLoadingAnim must use the same branch to stay paired.
        if (CommonUtil.isDebugBuild()) {
            CommonLoadingDialog.show(R.string.loading)
        } else {
            getMBinding().loadingView.visibility = View.VISIBLE
        }
    }

    /**
     * 隐藏loading动画
     */
    private fun hideLoadingAnim() {
        if (CommonUtil.isDebugBuild()) {
            CommonLoadingDialog.hide()
        } else {
            getMBinding().loadingView.visibility = View.GONE
        }
    }

    private fun hideLoading() {
        loadingProgressBar?.loadingHide()
    }

    /**
     * The bar is created on first use and reused afterwards; hideLoading does nothing until it
     * exists.
     */
    private fun showLoading() {
        if (loadingProgressBar == null) {
            loadingProgressBar = LoadingProgressBar(this)
        }
        loadingProgressBar?.loadingShow()
    }

    /**
     * 處理橫幅插入（如底部導航欄）以儲存內容底部邊距
     */
    private fun setupWindowInsets() {
        // Pads only the bottom by the navigation bar inset and returns the insets unconsumed, so
        // child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(getMBinding().root) { v, insets ->
            val bars = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
            val status = insets.getInsets(WindowInsetsCompat.Type.statusBars())
            // 僅對底部設定 padding，顶部（如 TitleBar）可透過同樣方式在容器上处理
            v.setPadding(0, 0, 0, bars.bottom)
            insets
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 處理圖片選擇器返回結果
        com.chat.base.picture.PictureSManager.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Delivered on the main thread because it touches views and the WebView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAndroidJS(upBean: HtmlUtilBean?) {
        // The value "setTitleBarHide" hides the title bar; any other bean, null included, passes
        // its url to window.app_callbak_img_uplod, but only if the page defines that function.
        if (upBean != null && upBean.url == "setTitleBarHide") {
            isShowTitle = false
            WindowCompat.setDecorFitsSystemWindows(window, false)
            getMBinding().titleBar.visibility = View.GONE
        } else {
            // JSONObject.quote escapes quotes and backslashes so the value stays one JavaScript
            // string literal, and a null url becomes an empty string.
            getMBinding().webView.evaluateJavascript("javascript:if(window.app_callbak_img_uplod){window.app_callbak_img_uplod(${JSONObject.quote(upBean?.url)});}") {}
        }
    }

    /**
     * 事件H5回調
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun localToH5CommonEvent(event: LocalToH5CommonEvent) {
        // Only defaultType events are forwarded. content is inserted raw as the "data" value and
        // the whole text is then quoted, so the page receives a string: content {"a":1} arrives as
        // the text {"data":{"a":1}}.
        if (event.type == LocalToH5CommonEvent.defaultType) {
            val jsStr = String.format("{\"data\":%s}", event.content)
            getMBinding().webView.evaluateJavascript("javascript:window.app_cb_take_orders_status(${JSONObject.quote(jsStr)})") {}
        }
    }

    /**
     * 導航動作
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun setActivtyWebSetting(setBean: HtmlActivtySetBean) {
        // actionType 1 steps back in page history or finishes the activity, 2 sets bar visibility,
        // title and status bar style, 3 calls a page function, and 4 is like 2 but also sets
        // systemUiVisibility and the status bar colour; any other value does nothing.
        if (setBean.actionType == 1) {
            if (getMBinding().webView.canGoBack()) {
                getMBinding().webView.goBack()
                return
            }
            finish()
            return
        } else if (setBean.actionType == 2) {
            isShowTitle = setBean.isShowBar
            getMBinding().titleBar.visibility = if (setBean.isShowBar) View.VISIBLE else View.GONE
            if (setBean.isShowBar) {
                WindowCompat.setDecorFitsSystemWindows(window, true)
            } else {
                WindowCompat.setDecorFitsSystemWindows(window, false)
            }
            if (!TextUtils.isEmpty(setBean.title)) {
                getMBinding().titleBar.setTitle(setBean.title)
            }
            // When isWhiteBar is set, the status bar goes transparent with the light-status-bar
            // flag off; otherwise the bar is restored with the flag on.
            if (setBean.isWhiteBar) {
                StatusBarCompat.makeTransparent(this)
                StatusBarCompat.setLightStatusBar(this.window, false)
            } else {
                StatusBarCompat.restoreStatusBar(this)
                StatusBarCompat.setLightStatusBar(this.window, true)
            }
        } else if (setBean.actionType == 3) {
            // A javascript: URL runs the script in the current page instead of navigating away.
            getMBinding().webView.loadUrl("javascript:correspondingAppCall()")
        } else if (setBean.actionType == 4) {
            isShowTitle = setBean.isShowBar
            getMBinding().titleBar.visibility =
                if (setBean.isShowBar) {
                    WindowCompat.setDecorFitsSystemWindows(window, true)
                    View.VISIBLE
                } else {
                    WindowCompat.setDecorFitsSystemWindows(window, false)
                    View.GONE
                }

            if (setBean.isShowBar) {
                // Assigning systemUiVisibility replaces all of its flags at once;
                // LAYOUT_FULLSCREEN lets the page lay out beneath a transparent status bar.
                window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
                window.statusBarColor = Color.WHITE
            } else {
                window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                window.statusBarColor = Color.TRANSPARENT
            }

            if (!TextUtils.isEmpty(setBean.title)) {
                getMBinding().titleBar.setTitle(setBean.title)
            }

            if (setBean.isWhiteBar) {
                StatusBarCompat.setLightStatusBar(window, false)
            } else {
                StatusBarCompat.setLightStatusBar(window, true)
            }
        }
    }

    // 上傳結果回調給H5
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun localToH5UploadAudio(setBean: HtmlActivtyUploadBean) {
        // Types "1" to "5" each map to one window callback, and service selects the work_order
        // variant for types 1, 2 and 4; unknown types are ignored.
        if (TextUtils.equals(setBean.type, "1")) {//语音上传
            val actionName = if (setBean.service) "app_cb_voice_upload_work_order" else "app_cb_voice_upload"
            // The debug view shows the url unquoted, while the script itself receives the quoted
            // form.
            showDebugView("触发：javascript:window.$actionName(${setBean.url})")
            getMBinding().webView.evaluateJavascript("javascript:window.$actionName(${JSONObject.quote(setBean.url)})") {}
        } else if (TextUtils.equals(setBean.type, "2")) {//视频上传
            val actionName = if (setBean.service) "app_cb_video_upload_work_order" else "app_cb_video_upload"
            getMBinding().webView.evaluateJavascript("javascript:window.$actionName(${JSONObject.quote(setBean.url)})") {}
        } else if (TextUtils.equals(setBean.type, "3")) {//音频权限上传
            getMBinding().webView.evaluateJavascript("javascript:window.app_cb_audio_authorization(${JSONObject.quote(setBean.url)})") {}
        } else if (TextUtils.equals(setBean.type, "4")) {//图片上传
            val actionName = if (setBean.service) "app_cb_upload_img_work_order" else "app_cb_upload_img"
            getMBinding().webView.evaluateJavascript("javascript:window.$actionName(${JSONObject.quote(setBean.url)})") {}
        } else if (TextUtils.equals(setBean.type, "5")) { // 定位
            getMBinding().webView.evaluateJavascript("javascript:window.getOCLocationValue(${JSONObject.quote(setBean.url)})") {}
        }
    }

    /**
     * Walks back through WebView history first and leaves the activity only when no history
     * remains.
     */
    override fun onBackPressed() {
        if (getMBinding().webView.canGoBack()) {
            getMBinding().webView.goBack()
        } else super.onBackPressed()
    }

    /**
     * Stops, clears and blanks the WebView, then destroys it before super.onDestroy. Unregistering
     * afterwards means no later event reaches the destroyed view through this subscriber.
     */
    override fun onDestroy() {
        // 确保在销毁前停止WebView
        getMBinding().webView?.apply {
            stopLoading()
            removeAllViewsInLayout()
            removeAllViews()
            webChromeClient = null
            clearAnimation()
            clearFormData()
            clearCache(true)
            clearSslPreferences()
            loadUrl("about:blank")
            destroy()
        }
        super.onDestroy()
        loadingProgressBar?.loadingHide()
        EventBus.getDefault().unregister(this)
    }
}
