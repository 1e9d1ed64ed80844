/*
 * Provides a base activity that swaps the window content for a vertical LinearLayout, optionally
 * puts a TitleBar at the top of it, and inflates the subclass layout into it through data binding.
 * onCreate runs a fixed sequence. It first asks for a splash restart when a saved state exists,
 * then builds the content, sets the status bar colour, calls initData followed by initListener,
 * and finally registers with EventBus if asked. onDestroy reads the same isEventBus flag to decide
 * on unregistration. Loading, toast and keyboard helpers implement IBaseView for subclasses.
 */
package com.chat.base.base.im;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.chat.base.base.im.ibase.IBaseView;
import com.chat.base.provider.ProviderUtil;
import com.chat.base.util.LogUtils;
import com.chat.base.util.ToastUtils;
import com.chat.base.util.statusbar.StatusBarCompat;
import com.chat.base.witget.LoadingProgressBar;
import com.chat.base.witget.TitleBar;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseActivity<VB extends ViewDataBinding> extends AppCompatActivity implements IBaseView {

    /**
     * The field is static, so every subclass shares this one value; finish uses it as the log tag
     * when it catches an exception.
     */
    protected static String TAG = "BaseActivity";

    /**
     * Root of this activity's views under android.R.id.content. Every setContentView overload adds
     * into it, so initContentView must build it first.
     */
    protected LinearLayout parentLinearLayout;
    protected Context mContext;
    protected Activity mActivity;
    public TitleBar mTitleBar;
    /**
     * Set only by setContentView(int). The View overloads leave it unchanged.
     */
    private VB mBinding;


    public VB getmBinding() {
        return mBinding;
    }

    /**
     * Subclasses return true to join the default EventBus. The value is read twice, once in
     * onCreate to register and once in onDestroy to unregister.
     */
    public Boolean isEventBus() {
        return false;
    }

    /**
     * 初始化ContentView
     */
    public void initContentView() {
        ViewGroup contentView = findViewById(android.R.id.content);
        // Removing all existing children discards anything attached to the content area before
        // this call.
        contentView.removeAllViews();

        parentLinearLayout = new LinearLayout(this);
        parentLinearLayout.setOrientation(LinearLayout.VERTICAL);
        contentView.addView(parentLinearLayout);

        // The TitleBar goes in before the layout so it sits on top of the vertical stack. When
        // isHeader returns false, mTitleBar stays null.
        if (isHeader()) {
            mTitleBar = new TitleBar(mContext,null);
            parentLinearLayout.addView(mTitleBar);
        }
    }
    public Boolean isHeader() {
       return true;
    }

    public void setContentView() {
        // The container must exist before the int overload inflates into parentLinearLayout.
        initContentView();
        setContentView(getLayoutId());
    }

    @Override
    public void setContentView(int id) {
        // With attachToParent set to true, the inflated root is appended to parentLinearLayout,
        // below any TitleBar.
        VB binding = DataBindingUtil.inflate(
                LayoutInflater.from(this),
                id,
                parentLinearLayout,
                true);
        mBinding = binding;
        // A lifecycle owner lets LiveData expressions in the layout update while this activity is
        // active.
        if (binding != null) binding.setLifecycleOwner(this);
    }

    @Override
    public void setContentView(View view) {
        // This overload and the next bypass data binding, so getmBinding does not reflect views
        // added this way.
        parentLinearLayout.addView(view);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        parentLinearLayout.addView(view, params);
    }

    public abstract int getLayoutId();

    public abstract void initListener();

    public abstract void initData();

    public void setStatusBar() {
        StatusBarCompat.setStatusBarColor(this, Color.WHITE);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        getWindow().getDecorView();
        super.onCreate(savedInstanceState);

        // A non-null state means the system recreated this activity. The app provider is asked to
        // restart its splash screen, and the setup below still runs.
        if (savedInstanceState != null) {
            LogUtils.logInfo("jiguang",this + "非常规销毁例如用户手动降级了app权限, 重启启动页恢复数据");
            ProviderUtil.getAppProvider().reStartSplashActivity();
        }
        // These must be set before setContentView, because the TitleBar is constructed from
        // mContext.
        mContext = this;
        mActivity = this;


        setContentView();

        setStatusBar();

        // Both run after inflation, so getmBinding is already usable. initData always runs before
        // initListener.
        initData();
        initListener();

        if (isEventBus()) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Created on the first showLoading call and reused after that.
     */
    private LoadingProgressBar loadingProgressBar;

    @Override
    public void showLoading() {
        if (loadingProgressBar == null) {
            loadingProgressBar = new LoadingProgressBar(this);
        }
        loadingProgressBar.loadingShow();
    }

    @Override
    public void showLoading(String msg) {
        if (loadingProgressBar == null) {
            loadingProgressBar = new LoadingProgressBar(this);
        }
        loadingProgressBar.loadingShow(msg);
    }

    @Override
    public void hideLoading() {
        // Before any showLoading call there is no bar, so this does nothing.
        if (loadingProgressBar != null) {
            loadingProgressBar.loadingHide();
        }
    }

    @Override
    public void msgToast(String msg) {
        ToastUtils.showShort(msg);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // These are cleared after super.onDestroy, so any later code sees null here.
        mContext = null;
        mActivity = null;
        // A loading bar that is still shown gets hidden as part of destruction.
        if (loadingProgressBar != null) {
            loadingProgressBar.loadingHide();
        }
        if (isEventBus()) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void finish() {
        try {
            super.finish();
            // The keyboard is hidden after super.finish(). Any exception here is only logged.
            if (getCurrentFocus()!=null&&getCurrentFocus().getWindowToken()!=null){
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception ex) {
            LogUtils.logError(TAG, ex.getMessage(), ex);
        }
    }
}
