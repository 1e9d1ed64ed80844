/*
 * Shows one app-wide floating bubble with a room icon that can be tapped to go back to the room or
 * dragged to the bottom to close it. showWindow adds the view through FloatingManager and records
 * its first position. closeFloatView removes the view and resets the flags, so showWindow can add
 * it again. onTouchEvent separates taps from drags: a tap runs backRoom, while a drag opens an
 * AreaCloseRoomDialog, and a release within 250 px of the bottom runs closeCallback and closes the
 * view. isShowing, isCloseViewShowing and areaCloseDialog are shared by these paths.
 */
package com.chat.flutterlib.floatview

import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.widget.FrameLayout
import com.blankj.utilcode.util.LogUtils
import com.chat.base.R
import com.chat.base.base.BaseApp
import com.chat.base.imageload.DFImage
import com.chat.base.ktx.getTopActivity
import com.chat.base.ktx.setOnNoDoubleClickListener
import com.chat.base.net.utils.SharedPreferencesUtils
import com.chat.base.util.ScreenUtils
import com.chat.flutterlib.databinding.ViewFloatBinding
import com.chat.flutterlib.dialog.AreaCloseRoomDialog
import com.lxj.xpopup.XPopup
import com.welritra.floatingview.FloatingMagnetView
import com.welritra.floatingview.FloatingManager
import me.jessyan.autosize.AutoSizeConfig
import org.greenrobot.eventbus.EventBus
import kotlin.math.abs

/**
 * The constructor is private and getInstance is the only way to build the view, so both lambdas
 * come from the first caller.
 */
class RoomFloatView private constructor(
    private val backRoom: () -> Unit,
    val closeCallback: () -> Unit
) : FloatingMagnetView(BaseApp.getInstance().applicationContext, null, 0) {
    private val slop = 4  //灵敏度，数值越大灵敏度越低
    private var downX = 0f
    private var downY = 0f
    /**
     * Own position captured on the first touch or the first show; 0f means not yet recorded, so a
     * real position of exactly 0 counts as unset.
     */
    private var originX = 0f
    private var originY = 0f
    private var areaCloseDialog: AreaCloseRoomDialog? = null

    private val screenHeight by lazy { ScreenUtils.getScreenHeight() - ScreenUtils.getStatusBarHeight() }

    private var move = false
    private var isCloseViewShowing = false
    private var touchTimeMillis = 0L
    /**
     * Inflated into this view the first time any method touches mBinding.
     */
    private val mBinding: ViewFloatBinding by lazy {
        ViewFloatBinding.inflate(
            LayoutInflater.from(context), this, true
        )
    }

    private var isShowing = false
    private fun closeFloatViewAndCallback() {
        closeCallback()
        closeFloatView()
    }

    private fun showBottomCloseView() {
        // The dialog is reused while the top activity stays the same; isDestroyOnDismiss(false)
        // keeps it alive until closeFloatView or destroy clears it.
        val topActivity = getTopActivity()
        if (areaCloseDialog == null || areaCloseDialog?.context !== topActivity) {
            areaCloseDialog?.destroy()
            areaCloseDialog = topActivity?.let { AreaCloseRoomDialog(it) }
        }
        // If there is no top activity, nothing is shown and isCloseViewShowing stays false, so the
        // next MOVE event tries again.
        getTopActivity()?.let {
            XPopup.Builder(it)
                .isDestroyOnDismiss(false)
                .hasShadowBg(false)
                .asCustom(areaCloseDialog)
                .show()
            isCloseViewShowing = true
        }
    }

    /**
     * Setting areaCloseDialog to null makes showBottomCloseView build a new dialog. The companion
     * instance is not cleared, so getInstance keeps returning this same view.
     */
    fun closeFloatView() {
        this.isShowing = false
        isCloseViewShowing = false
        areaCloseDialog?.dismiss()
        areaCloseDialog = null
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        FloatingManager.get().remove(this)
    }

    fun destroy() {
        areaCloseDialog?.destroy()
        areaCloseDialog = null
    }

    companion object {
        var instance: RoomFloatView? = null

        /**
         * Double-checked creation: once instance exists, later calls return it and ignore their
         * backRoom and closeCallback arguments.
         */
        fun getInstance(backRoom: () -> Unit, closeCallback: () -> Unit): RoomFloatView {
            if (instance == null) {
                synchronized(RoomFloatView::class.java) {
                    if (instance == null) {
                        instance = RoomFloatView(backRoom, closeCallback)
                    }
                }
            }
            return instance!!
        }
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event == null) return false
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                if (originX == 0f) {
                    originX = x
                }
                if (originY == 0f) {
                    originY = y
                }
                downX = event.rawX
                downY = event.rawY
                move = false
                isCloseViewShowing = false
            }
            MotionEvent.ACTION_UP -> {
                mBinding.ivCloseRight.visibility = VISIBLE
                // A tap counts only with no movement and more than 1000 ms since the last accepted
                // tap; touchTimeMillis starts at 0, so the first tap passes.
                if (!move && System.currentTimeMillis() - touchTimeMillis > 1000) {
                    touchTimeMillis = System.currentTimeMillis()
                    //恢复界面
                    if (isShowing) {
                        // closeFloatView also clears isCloseViewShowing, so when isShowing is set
                        // the bottom-zone check below is skipped for this tap.
                        closeFloatView()
                    }
                    backRoom()
                }
                LogUtils.e("测试滑动弹窗 $isCloseViewShowing  $areaCloseDialog  ${areaCloseDialog?.isShow}")
                // Set only during MOVE, after the dialog has opened; a release outside the close
                // zone just hides the dialog.
                if (isCloseViewShowing) {
                    // E.g. with screenHeight 2000, a release at rawY 1800 gives 200, which is
                    // inside the zone; rawY 1700 gives 300 and only dismisses the dialog.
                    val diff = screenHeight - event.rawY
                    if (diff < 250) {   //拖拽到窗口底部，关闭整个房间
                        closeFloatViewAndCallback()
                    } else {
                        isCloseViewShowing = false
                        if (areaCloseDialog?.isShow == true) {
                            areaCloseDialog?.dismiss()
                        }
                    }
                }
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = event.rawX - downX
                val dy = event.rawY - downY
                // Either axis past slop marks a drag, e.g. dx = 3 and dy = 5 with slop 4 sets
                // move.
                if (abs(dx) > slop || abs(dy) > slop) {
                    move = true
                }
                try {
                    // Highlights the dialog's close area while the finger is within 250 px of the
                    // bottom, using the same test as ACTION_UP.
                    if (areaCloseDialog != null && areaCloseDialog?.isShow == true) {
                        val diff = screenHeight - event.rawY
                        val isClose = diff < 250
                        areaCloseDialog?.changeBottomCloseView(isClose)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                if (!isCloseViewShowing) {
                    showBottomCloseView()
                }
                if (move && mBinding.ivCloseRight.visibility == VISIBLE) {
                    mBinding.ivCloseRight.visibility = GONE
                }
            }
        }
        return super.onTouchEvent(event)

    }


    /**
     * 功能描述：根据所在边及语言（阿拉伯语左右相反）重置关闭按钮的显示
     */
    fun resetFloatView() {
        if (this.isNearestLeft()) {
            if (SharedPreferencesUtils.getInstance(context).language == "ar") {
                mBinding.ivCloseRight.visibility = GONE
            } else {
                mBinding.ivCloseRight.visibility = VISIBLE
            }
        } else {
            if (SharedPreferencesUtils.getInstance(context).language == "ar") {
                mBinding.ivCloseRight.visibility = VISIBLE
            } else {
                mBinding.ivCloseRight.visibility = GONE
            }
        }
    }

    fun showWindow(roomIcon: String) {
        if (isShowing) return
        this.isShowing = true
        val floating = FloatingManager.get()
        // originX is nonzero only after an earlier show or touch, so the first show keeps the
        // default x; later shows snap to the right edge, e.g. 1080 - 160 = 920, unless the
        // language is "ar".
        if (originX != 0F) x =
            (AutoSizeConfig.getInstance().screenWidth - width).toFloat()
        if (SharedPreferencesUtils.getInstance(context).language == "ar") {
            x = 0F
        }
        if (originY != 0F) y = originY
        val layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT
        )
        // Anchored bottom-end with a bottom margin of a quarter of screenHeight, e.g. 2000 gives
        // 500.
        layoutParams.gravity = Gravity.END or Gravity.BOTTOM
        layoutParams.setMargins(0, 0, 0, (screenHeight * 0.25).toInt())
        floating.add(this, layoutParams)
        mBinding.ivCloseRight.setOnNoDoubleClickListener {
            closeFloatViewAndCallback()
        }

        DFImage.loadImage(
            mBinding.imageOwnerHeader, roomIcon, 16,
            R.drawable.img_placeholder, R.drawable.img_placeholder
        )
        DFImage.loadResource(mBinding.ivVoicePlaying, com.chat.flutterlib.R.raw.ic_float_play, true)
        if (originX == 0f) {
            originX = x
        }
        if (originY == 0f) {
            originY = y
        }
        mBinding.ivCloseRight.visibility = VISIBLE
        if (SharedPreferencesUtils.getInstance(context).language == "ar") {
        }
    }
}
