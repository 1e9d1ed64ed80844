/*
 * An image view that loads its picture through DFImage from an asset, a path, a file or a URL, or
 * directly from a drawable resource. The init block reads the XML attributes once, at
 * construction, into the fields below. It then loads the asset if one is named, and otherwise the
 * resource if one is given.
 */
package com.chat.base.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import com.chat.base.R
import com.chat.base.imageload.DFImage
import java.io.File

/**
 * APNG图片播放器
 *
 */
class ApngImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : AppCompatImageView(context, attrs, defStyleAttr) {
    /**
     * Read from apng_loop_limit, default 0, and overwritten by setLoop.
     */
    var loopLimit: Int
    /**
     * Read from apng_auto_play, default true.
     */
    var autoPlay: Boolean
    /**
     * Read from png_type, default APNG; its values are the APNG and WEBP constants.
     */
    private var pngType: Int
    /**
     * Resource id from apng_src; 0 means none, and init checks for that before loading.
     */
    private var apngResource = 0

    /**
     * 指定循环次数
     * @param times 循环次数
     */
    fun setLoop(times: Int) {
        loopLimit = times
    }

    /**
     * 通过assets读取apng
     *
     * @param apngAsset apng在assets的文件名
     */
    fun setApngAsset(apngAsset: String) {
        val s = "file:///android_asset/${apngAsset}"
        DFImage.displayImage(this,s)
    }

    /**
     * 通过本地文件读取apng
     *
     * @param path apng的本地路径
     */
    fun setApngFile(path: String) {
        DFImage.displayImage(this,path)
    }

    /**
     * 通过本地文件读取apng
     *
     * @param file apng的本地文件
     */
    fun setApngFile(file: File) {
        DFImage.displayFile(this, file)
    }

    /**
     * 通过APNG的网络地址加载APNG图片
     *
     * @param path apng的网络地址
     * @param placeholderResId 占位图资源
     */
    @JvmOverloads
    fun setApngNet(path: String?, placeholderResId: Int = 0) {
        // A null, empty or whitespace-only path is ignored, so the view keeps whatever it showed
        // before.
        if (!path.isNullOrBlank()) {
            // The same resource is passed for both image arguments; the default 0 is passed
            // through unchanged.
            DFImage.displayUrl(this,path,placeholderResId,placeholderResId)
        }
    }



    /**
     * 通过drawable读取apng
     *
     * @param res apng的本地资源
     */
    fun setApngDrawable(res: Int) {
        setImageResource(res)
    }



    abstract class ApngAnimationCallback : Animatable2Compat.AnimationCallback() {
        override fun onAnimationEnd(drawable: Drawable) {
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }

    companion object {
        /**
         * 显示加载的图片是png/apng 或webp格式
         */
        const val APNG = 1
        const val WEBP = 2
    }

    init {
        val array = context.obtainStyledAttributes(attrs, R.styleable.ApngImageView)
        // Each value is copied out of the TypedArray before recycle, so loading after recycle is
        // allowed.
        pngType = array.getInt(R.styleable.ApngImageView_png_type, APNG)
        val apngAsset = array.getString(R.styleable.ApngImageView_apng_asset)
        apngResource = array.getResourceId(R.styleable.ApngImageView_apng_src, 0)
        loopLimit = array.getInteger(R.styleable.ApngImageView_apng_loop_limit, 0)
        autoPlay = array.getBoolean(R.styleable.ApngImageView_apng_auto_play, true)
        array.recycle()
        // The asset wins when both apng_asset and apng_src are set; with neither, nothing is
        // loaded.
        if (!apngAsset.isNullOrEmpty()) setApngAsset(apngAsset) else if (apngResource != 0) setApngDrawable(apngResource)
    }
}
