/*
 * Provides a SmartRefreshLayout footer that shows a looping loading animation while content loads.
 * initView picks one of two layouts once, at construction: an SVGAImageView when
 * CommonUtil.isDebugBuild() is true and context is non-null, otherwise an ImageView holding a
 * GifDrawable, or a static image if the GIF cannot be opened. The layout's callbacks
 * onStateChanged, onStartAnimator and onFinish then start or stop whichever animation exists,
 * checking isDebugBuild again each time, while the drag and color callbacks do nothing.
 */
package com.chat.im.dialog

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import com.chat.base.util.CommonUtil
import com.chat.base.util.LogUtils
import com.chat.im.R
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.scwang.smart.refresh.layout.api.RefreshFooter
import com.scwang.smart.refresh.layout.api.RefreshKernel
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.constant.SpinnerStyle
import com.scwang.smart.refresh.layout.util.SmartUtil
import java.io.IOException
import pl.droidsonroids.gif.GifDrawable

/**
 * 自定义底部刷新组件，支持 GIF 或 SVGA 加载动画
 */
class GifRefreshFooter :LinearLayout, RefreshFooter {
    /**
     * Set only on the GIF path; it stays null in the SVGA and fallback layouts, so every start and
     * stop call null-checks it.
     */
    @JvmField
    var gifDrawable: GifDrawable? = null
    /**
     * Holds whichever child initView added; it is an SVGAImageView only on the SVGA path, and that
     * type check is how loadAndPlaySVGA and stopLoadingAnimation decide whether to act.
     */
    @JvmField
    var imageView: ImageView? = null

    constructor(context: Context?) : super(context) {
        initView(context)
    }
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView(context)
    }

    /**
     * All three constructors route here, so the branch depends on CommonUtil.isDebugBuild() at
     * construction time; if context is null the else branch runs regardless, and later SVGA calls
     * then find no SVGAImageView and do nothing.
     */
    fun initView(context: Context?) {

        // 确保context不为null时才使用SVGA
        if (CommonUtil.isDebugBuild() && context != null) {
            gravity = Gravity.CENTER
            layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // 使用SVGAImageView
            imageView = SVGAImageView(context)

            // 24dp square with no minimumHeight, unlike the 60dp GIF (80dp minimum) and 40dp
            // fallback (60dp minimum) sizes below.
            addView(imageView, SmartUtil.dp2px(24f), SmartUtil.dp2px(24f))
            (imageView as SVGAImageView).loops = 0 // 无限循环
            (imageView as SVGAImageView).clearsAfterStop = false
        }else{
            try {
                gravity = Gravity.CENTER
                layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                imageView = ImageView(context)
                // The GifDrawable constructor can throw IOException; that happens before addView,
                // so the ImageView created just above is never attached and the catch block builds
                // its own.
                gifDrawable = GifDrawable(resources, R.drawable.more)
                imageView!!.setImageDrawable(gifDrawable)

                addView(imageView,SmartUtil.dp2px(60f),SmartUtil.dp2px(60f))
                minimumHeight = SmartUtil.dp2px(80f)
            }catch (e: IOException) {
                e.printStackTrace()
                // 处理加载失败的情况
                Log.e("GifError", "加载GIF失败: ${e.message}")
                // gifDrawable stays null here, so later start and stop calls only toggle the
                // visibility of this static image.
                imageView = ImageView(context)
                imageView!!.setImageResource(com.chat.im.R.drawable.dialog_chat_voice_bg) // 或默认图片作为替代
                addView(imageView,SmartUtil.dp2px(40f),SmartUtil.dp2px(40f))
                minimumHeight = SmartUtil.dp2px(60f)
            }
        }

    }

    override fun onHorizontalDrag(percentX: Float, offsetX: Int, offsetMax: Int) {
    }

    override fun isSupportHorizontalDrag(): Boolean {
        return false
    }

    override fun onInitialized(kernel: RefreshKernel, height: Int, maxDragHeight: Int) {
    }

    override fun onMoving(isDragging: Boolean, percent: Float, offset: Int, height: Int, maxDragHeight: Int) {
    }

    override fun onReleased(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {

    }

    /**
     * In the SVGA branch this re-parses the asset on every call; otherwise it shows the view and
     * starts the GIF if one loaded.
     */
    override fun onStartAnimator(layout: RefreshLayout, height: Int, maxDragHeight: Int) {
        // 获取SVGAImageView并开始播放动画
        if (CommonUtil.isDebugBuild()) {
            loadAndPlaySVGA()
        } else {
            if (imageView != null)
                imageView!!.visibility = View.VISIBLE
            if (gifDrawable != null)
                gifDrawable!!.start()
        }
    }

    /**
     * Hides or clears the animation, then returns 100 as the finish animation duration in
     * milliseconds reported to the layout.
     */
    override fun onFinish(refreshLayout: RefreshLayout, success: Boolean): Int {
        if (CommonUtil.isDebugBuild()) {
            stopLoadingAnimation()
        } else {
            if (imageView != null)
                imageView!!.visibility = View.GONE
            if (gifDrawable != null)
                gifDrawable!!.stop()
        }

        return 100
    }

    override fun setPrimaryColors(vararg colors: Int) {
    }

    override fun getView(): View {
        return this
    }

    override fun getSpinnerStyle(): SpinnerStyle {
        // Translate makes the footer move together with the content as it is pulled, rather than
        // staying fixed behind it.
        return SpinnerStyle.Translate
    }

    override fun setNoMoreData(noMoreData: Boolean): Boolean {
        // Returning false reports that this footer has no no-more-data display of its own.
        return false
    }

    override fun autoOpen(duration: Int, dragRate: Float, animationOnly: Boolean): Boolean {
        return false
    }

    override fun onStateChanged(
        refreshLayout: RefreshLayout,
        oldState: RefreshState,
        newState: RefreshState
    ) {
        when (newState) {
            RefreshState.Refreshing -> {
                if (CommonUtil.isDebugBuild()) {
                    loadAndPlaySVGA()
                } else {
                    if (imageView != null)
                        imageView!!.visibility = View.VISIBLE
                    if (gifDrawable != null)
                        gifDrawable!!.start()
                }

            }

            // No isDebugBuild check here; on the SVGA path gifDrawable is null, so this only makes
            // the view visible, and playback comes from onStartAnimator.
            RefreshState.Loading -> {
                // 进入加载状态时，显示加载图标
                if (imageView != null)
                    imageView!!.visibility = View.VISIBLE
                if (gifDrawable != null)
                    gifDrawable!!.start()
            }
            else -> {}
        }
    }

    /**
     * Each call builds a new SVGAParser and decodes loading_anim.svga from assets; the drawable is
     * set and playback starts only in onComplete, and a decode error is just logged, leaving the
     * view empty.
     */
    fun loadAndPlaySVGA() {

        if (imageView is SVGAImageView) {
            val svgaImageView = imageView as SVGAImageView
            val parser = SVGAParser(svgaImageView.context)
            parser.decodeFromAssets("loading_anim.svga", object : SVGAParser.ParseCompletion {
                override fun onComplete(videoItem: SVGAVideoEntity) {
                    val drawable = SVGADrawable(videoItem)
                    svgaImageView.setImageDrawable(drawable)
                    svgaImageView.startAnimation()
                }

                override fun onError() {
                    LogUtils.e("SVGA>>>", "SVGA 解析失败: loading_anim.svga")
                }
            }, null)
        }
    }

    /**
     * Stops playback and clears the drawable explicitly, since clearsAfterStop is false; the next
     * start decodes the asset again.
     */
    fun stopLoadingAnimation() {
        if (imageView is SVGAImageView) {
            val svgaImageView = imageView as SVGAImageView
            svgaImageView.stopAnimation()
            svgaImageView.clear()
        }
    }

}
