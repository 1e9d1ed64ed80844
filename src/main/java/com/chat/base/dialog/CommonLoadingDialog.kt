/*
 * Shows a modal loading dialog with optional text and a looping SVGA animation read from assets.
 * The companion manages it through one weakly held instance. show reuses the held dialog while it
 * is still added; otherwise it creates one, sets its text and shows it on the top
 * FragmentActivity. hide dismisses the dialog and clears the reference. Both dismiss overrides and
 * onDestroyView stop and clear the animation and drop the image view reference, and onStart
 * reapplies the cancel flags to the underlying Dialog.
 */
package com.chat.base.dialog

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.ActivityUtils
import com.chat.base.R
import com.chat.base.util.LogUtils
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.othershe.nicedialog.BaseNiceDialog
import com.othershe.nicedialog.ViewHolder
import java.lang.ref.WeakReference

class CommonLoadingDialog : FixNiceDialog() {
    private var tvLoadingText: TextView? = null
    /**
     * Must be set before show, because convertView reads it when the layout is built; null hides
     * the text view.
     */
    private var loadingText: String? = null
    private var svgaImageView: SVGAImageView? = null

    override fun convertView(viewHolder: ViewHolder, baseNiceDialog: BaseNiceDialog) {
        tvLoadingText = viewHolder.getView(R.id.tv_loading_text)
        if (loadingText != null) {
            tvLoadingText?.text = loadingText
        } else {
            tvLoadingText?.visibility = View.GONE
        }
        svgaImageView = viewHolder.getView(R.id.loading_image)
        // Started here because the image view exists only once the layout has been converted.
        loadAndPlaySVGA()
    }

    /**
     * 加载并播放 SVGA 动画
     */
    private fun loadAndPlaySVGA() {
        // Does nothing when the view or the context is missing.
        svgaImageView?.let { imageView ->
            context?.let { ctx ->
                // 设置无限循环
                imageView.setLoops(0)  // 0 表示无限循环
                imageView.setClearsAfterStop(false)  // 停止后不清除内容

                val parser = SVGAParser(ctx)
                // 从 assets 目录加载 SVGA 文件
                val svgaAssetPath = "loading_anim.svga"

                parser.decodeFromAssets(svgaAssetPath, object : SVGAParser.ParseCompletion {
                    // Uses the captured imageView, not the field, which stopDotAnimation may
                    // already have set to null.
                    override fun onComplete(videoItem: SVGAVideoEntity) {
                        val drawable = SVGADrawable(videoItem)
                        imageView.setImageDrawable(drawable)
                        imageView.startAnimation()
                    }

                    override fun onError() {
                        // SVGA 解析失败
                        LogUtils.logError("SVGA>>>", "SVGA 解析失败: $svgaAssetPath")
                    }
                }, null)
            }
        }
    }

    override fun intLayoutId(): Int {
        return R.layout.dialog_common_loading
    }

    private fun stopDotAnimation() {
        // Nulling the field after stop and clear makes later calls from the other dismissal paths
        // do nothing extra.
        svgaImageView?.stopAnimation()
        svgaImageView?.clear()
        svgaImageView = null
    }

    override fun dismiss() {
        stopDotAnimation()
        // Routes to the base state-loss variant, so dismissing after the activity saved its state
        // does not throw.
        super.dismissAllowingStateLoss()
    }

    override fun dismissAllowingStateLoss() {
        // Returns without dismissing when the fragment has no manager; the animation is then
        // stopped by onDestroyView when the view goes away.
        if (fragmentManager == null) {
            return
        }
        stopDotAnimation()
        super.dismissAllowingStateLoss()
    }

    override fun onDestroyView() {
        stopDotAnimation()
        super.onDestroyView()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        // These are set on the Dialog after super.onStart, so outside taps stay disabled and back
        // presses follow the flag passed to show.
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setCancelable(isCancelable)
    }

    init {
        // Width 144 with half dimming; outside cancel is off here and again in onStart.
        setWidth(144)
        setDimAmount(0.5f)
        setOutCancel(false)
    }

    companion object {
        /**
         * A weak reference, so the companion does not keep a dismissed dialog alive; get() returns
         * null once it is collected or cleared.
         */
        private var instance: WeakReference<CommonLoadingDialog?>? =
            WeakReference<CommonLoadingDialog?>(null)

        fun show(@StringRes textResId: Int? = R.string.loading, cancleable: Boolean = false) {
            var dialog: CommonLoadingDialog? = instance?.get()
            // A held dialog that is no longer added is replaced with a new one; an added dialog is
            // left alone and keeps its current text.
            if (dialog == null || !dialog.isAdded) {
                dialog = CommonLoadingDialog()
                instance = WeakReference<CommonLoadingDialog?>(dialog)
            }
            if (!dialog.isAdded) {
                // Only a FragmentActivity that is not finishing can host the dialog; otherwise
                // nothing is shown.
                val activity: Activity? = ActivityUtils.getTopActivity()
                if (activity is FragmentActivity) {
                    val fragmentActivity = activity
                    if (fragmentActivity.isFinishing) {
                        return
                    }

                    // 在显示前设置文字，确保布局创建时使用正确的文字
                    dialog.loadingText = if (textResId != null) fragmentActivity.getString(textResId) else null
                    dialog.show(fragmentActivity.supportFragmentManager)
                }
                // isCancelable, read in onStart, carries this value to the Dialog's back-press
                // handling.
                dialog.setCancelable(cancleable)
            }
        }

        /**
         * Dismisses a dialog whenever it is added, but always clears the reference so
         * the next show builds a fresh instance.
         */
        fun hide() {
            val dialog: CommonLoadingDialog? = instance?.get()
            if (dialog == null) {
                return
            }
            if (dialog.isAdded) {
                // Goes through this class's override, which also stops the animation.
                dialog.dismissAllowingStateLoss()
            }
            instance?.clear()
        }
    }
}
