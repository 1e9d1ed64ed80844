/*
 * Sets up an activity with data binding and a ViewModel, finding both classes through reflection
 * on the generic superclass. initViewDataBinding replaces the children of android.R.id.content
 * with a vertical LinearLayout, optionally adds a TitleBar to it, and inflates layoutId() into it,
 * with or without data binding; it then calls createViewModel. onCreate next registers the
 * ViewModel as a lifecycle observer, observes its defUI events for loading, toast and message
 * handling, then calls setStatusBar, initView and initData. Every setContentView overload adds
 * into parentLinearLayout, so initContentView must run first.
 */
package com.chat.base.base.im.mvvmbase

import android.graphics.Color
import android.os.Bundle
import android.os.Message
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.BarUtils
import com.chat.base.provider.ProviderUtil
import com.chat.base.util.LogUtils
import com.chat.base.util.ToastUtils
import com.chat.base.witget.LoadingProgressBar
import com.chat.base.witget.TitleBar
import java.lang.reflect.ParameterizedType

abstract class BaseKTActivity<VM : BaseViewModel, VDB : ViewDataBinding> : AppCompatActivity() {
    lateinit var viewModel: VM
    /**
     * Set only when isHeader() is true; reading it otherwise throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mTitleBar: TitleBar
    lateinit var parentLinearLayout: LinearLayout

    /**
     * Stays null when the second type argument is ViewDataBinding itself or not a ViewDataBinding
     * subclass.
     */
    var mBinding: VDB? = null
    private var dialog: LoadingProgressBar? = null

    /**
     * Clears whatever the content frame held on each call, so the wrapper is always its only
     * child.
     */
    private fun initContentView(): LinearLayout {
        val contentFrameLayout = findViewById<ViewGroup>(android.R.id.content)
        contentFrameLayout.removeAllViews()
        parentLinearLayout = LinearLayout(this)
        parentLinearLayout?.orientation = LinearLayout.VERTICAL
        contentFrameLayout.addView(parentLinearLayout)
        if (isHeader()) {
            mTitleBar = TitleBar(this, null)
            parentLinearLayout.addView(mTitleBar)
        }
        return parentLinearLayout
    }

    /**
     * Walks up the superclasses until one has a parameterized generic superclass whose second type
     * argument is a Class. A ClassCastException covers both a non-parameterized superclass and a
     * non-Class argument. Only a proper ViewDataBinding subclass is inflated through
     * DataBindingUtil, with this activity as lifecycleOwner so LiveData expressions update.
     */
    open fun initViewDataBinding() {
        var tempClass: Class<*> = javaClass
        var vbClass: Class<*>? = null

        while (vbClass == null) {
            try {
                vbClass =
                    (tempClass.genericSuperclass as ParameterizedType).actualTypeArguments[1] as Class<*>
            } catch (e: ClassCastException) {
                tempClass = tempClass.superclass as Class<*>
            }

        }
        if (ViewDataBinding::class.java != vbClass && ViewDataBinding::class.java.isAssignableFrom(
                vbClass!!
            )
        ) {
            //这里要把布局view拿进来进行包装
            val rootView = initContentView()
            mBinding =
                DataBindingUtil.inflate(LayoutInflater.from(this), layoutId(), rootView, true)
            mBinding?.run {
                lifecycleOwner = this@BaseKTActivity
            }
        } else {
            setContentView()
        }
        createViewModel()
    }

    /**
     * 创建viewModel
     *
     */
    open fun createViewModel() {
        // Uses the first parameterized superclass and falls back to BaseViewModel when type
        // argument 0 is not a Class. The ViewModelProvider is scoped to this activity.
        var cls: Class<*> = javaClass
        while (cls.genericSuperclass !is ParameterizedType) {
            cls = cls.superclass as Class<*>
        }
        val type = cls.genericSuperclass
        if (type is ParameterizedType) {
            val tp = type.actualTypeArguments[0]
            cls = tp as? Class<*> ?: BaseViewModel::class.java
            viewModel = ViewModelProvider(this, ViewModelFactory()).get(cls as Class<ViewModel>) as VM
        }
    }

    fun setContentView() {
        initContentView()
        setContentView(layoutId())
    }

    /**
     * 设置 View
     *
     * @param layoutResID
     */
    override fun setContentView(layoutResID: Int) {
        // Inflates into the wrapper rather than the window content, keeping the title bar above
        // it.
        LayoutInflater.from(this).inflate(layoutResID, parentLinearLayout, true)
    }


    /**
     * 设置 View
     *
     * @param view new view
     */
    override fun setContentView(view: View?) {
        parentLinearLayout.addView(view)
    }

    /**
     * 设置 View
     *
     * @param view   new view
     * @param params layout params
     */
    override fun setContentView(view: View?, params: ViewGroup.LayoutParams?) {
        parentLinearLayout.addView(view, params)
    }

    /**
     * for ui result
     *
     * @param msg
     */
    open fun handleEvent(msg: Message) {

    }

    /**
     * 等同DefUI 中的 showDialog 和 dismissDialog 不需要可以自己调用
     */
    fun showLoading() {
        // One dialog is created lazily and reused for every later show.
        if (dialog == null) {
            dialog = LoadingProgressBar(this)
        }
        dialog?.loadingShow()
    }

    fun dismissLoading() {
        // Dismisses only a dialog that exists and is currently showing, so extra calls do nothing.
        if (dialog != null && dialog!!.isShowing())
            dialog!!.dismiss()
    }

    fun msgToast(msg: String) {
        // Empty messages are dropped without showing a toast.
        if (TextUtils.isEmpty(msg)) {
            return
        }
        ToastUtils.show(msg)
    }

    abstract fun layoutId(): Int

    open fun setFullScreen() {
        val decorView = window.decorView
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
        window.statusBarColor = Color.TRANSPARENT
        lifecycleScope
    }

    abstract fun initView(savedInstanceState: Bundle?)

    abstract fun initData()
    //区分每个页面是否带titleBar

    open fun isHeader(): Boolean = true

    /**
     * 沉浸式状态栏
     */
    open fun setStatusBar() {
        // Lays content under a transparent status bar, then pads the binding root by the status
        // bar height so it is not covered. Without a binding no padding is applied.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
        getWindow().setStatusBarColor(Color.TRANSPARENT)
        if (mBinding != null) {
            val rootView: View? = mBinding!!.root
            if (rootView != null) {
                rootView.setPadding(0, BarUtils.getStatusBarHeight(), 0, 0)
            }
        }
    }

    open fun isFullScreen(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        try {
            // Reads decorView so the window installs its decor before super.onCreate; any
            // exception is only printed.
            window?.run {
                decorView
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.onCreate(savedInstanceState)
        if (null != savedInstanceState) {
            LogUtils.e(
                "BaseKTActivity",
                "${this.toString()} 非常规销毁例如用户手动降级了app权限, 重启启动页恢复数据"
            )
            ProviderUtil.getAppProvider().reStartSplashActivity()
        }
        // This must come before the next two lines, because both read the lateinit viewModel that
        // this call assigns.
        initViewDataBinding()
        lifecycle.addObserver(viewModel)
        registorDefUIChange()
        setStatusBar()
        initView(savedInstanceState)
        initData()

        if (isFullScreen()) {
            setFullScreen()
        }
    }

    /**
     * Each observer is bound to this activity's lifecycle, so no events are delivered after it is
     * destroyed.
     */
    private fun registorDefUIChange() {
        //显示弹窗
        viewModel.defUI.showDialog.observe(this) {
            showLoading()
        }
        //关闭弹窗
        viewModel.defUI.dismissDialog.observe(this) {
            dismissLoading()
        }
        viewModel.defUI.toastEvent.observe(this) {
            ToastUtils.show(it)
        }
        viewModel.defUI.msgEvent.observe(this,) {
            handleEvent(it)
        }
    }
}
