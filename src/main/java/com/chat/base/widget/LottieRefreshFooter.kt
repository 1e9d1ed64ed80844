/*
 * Footer view for SmartRefreshLayout's load-more area that plays a Lottie animation while loading
 * and swaps it for a no-more-data text once told nothing is left. The refresh layout drives it:
 * onStartAnimator starts the animation, setNoMoreData records the flag and switches which child is
 * visible, and onStateChanged brings the animation back on a return to None unless the flag is
 * still set. Most other callbacks are left empty.
 */
package com.chat.base.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.chat.base.databinding.ViewLottieRefreshFooterBinding
import com.scwang.smart.refresh.layout.api.RefreshFooter
import com.scwang.smart.refresh.layout.api.RefreshKernel
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.constant.SpinnerStyle

/**
 * 下拉刷新footer
 */
class LottieRefreshFooter @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs), RefreshFooter {

    /**
     * Inflates the footer layout and attaches it to this LinearLayout, so lottieFooter and
     * tvNoMoreData are children of this view.
     */
    private val mBinding =
        ViewLottieRefreshFooterBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Set only by setNoMoreData and read in onStateChanged, so a reset to None keeps the
     * no-more-data text showing.
     */
    private var mNoMoreData = false

    override fun getSpinnerStyle(): SpinnerStyle {
        return SpinnerStyle.Translate;
    }

    override fun getView(): View {
        return this;
    }

    override fun autoOpen(duration: Int, dragRate: Float, animationOnly: Boolean): Boolean {
        return false
    }

    override fun isSupportHorizontalDrag(): Boolean {
        return false
    }

    override fun onFinish(refreshLayout: RefreshLayout, success: Boolean): Int {
        // Zero tells the layout to close the footer with no extra delay.
        return 0;
    }

    override fun onHorizontalDrag(percentX: Float, offsetX: Int, offsetMax: Int) {

    }

    override fun onInitialized(kernel: RefreshKernel, height: Int, maxDragHeight: Int) {

    }

    override fun onMoving(
        isDragging: Boolean, percent: Float, offset: Int, height: Int, maxDragHeight: Int
    ) {

    }

    override fun onReleased(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {

    }

    override fun onStartAnimator(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {
        mBinding.lottieFooter.playAnimation()
    }

    override fun onStateChanged(
        refreshLayout: RefreshLayout,
        oldState: RefreshState,
        newState: RefreshState
    ) {
        // A return to None shows the animation and hides the no-more-data text again, unless no more data remains.
        if (newState == RefreshState.None && !mNoMoreData) {
            mBinding.lottieFooter.visibility = VISIBLE
            mBinding.tvNoMoreData.visibility = GONE
        }
    }

    override fun setNoMoreData(noMoreData: Boolean): Boolean {
        mNoMoreData = noMoreData
        if (noMoreData) {
            mBinding.lottieFooter.visibility = GONE
            mBinding.tvNoMoreData.visibility = VISIBLE
        } else {
            mBinding.lottieFooter.visibility = VISIBLE
            mBinding.tvNoMoreData.visibility = GONE
        }
        // True reports that this footer handles the no-more-data state itself.
        return true
    }

    override fun setPrimaryColors(vararg colors: Int) {

    }
}
