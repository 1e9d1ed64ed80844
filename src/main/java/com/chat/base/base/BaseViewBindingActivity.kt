/*
 * Builds the screen from a ViewBinding that the subclass supplies, and by default puts it under a
 * centred title bar inside a vertical LinearLayout. It also applies a stored language to the base
 * context and turns short horizontal swipes that start near either screen edge into back presses.
 * onCreate runs these steps in order: restart the splash if state was restored, build the root,
 * initStatusBar, setContentView, wire the title bar's back button, then initView. A back press on
 * the only activity in activityStack of a non-debug build opens an exit confirmation dialog
 * instead of leaving.
 */
package com.chat.base.base

import android.content.Context
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import com.blankj.utilcode.util.StringUtils
import com.chat.base.R
import com.chat.base.ktx.activityStack
import com.chat.base.net.utils.SharedPreferencesUtils
import com.chat.base.provider.ProviderUtil
import com.chat.base.util.CommonUtil
import com.chat.base.util.LanguageUtils
import com.chat.base.util.LogUtils
import com.chat.base.widget.CenterTitleBar
import com.chat.base.widget.ExitConfirmDialog
import com.gyf.immersionbar.ImmersionBar
import com.lxj.xpopup.XPopup

abstract class BaseViewBindingActivity<VB : ViewBinding> : AppCompatActivity() {


    // 初始化标志位，防止重复触发
    private var isEdgeSlideHandled = false

    private val H_EDGE_SLIDE_THRESHOLD = 10 // 横向滑动阈值，过滤微小移动
    private val V_EDGE_SLIDE_THRESHOLD = 20 // 垂直滑动阈值，过滤微小移动
    /**
     * All three limits are compared with raw MotionEvent coordinates, so they are pixels rather
     * than dp.
     */
    private val EDGE_WIDTH = 60 //多长的边缘宽度判断为边缘滑动

    /**
     * The origin of the current gesture, recorded on ACTION_DOWN; every later ACTION_MOVE measures
     * against it, not against the previous move.
     */
    private var startX = 0f
    private var startY = 0f


    fun hideSoftInput(view: View) {
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * 显示软键盘
     */
    fun showSoftInput(view: View) {
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(view, 0)
    }

    /**
     * Returns true only when v is an EditText and the touch falls outside its rectangle taken from
     * getLocationInWindow. Because the comparisons are strict, a touch exactly on the border
     * counts as outside. Example: an EditText at (0,100) sized 300x50 gives true for a touch at
     * y=160. Any other view type returns false.
     */
    fun isShouldHideInput(
        v: View,
        event: MotionEvent
    ): Boolean {
        if (v is EditText) {
            val leftTop = intArrayOf(0, 0)
            v.getLocationInWindow(leftTop)
            val left = leftTop[0]
            val top = leftTop[1]
            val bottom = top + v.height
            val right = left + v.width
            return !(event.x > left && event.x < right
                    && event.y > top && event.y < bottom)
        }
        return false
    }

    /**
     * Created on first access, which is inside onCreate, by calling generateViewBinding once;
     * later reads reuse the same binding.
     */
    open val mBinding: VB by lazy {
        generateViewBinding()
    }

    /** For Kotlin subclasses that call the getter by its Java name. */
    @JvmName("mBindingOf")
    fun getMBinding(): VB = mBinding

    /**
     * Built from the layoutInflater's context; onCreate attaches it only when hasHeader() is true.
     */
    private val centerTitleBar: CenterTitleBar by lazy {
        CenterTitleBar(layoutInflater.context, null)
    }

    /**
     * Overriding this does not change which bar onCreate adds or wires, because onCreate uses
     * centerTitleBar directly.
     */
    open val mTitleBar: CenterTitleBar
        get() = centerTitleBar


    abstract fun generateViewBinding(): VB

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When saved state is being restored, the app provider is asked to restart the splash
        // screen, yet this activity still goes on to build its own UI.
        if (null != savedInstanceState) {
            ProviderUtil.getAppProvider().reStartSplashActivity()
        }
        //非常规销毁例如用户手动降级了app权限，重启了启动页
        val rootView: View = if (hasHeader()) {
            val parentView = LinearLayout(this)
            parentView.layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
            )
            parentView.orientation = LinearLayout.VERTICAL
            // 获取根布局的背景并设置给父布局
            val rootBackground = mBinding.root.background
            parentView.background = rootBackground
            parentView.fitsSystemWindows = true
            // For the "ar" language the back icon is mirrored horizontally to suit right-to-left
            // layout.
            if (SharedPreferencesUtils.getInstance(parentView.context).getLanguage() == "ar") {
                centerTitleBar.backView.scaleX = -1f
            }
            parentView.addView(centerTitleBar)
            val view = mBinding.root
            // The root's layout params are replaced with LinearLayout params so it is laid out
            // correctly inside the vertical wrapper.
            view.layoutParams =
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT
                )
            parentView.addView(view)
            parentView
        } else {
            mBinding.root
        }

        initStatusBar()
        setContentView(rootView)
        // The back listener goes through onBackPressedDispatcher, so registered callbacks or
        // onBackPressed decide what happens.
        if (hasHeader()) {
            centerTitleBar.setBackListener {
                onBackPressedDispatcher.onBackPressed()
            }
        }
        initView()
    }

    open fun hasHeader(): Boolean = true

    open fun initStatusBar() {
        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .init()
    }

    abstract fun initView()

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }


    /**
     * The context is wrapped with the stored language. A null context or any exception falls back
     * to the unmodified context, so attaching never fails here.
     */
    override fun attachBaseContext(newBase: Context?) {
        try {
            if (newBase == null) {
                super.attachBaseContext(newBase)
                return
            }
            super.attachBaseContext(LanguageUtils.changeLanguage(newBase))
        } catch (e: Exception) {
            super.attachBaseContext(newBase)
        }
    }

    /**
     * An outside tap cannot dismiss the dialog; only confirming finishes this activity.
     */
    private fun showExitConfirmDialog() {
        XPopup.Builder(this)
            .dismissOnTouchOutside(false)
            .isDestroyOnDismiss(true)
            .asCustom(
                ExitConfirmDialog(
                    this,
                    StringUtils.getString(R.string.exit_title),
                    StringUtils.getString(R.string.exit_content),
                    StringUtils.getString(R.string.rc_cancel),
                    StringUtils.getString(R.string.rc_confirm)
                ) {
                    finish()
                }
            )
            .show()

    }

    /**
     * Every event is logged. On MOVE, the left edge is checked first and then the right edge.
     * Example: startX=30, currentX=45 and deltaY=5 pass all three limits (30<60, 15>10, 5<20), so
     * back is pressed. When a swipe fires, the method returns true without calling super, which
     * consumes that move. Because deltaY is measured from the start point, a vertical drift of 20
     * px or more blocks the swipe.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        LogUtils.d("dispatchTouchEvent", "action: ${ev.action}, x: ${ev.x}, y: ${ev.y}")
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                startX = ev.x
                startY = ev.y
                isEdgeSlideHandled = false
            }

            MotionEvent.ACTION_MOVE -> {
                // 当前坐标位置
                val currentX = ev.x
                val currentY = ev.y
                val screenWidth = resources.displayMetrics.widthPixels
                // 垂直方向偏移量
                val deltaY = Math.abs(currentY - startY)
                // 边缘侧滑返回
                if (!isEdgeSlideHandled) {
                    // 左侧边缘右滑
                    if (startX < EDGE_WIDTH && currentX - startX > H_EDGE_SLIDE_THRESHOLD
                        && deltaY < V_EDGE_SLIDE_THRESHOLD
                    ) {
                        LogUtils.i("dispatchTouchEvent：触发左侧边缘右滑")
                        isEdgeSlideHandled = true
                        onBackPressed()
                        return true
                    }
                }
                if (!isEdgeSlideHandled) {
                    // 右侧边缘左滑
                    if (startX > screenWidth - EDGE_WIDTH && startX - currentX > H_EDGE_SLIDE_THRESHOLD
                        && deltaY < V_EDGE_SLIDE_THRESHOLD
                    ) {
                        LogUtils.i("dispatchTouchEvent：触发右侧边缘左滑")
                        isEdgeSlideHandled = true
                        onBackPressed()
                        return true
                    }
                }

            }

        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onBackPressed() {
        LogUtils.d("dispatchTouchEvent", "activityList.size: ${activityStack.size}")
        // Only in release builds, when this is the sole activity on the stack, does back ask for
        // confirmation before finishing.
        if (activityStack.size == 1 && !CommonUtil.isDebugBuild()) {
            showExitConfirmDialog()
        } else {
            super.onBackPressed()
        }
    }

}
