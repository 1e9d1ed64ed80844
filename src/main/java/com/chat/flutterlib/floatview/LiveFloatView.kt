/*
 * Shows a single app-wide floating mini window for a live room. It renders one of three states:
 * the video view, a slowly rotating avatar for audio, or the avatar with a text line when the
 * anchor is away or not live. showWindow stores the room state, adds the view through
 * FloatingManager, picks the state to render and, after a short delay, shows a one-time guide
 * popup. changeStatus switches the state while the window is showing. Touch handling treats a
 * short tap as a return to the room. Dragging opens a bottom close area, and releasing the finger
 * over that area closes the window and fires closeCallback.
 */
package com.chat.flutterlib.floatview

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.PopupWindow
import androidx.core.view.isVisible

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.SizeUtils
import com.chat.base.base.BaseApp
import com.chat.base.imageload.DFImage
import com.chat.base.ktx.AppScope
import com.chat.base.ktx.getTopActivity
import com.chat.base.ktx.setOnNoDoubleClickListener
import com.chat.base.util.LogUtils
import com.chat.base.util.LoginUtils
import com.chat.base.util.ScreenUtils
import com.chat.flutterlib.R
import com.chat.flutterlib.bean.LiveFloatStatus
import com.chat.flutterlib.databinding.ViewLiveFloatBinding
import com.chat.flutterlib.dialog.AreaCloseRoomDialog
import com.lxj.xpopup.XPopup
import com.welritra.floatingview.FloatingMagnetView
import com.welritra.floatingview.FloatingManager

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.math.abs

/**
 * Describe:全局浮窗控件
 *
 */
@SuppressLint("ViewConstructor", "ClickableViewAccessibility")
class LiveFloatView @JvmOverloads private constructor(
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    private val backRoom: () -> Unit,
    private val closeCallback: () -> Unit
) :
    FloatingMagnetView(BaseApp.getInstance().applicationContext, attrs, defStyleAttr) {

    /**
     * Set true when showWindow adds the view and false in closeFloatView. It stops the view being
     * added twice and stops state changes from rendering while the window is hidden.
     */
    private var isShowing = false
    private var mIsVideo = false
    private var mRoomId = 0
    private var mAnchorId: String? = null
    private var mStartLive = false
    private var mIsLeave = false
    private var mAvatar: String = ""
    private var popupWindow: PopupWindow? = null
    /**
     * On first access this inflates the layout and attaches it straight into this view.
     */
    val mBinding: ViewLiveFloatBinding by lazy {
        ViewLiveFloatBinding.inflate(LayoutInflater.from(context), this, true)
    }
    private var move = false
    /**
     * originX and originY hold the first position recorded, from showWindow or the first touch. A
     * value of 0 means not yet recorded. showWindow reapplies them before re-adding the view.
     */
    private var originX = 0f
    private var originY = 0f
    private var downX = 0f
    private var downY = 0f
    /**
     * Raw-pixel distance a finger must pass on either axis to count as a drag. A move of 8 px on
     * both axes stays a tap, while 11 px on one axis is a drag.
     */
    private val slop = 10
    private var areaCloseDialog: AreaCloseRoomDialog? = null
    private var isCloseViewShowing = false
    private var mAnimator: ObjectAnimator? = null
    /**
     * Time of the last accepted tap. Another tap within 1000 ms of it is ignored.
     */
    private var touchTimeMillis = 0L
    /**
     * Pending delayed switch to video. It is cancelled by a new switch or an offline render, so a
     * stale switch cannot replace a newer state.
     */
    private var videoJob: Job? = null

    /**
     * Computed once. It is compared with rawY to measure how far the finger is from the bottom of
     * the screen.
     */
    private val screenHeight: Int by lazy {
        ScreenUtils.getScreenHeight() - ScreenUtils.getStatusBarHeight()
    }

    companion object {
        private var instance: LiveFloatView? = null

        @SuppressLint("StaticFieldLeak")
        fun getInstance(backRoom: () -> Unit, closeCallback: () -> Unit): LiveFloatView {
            if (instance == null) {
                synchronized(LiveFloatView::class.java) {
                    if (instance == null) {
                        instance = LiveFloatView(
                            backRoom = backRoom,
                            closeCallback = closeCallback
                        )
                    }
                }
            }
            return instance!!
        }
    }

    private fun checkGuide() {
        // The key is per user id, so each logged-in user sees the guide once. The flag is written
        // before the popup is built, so a failure while showing still counts as shown.
        val key = "key_guide_float_" + LoginUtils.getUid()
        if (!SPUtils.getInstance().getBoolean(key, false)) {
            SPUtils.getInstance().put(key, true)
            try {
                val contentView = LayoutInflater.from(context)
                    .inflate(R.layout.guide_layout_float, null)
                popupWindow = PopupWindow(
                    contentView,
                    SizeUtils.dp2px(130f),
                    SizeUtils.dp2px(28f),
                    false
                )
                popupWindow?.isOutsideTouchable = false
                // Anchored to the top activity's content view at bottom-right, 360dp above the
                // bottom edge. Any exception thrown here is caught and only printed.
                popupWindow?.showAtLocation(
                    ActivityUtils.getTopActivity().findViewById<android.view.View>(android.R.id.content),
                    Gravity.BOTTOM or Gravity.RIGHT,
                    SizeUtils.dp2px(0f),
                    SizeUtils.dp2px(360f)
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun closeFloatViewAndCallback() {
        // The caller is notified before the view is removed.
        closeCallback.invoke()
        closeFloatView()
    }


    private fun hideBottomCloseView() {
        isCloseViewShowing = false
        areaCloseDialog?.dismiss()
    }

    private fun removeGuide() {
        popupWindow?.dismiss()
        popupWindow = null
    }

    private fun renderAudioView() {
        mBinding.run {
            volcVideo.isVisible = false
            miniLiveAudioAvatar.isVisible = true
            liveText.isVisible = false
        }

        // The animator is built once and turns the avatar a full circle every 5 s with no end.
        // Later calls resume the paused animator instead of building a new one.
        if (mAnimator == null) {
            mAnimator = ObjectAnimator.ofFloat(mBinding.miniLiveAudioAvatar, "rotation", 0f, 360f)
                .setDuration(5000)
            mAnimator?.interpolator = LinearInterpolator()
            mAnimator?.repeatMode = ValueAnimator.RESTART
            mAnimator?.repeatCount = ValueAnimator.INFINITE
            mAnimator?.start()
        } else {
            mAnimator?.resume()
        }
    }


    /**
     * @param isLeave 主播主动离开一会
     */
    private fun renderOfflineView(isLeave: Boolean) {
        // Cancelled before the isShowing check, so a delayed video render cannot override the
        // offline state even when the window is hidden.
        videoJob?.cancel()
        if (!isShowing) {
            return
        }
        mBinding.run {
            mAnimator?.pause()
            miniLiveAudioAvatar.isVisible = true
            // Resets the rotation so the paused avatar stands upright.
            miniLiveAudioAvatar.rotation = 0f
            volcVideo.isVisible = false
            liveText.isVisible = true
            liveText.text = if (isLeave) "主播离开一会" else "主播未开播"
        }
    }

    /**
     * 视频轨道
     */
    private fun renderVideoView() {
        mBinding.run {
            miniLiveAudioAvatar.isVisible = false
            volcVideo.isVisible = true
            liveText.isVisible = false
            mAnimator?.pause()
        }
    }

    private fun showBottomCloseView() {
        val activity = getTopActivity()
        activity?.let {
            // The dialog is created once and reused across drags, because
            // isDestroyOnDismiss(false) keeps it alive after dismissal. If there is no top
            // activity, nothing is shown and isCloseViewShowing stays false, so the next move
            // event tries again.
            if (areaCloseDialog == null) areaCloseDialog = AreaCloseRoomDialog(it)
            XPopup.Builder(it)
                .isDestroyOnDismiss(false)
                .hasShadowBg(false)
                .asCustom(areaCloseDialog)
                .show()
            isCloseViewShowing = true
        }
    }

    private fun switchMediaType() {
        if (!isShowing) {
            return
        }
        videoJob?.cancel()
        // Video is rendered on the main thread after a 1 s delay, while audio renders at once.
        // Repeated calls within that second restart the delay.
        if (mIsVideo) {
            videoJob = AppScope.getScope().launch {
                delay(1000)
                withContext(Dispatchers.Main) {
                    renderVideoView()
                }
            }
        } else {
            renderAudioView()
        }
    }


    /**
     * Maps status events to fields and rendering. ANCHOR_ONLINE re-renders using the current
     * mIsVideo. ANCHOR_OFFLINE clears mStartLive but leaves mIsLeave unchanged.
     */
    fun changeStatus(type: LiveFloatStatus) {
        LogUtils.d("TAG", "miniWindow event type=$type")
        when (type) {
            LiveFloatStatus.LIVE_MODE_VIDEO -> {
                mIsVideo = true
                switchMediaType()
            }

            LiveFloatStatus.LIVE_MODE_AUDIO -> {
                mIsVideo = false
                switchMediaType()
            }

            LiveFloatStatus.ANCHOR_ONLINE -> {
                mIsLeave = false
                switchMediaType()
            }

            LiveFloatStatus.ANCHOR_LEAVE -> {
                mIsLeave = true
                renderOfflineView(true)
            }

            LiveFloatStatus.ANCHOR_OFFLINE -> {
                mStartLive = false
                renderOfflineView(false)
            }
        }
    }

    /**
     * Unlike closeFloatViewAndCallback, this does not invoke closeCallback. The animator is paused
     * rather than cancelled, so renderAudioView can resume it later.
     */
    fun closeFloatView() {
        isShowing = false
        mAnimator?.pause()
        hideBottomCloseView()
        FloatingManager.get().remove(this)
    }

    /**
     * Releases only the close dialog. The singleton instance itself is kept.
     */
    fun destroy() {
        areaCloseDialog?.destroy()
    }


    override fun onTouchEvent(event: MotionEvent?): Boolean {
        event ?: return false
        // Any touch other than the initial press dismisses the guide popup.
        if (event.action != MotionEvent.ACTION_DOWN) {
            removeGuide()
        }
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
            }
            MotionEvent.ACTION_MOVE -> {
                val deltaX = event.rawX - downX
                val deltaY = event.rawY - downY
                // Once set, move stays true until the next ACTION_DOWN resets it.
                if (abs(deltaX) > slop || abs(deltaY) > slop) {
                    move = true
                }
                try {
                    areaCloseDialog?.let { dialog ->
                        if (dialog.isShow()) {
                            // Distance from the bottom edge. With screenHeight 2000 and rawY 1800
                            // the value is 200, which is under 250, so the close area is
                            // highlighted.
                            val value = screenHeight - event.rawY
                            dialog.changeBottomCloseView(value < 250f)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // Any move event opens the close area, even one still within slop.
                if (!isCloseViewShowing) {
                    showBottomCloseView()//先现实，再设置手指悬停位置
                }
            }
            MotionEvent.ACTION_UP -> {
                // Counts as a tap only if there was no drag and more than 1 s has passed since the
                // last accepted tap. The window is closed before backRoom runs.
                if (!move && System.currentTimeMillis() - touchTimeMillis > 1000) {
                    touchTimeMillis = System.currentTimeMillis()
                    if (isShowing) {
                        closeFloatView()
                    }
                    backRoom.invoke()
                }
                // Releasing within 250 px of the bottom while the close area is shown closes the
                // window and fires closeCallback. For example, rawY 1800 with screenHeight 2000
                // qualifies.
                if (isCloseViewShowing && screenHeight - event.rawY < 250f) {
                    closeFloatViewAndCallback()
                }
                hideBottomCloseView()
            }
        }
        // The event is always passed on to FloatingMagnetView.
        return super.onTouchEvent(event)
    }


    /**
     * Stores the room state without touching the view, so changeStatus and switchMediaType use
     * these values.
     */
    fun setStatus(
        anchorId: String,
        roomId: Int,
        avatar: String,
        isVideo: Boolean,
        startLive: Boolean,
        isLeave: Boolean
    ) {
        mAnchorId = anchorId
        mRoomId = roomId
        mAvatar = avatar
        mIsVideo = isVideo
        mIsLeave = isLeave
        mStartLive = startLive
    }

    fun showWindow(
        anchorId: String,
        roomId: Int,
        avatar: String,
        isVideo: Boolean,
        startLive: Boolean,
        isLeave: Boolean
    ) {
        // Fields are updated even when the window is already showing, but the early return below
        // skips re-rendering in that case.
        mAnchorId = anchorId
        mRoomId = roomId
        mAvatar = avatar
        mIsVideo = isVideo
        mIsLeave = isLeave
        mStartLive = startLive
        isCloseViewShowing = false
        if (isShowing) {
            return
        }
        isShowing = true

        val floating = FloatingManager.get()
        // Restores the first recorded position before the view is re-added.
        if (originX != 0f) {
            x = originX
        }
        if (originY != 0f) {
            y = originY
        }
        val params = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // The default placement is bottom-end with a 190dp bottom margin.
        params.gravity = Gravity.BOTTOM or Gravity.END
        params.setMargins(0, 0, 0, SizeUtils.dp2px(190f))
        floating.add(this, params)
        DFImage.display(mBinding.miniLiveAudioAvatar, mAvatar)
        // The close button listener is set again on each show and also dismisses the guide popup.
        mBinding.ivClose.setOnNoDoubleClickListener {
            removeGuide()
            closeFloatViewAndCallback()
        }

        if (originX == 0f) {
            originX = x
        }
        if (originY == 0f) {
            originY = y
        }
        // Priority is not live first, then anchor away, then video or audio. Here video renders
        // immediately, without switchMediaType's 1 s delay.
        if (!mStartLive) {
            renderOfflineView(false)
        } else if (mIsLeave) {
            renderOfflineView(true)
        } else {
            if (mIsVideo) {
                renderVideoView()
            } else {
                renderAudioView()
            }
        }
        // Checks for the guide after 200 ms on the main thread, and only if the window is still
        // showing by then.
        AppScope.getScope().launch {
            delay(200)
            withContext(Dispatchers.Main) {
                if (isShowing) {
                    checkGuide()
                }
            }
        }
    }

}
