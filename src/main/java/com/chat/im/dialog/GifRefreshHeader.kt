/*
 * Provides a pull-to-refresh header for SmartRefreshLayout that shows a looping loading animation.
 * Construction builds one of two views: in debug builds an SVGA player whose animation is decoded
 * from an asset when a refresh starts, otherwise an ImageView driving a GIF drawable, with a
 * static image as fallback if the GIF fails to load. The layout calls onStateChanged,
 * onStartAnimator and onFinish, which show and start the animation, then stop and hide it. The
 * imageView field is shared by both paths, and the SVGA helpers act only when it holds an
 * SVGAImageView.
 */
package com.chat.im.dialog

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.chat.base.util.CommonUtil
import com.chat.base.util.LogUtils
import com.chat.im.R
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshKernel
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.constant.SpinnerStyle
import com.scwang.smart.refresh.layout.util.SmartUtil
import java.io.IOException
import pl.droidsonroids.gif.GifDrawable

class GifRefreshHeader : LinearLayout, RefreshHeader {
    /**
     * Stays null in debug builds and when the GIF fails to load, so every gifDrawable?.start() and
     * stop() call then does nothing.
     */
    @JvmField
    var gifDrawable: GifDrawable? = null
    @JvmField
    var imageView: ImageView? = null

    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView(context)
    }

    private fun initView(context: Context) {

        // Debug builds return early, so no GIF is loaded and minimumHeight is not set; the 24dp
        // SVGA view sits centered in a full-width row.
        if(CommonUtil.isDebugBuild() && context != null){
            gravity = Gravity.CENTER
            layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            imageView = SVGAImageView(context)
            addView(imageView, SmartUtil.dp2px(24f), SmartUtil.dp2px(24f))
            (imageView as? SVGAImageView)?.loops = 0
            (imageView as? SVGAImageView)?.clearsAfterStop = false
            return
        }
        try {
            gravity = Gravity.CENTER
            layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)

            // 加载 GIF
            imageView = ImageView(context)
            // Throws IOException when the resource cannot be decoded, which sends control to the
            // fallback below.
            gifDrawable = GifDrawable(resources, R.drawable.loading)
            imageView?.setImageDrawable(gifDrawable)
            addView(imageView, SmartUtil.dp2px(40f), SmartUtil.dp2px(40f))
            // With centered gravity, the 60dp minimum leaves 10dp above and below the 40dp image
            // (60 - 40 = 20).
            minimumHeight = SmartUtil.dp2px(60f)

        } catch (e: IOException) {
            e.printStackTrace()
            // GIF 加载失败时使用静态图片作为备用
            Log.e("GifError", "加载GIF失败: ${e.message}")
            // The fallback sets no gifDrawable, so later callbacks only change this view's
            // visibility.
            imageView = ImageView(context).apply {
                setImageResource(R.drawable.dialog_chat_voice_bg)
            }
            addView(imageView, SmartUtil.dp2px(40f), SmartUtil.dp2px(40f))
            minimumHeight = SmartUtil.dp2px(60f)
        }
    }


    override fun onInitialized(kernel: RefreshKernel, height: Int, maxDragHeight: Int) {
    }

    override fun onMoving(isDragging: Boolean, percent: Float, offset: Int, headerHeight: Int, maxDragHeight: Int) {
    }

    override fun onReleased(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {
    }

    override fun onStartAnimator(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {
        // Debug builds decode the asset anew on each call.
        if(CommonUtil.isDebugBuild()){
            loadAndPlaySVGA()
            return
        }
        // 开始动画
        imageView?.visibility = View.VISIBLE
        gifDrawable?.start()
    }


    override fun onFinish(refreshLayout: RefreshLayout, success: Boolean): Int {
        if(CommonUtil.isDebugBuild()){
            stopSvgaAnimation()
            // The returned value is the delay in milliseconds the layout waits before closing the
            // header.
            return 100
        }
        // 停止动画
        gifDrawable?.stop()
        // Because the view is hidden here, the PullDownToRefresh branch must make it visible again
        // on the next pull.
        imageView?.visibility = View.GONE
        return 100
    }

    override fun onHorizontalDrag(percentX: Float, offsetX: Int, offsetMax: Int) {
    }

    override fun isSupportHorizontalDrag(): Boolean = false

    override fun setPrimaryColors(vararg colors: Int) {
    }

    override fun onStateChanged(
        refreshLayout: RefreshLayout,
        oldState: RefreshState,
        newState: RefreshState
    ) {
        when (newState) {
            // Both this branch and onStartAnimator start playback, so in debug builds the asset
            // may be decoded twice per refresh.
            RefreshState.Refreshing -> {
                if(CommonUtil.isDebugBuild()){
                    loadAndPlaySVGA()
                    return
                }
                imageView?.visibility = View.VISIBLE
                gifDrawable?.start()
            }

            // While pulling, the GIF is shown frozen on its current frame; the SVGA view is
            // neither started nor stopped here.
            RefreshState.PullDownToRefresh -> {
                // 显示拉动下拉的状态
                imageView?.visibility = View.VISIBLE
                gifDrawable?.stop()
            }

            else -> {
                // 不改变状态
            }
        }
    }

    override fun autoOpen(duration: Int, dragRate: Float, animationOnly: Boolean): Boolean {
        return false
    }

    override fun getSpinnerStyle(): SpinnerStyle {
        // Translate makes the header move down with the content as it is pulled.
        return SpinnerStyle.Translate
    }

    override fun getView(): View {
        return this
    }

    private fun stopSvgaAnimation() {
        (imageView as? SVGAImageView)?.let { svgaimageview ->
            svgaimageview.stopAnimation()
            // Clearing drops the drawable, so the next refresh must decode the asset again through
            // loadAndPlaySVGA.
            svgaimageview.clear()
        }
    }

    private fun loadAndPlaySVGA() {
        (imageView as? SVGAImageView)?.let { svgaImageView ->
            val parser = SVGAParser(svgaImageView.context)
            // Decoding completes through the callback, so the drawable is set and the animation
            // starts only after parsing succeeds.
            parser.decodeFromAssets("loading_anim.svga", object : SVGAParser.ParseCompletion {
                override fun onComplete(videoItem: SVGAVideoEntity) {
                    // 1. 创建 Drawable
                    val drawable = SVGADrawable(videoItem)
                    svgaImageView.setImageDrawable(drawable)
                    // 2. 开始动画
                    svgaImageView.startAnimation()
                }

                // On failure the view stays empty and only a log line is written.
                override fun onError() {
                    // 错误回调
                    LogUtils.d("SVGA>>>", "SVGA 解析失败: loading_anim.svga")
                }
            }, null)
        }
    }
}
