/*
 * WebView with JavaScript enabled that exposes an HSBridge object to pages under the name HSBridge
 * and shows a thin green ProgressView. The chrome client moves the ProgressView as the page loads.
 * The view client keeps the error state: onPageStarted clears it, onReceivedError records the code
 * and URL, and onPageFinished reports any recorded error to the OnLoadListener as a network or
 * load error. While attached to a window the view is registered with MessageCenter, and
 * activity_pendant socket messages are passed into the page's updatePendantDom function. Some URLs
 * are caught before loading, such as the open_person event, share requests and links without a
 * scheme.
 */
package com.chat.base.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.chat.base.bean.ActBean;
import com.chat.base.chatsocket.dispatch.MessageCenter;
import com.chat.base.chatsocket.dispatch.MessageObserver;
import com.chat.base.chatsocket.dispatch.SOCKET;
import com.chat.base.listener.Callback;
import com.chat.base.net.utils.NetworkUtils;
import com.chat.base.util.DialogUtils;
import com.chat.base.util.LogUtils;
import com.chat.base.web.HSBridge;
import com.chat.base.web.ProgressView;
import com.chat.base.witget.LoadingProgressBar;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class MWebView extends WebView implements MessageObserver, View.OnAttachStateChangeListener {
    /**
     * The context given to the constructor; used for settings and network checks and returned by
     * getHostContext.
     */
    private Context context;
    private ProgressView progressView;
    private static final String TAG = "cache_web";
    private HashMap<String, String> hashMap = new HashMap<>();
    public HSBridge bridge;

    public Callback<String> loadError;
    /**
     * Set by onReceivedError, cleared by onPageStarted and read by onPageFinished; errorCode and
     * errorUrl hold the values from the latest error.
     */
    boolean isLoeadError = false;
    String errorCode = "";
    String errorUrl = "";

    public MWebView(Context context) {
        super(context);
        init(context);
    }

    private int dp2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel, for example 1 dp at density 2.75 gives 2.75 +
        // 0.5 = 3.25, which becomes 3.
        return (int) (dp * density + 0.5F);
    }

    private LoadingProgressBar loadingProgressBar;

    private shareListener shareListener;


    private void init(Context context) {
        this.context = context;
        progressView = new ProgressView(context);
        // Width -1 is MATCH_PARENT, so the bar spans the web view and is 1 dp tall.
        progressView.setLayoutParams(new ViewGroup.LayoutParams(-1, dp2px(context, 1)));
        progressView.setColor(Color.parseColor("#089f12"));
        // Starts at 10 so some bar is visible before the first progress callback arrives.
        progressView.setProgress(10);
        hashMap.clear();
        hashMap.put("Access-Control-Allow-Origin", "*");
        hashMap.put("Access-Control-Allow-Headers", "Content-Type");
        setBackgroundColor(Color.parseColor("#FF14151A"));
        initWebSettings();
        setWebChromeClient(new MyWebCromeClient());
        setWebViewClient(new MyWebviewClient());
        addOnAttachStateChangeListener(this);

    }

    public boolean isLoeadError() {
        return isLoeadError;
    }

    /**
     * Returns true as soon as any network reports CONNECTED; a missing ConnectivityManager counts
     * as offline.
     */
    public boolean isNetworkAvailable(Activity activity) {
        Context context = activity.getApplicationContext();
        // 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        } else {
            // 获取网络连接管理的对象
            NetworkInfo[] info = connectivityManager.getAllNetworkInfo();

            for (NetworkInfo anInfo : info) {
                if (anInfo.getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
        }
        return false;
    }

    private void initWebSettings() {
        WebSettings webSetting = getSettings();
        webSetting.setJavaScriptEnabled(true);
        // The bridge is created during construction, so setJSClickListener and setHalfScreen can
        // be called any time after the view exists.
        bridge = new HSBridge(getContext());
        addJavascriptInterface(bridge, "HSBridge");
        webSetting.setBlockNetworkImage(false);
        webSetting.setLoadsImagesAutomatically(true);
        webSetting.setMediaPlaybackRequiresUserGesture(false);
        WebView.setWebContentsDebuggingEnabled(true);
        webSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        webSetting.setMixedContentMode(
                WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        // The cache mode is chosen once, at construction: online uses normal caching, and offline
        // prefers cached content even if it is stale.
        if (isNetworkAvailable(DialogUtils.getInstance().getActivityFromContext(context))) {
            webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            webSetting.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        //开启 DOM storage API 功能
        webSetting.setDomStorageEnabled(true);
        //开启 database storage API 功能
        webSetting.setDatabaseEnabled(true);
        //设置数据库缓存路径
        webSetting.setDatabasePath(context.getApplicationContext().getCacheDir().getPath());

    }

    /**
     * Handles socket messages with action activity_pendant by passing the message's data object as
     * a literal argument to updatePendantDom in the page. If the JSON is malformed or has no data
     * object, the stack trace is printed and nothing is sent to the page.
     */
    @SOCKET(action = "activity_pendant")
    public void onPendantUpdate(String str) {
        try {
            JSONObject jsonObject = new JSONObject(str);
            JSONObject data = jsonObject.getJSONObject("data");
            //加载通知点
            loadUrl("javascript:updatePendantDom(" + data.toString() + ")");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        // Registering on attach and unregistering on detach means socket messages only reach this
        // view while it is in a window.
        MessageCenter.registerMessageObserver(this);
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        MessageCenter.unregisterMessageObserver(this);
    }


    public class MyWebviewClient extends WebViewClient {


        @Override
        public void onPageStarted(WebView view, String str, Bitmap bitmap) {
            // Cleared so that a failure on an earlier page is not reported for this one.
            isLoeadError = false;
            progressView.setVisibility(View.VISIBLE);
            if (onLoadListener != null) {
                onLoadListener.onLoadStart();
            }
            super.onPageStarted(view, str, bitmap);
        }


        @Override
        public void onPageFinished(WebView webView, String str) {
            progressView.setVisibility(GONE);
            if (onLoadListener != null) {
                onLoadListener.onLoadFinish();
                // Errors are only reported when a listener is set; checkNetWork decides between
                // onNetWorkError and onLoadError, and both receive the recorded code and failing
                // URL.
                if (isLoeadError) {
                    if (!NetworkUtils.checkNetWork(getHostContext(MWebView.this))) {
                        onLoadListener.onNetWorkError(errorCode, errorUrl);
                    } else {
                        onLoadListener.onLoadError(errorCode, errorUrl);
                    }
                }
            }
            super.onPageFinished(webView, str);
        }

        @Override
        public void onReceivedError(WebView view, int code, String description, String failingUrl) {
            // Only records the error; reporting waits for onPageFinished so the listener hears
            // onLoadFinish first.
            isLoeadError = true;
            errorCode = String.valueOf(code);
            errorUrl = failingUrl;
            super.onReceivedError(view, code, description, failingUrl);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtils.d("Woho-H5", "url = " + url);

            // Takes the text after the last equals sign and logs it, for example
            // "a?event=open_person&uid=42" gives "42"; returning true stops the WebView from
            // loading the URL.
            if (url.contains("event=open_person")) {
                String substring = url.substring(url.lastIndexOf("=") + 1);

                LogUtils.d("MWebview", substring);

                return true;
            }
            // The text after the last equals sign is URL-decoded and parsed as an ActBean; the
            // bean's text is used for both title and description. Returns true even when parsing
            // fails, so a share URL is never loaded.
            if (url.contains("type=share")) {
                String substring = Uri.decode(url.substring(url.lastIndexOf("=") + 1));
                ActBean actBean = null;
                try {
                    actBean = new Gson().fromJson(substring, ActBean.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                if (actBean != null) {
                    getShareListener(MWebView.this).onShare(actBean.getUrl(), actBean.getImageUrl(), actBean.getText(), actBean.getText());
                }
                return true;
            }
            // URLs without a scheme are consumed and not loaded.
            if (TextUtils.isEmpty(Uri.parse(url).getScheme())) {
                return true;
            }


            return super.shouldOverrideUrlLoading(view, url);
        }


    }

    public class MyWebCromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView webView, int progresss) {
            // WebView reports progress as 0 to 100, the same range ProgressView uses as a
            // percentage.
            progressView.setProgress(progresss);
            super.onProgressChanged(webView, progresss);
        }
    }

    public MWebView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context);
    }

    public MWebView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        init(context);
    }

    /**
     * Static accessors give outer code the fields of a given instance.
     */
    public static Context getHostContext(MWebView mWebView) {
        return mWebView.context;
    }


    public void mWebViewShareInit(shareListener shareListener) {
        this.shareListener = shareListener;
    }

    public static MWebView.shareListener getShareListener(MWebView mWebView) {
        return mWebView.shareListener;
    }

    public static ProgressView getProgressView(MWebView mWebView) {
        return mWebView.progressView;
    }

    public interface OnLoadListener {
        void onProgress(int progress);

        void onLoadError(String url, String des);

        void onNetWorkError(String url, String des);

        void onLoadStart();

        void onLoadFinish();
    }

    OnLoadListener onLoadListener;

    public void setonLoadListener(OnLoadListener onLoadListener) {
        this.onLoadListener = onLoadListener;
    }

    public interface shareListener {
        /**
         * @param shareUrl    分享跳转的链接
         * @param imageRUL    分享中显示的图标的链接
         * @param shareTitle  分享的标题
         * @param shareDesc   分享的描述
         */
        public void onShare(String shareUrl, String imageRUL, String shareTitle, String shareDesc);
    }

    public void setJSClickListener(OnJSClickListener listener){
        bridge.setJSClickListener(listener);
    }

    /**
     * The bar is only ever added here, never removed; false leaves the view unchanged.
     */
    public void setShowload(boolean value) {
        if (value) {
            addView(progressView);
        }
    }

  /**
   * Handed through to the bridge by setJSClickListener.
   */
  public   interface OnJSClickListener{
        void onClick();
    }

    public void setHalfScreen(boolean value){
        bridge.setHalfScreen(value);
    }

}
