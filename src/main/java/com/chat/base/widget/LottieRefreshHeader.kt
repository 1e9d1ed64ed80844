/*
 * Pull-to-refresh header for SmartRefreshLayout built from two Lottie views: lottieHeader follows
 * the drag and plays during refresh, and lottieHeaderFinish plays once when refreshing ends.
 * onMoving scrubs lottieHeader by drag distance, onStartAnimator plays it, and onStateChanged
 * swaps which view is visible. onFinish returns the finish animation's length so the layout waits
 * for it before closing the header.
 */
package com.chat.base.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.chat.base.databinding.ViewLottieRefreshHeaderBinding
import com.chat.base.util.LogUtils
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshKernel
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.constant.SpinnerStyle

/**
 * 下拉刷新header
 */
class LottieRefreshHeader @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs), RefreshHeader {

    private val mBinding =
        ViewLottieRefreshHeaderBinding.inflate(LayoutInflater.from(context), this, true)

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
        LogUtils.d(LottieRefreshHeader::class.java.simpleName, "onFinish")
        // The duration, converted to Int, is the delay in milliseconds the layout waits before
        // collapsing, so the finish animation can play out.
        return mBinding.lottieHeaderFinish.duration.toInt()
    }

    override fun onHorizontalDrag(percentX: Float, offsetX: Int, offsetMax: Int) {

    }

    override fun onInitialized(kernel: RefreshKernel, height: Int, maxDragHeight: Int) {
        LogUtils.d(LottieRefreshHeader::class.java.simpleName, "onInitialized")
    }

    override fun onMoving(
        isDragging: Boolean, percent: Float, offset: Int, height: Int, maxDragHeight: Int
    ) {
        // Only finger drags set the frame, so while the header springs back after release the
        // progress stays where it was. Example: offset 150 with maxDragHeight 300 shows the
        // animation at 0.5.
        if (isDragging) {
            mBinding.lottieHeader.progress = offset * 1.0f / maxDragHeight
        }
    }

    override fun onReleased(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {
        LogUtils.d(LottieRefreshHeader::class.java.simpleName, "onReleased")
    }

    override fun onStartAnimator(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {
        LogUtils.d(LottieRefreshHeader::class.java.simpleName, "onStartAnimator")
        mBinding.lottieHeader.playAnimation()
    }

    override fun onStateChanged(
        refreshLayout: RefreshLayout,
        oldState: RefreshState,
        newState: RefreshState
    ) {
        LogUtils.d(LottieRefreshHeader::class.java.simpleName, "onStateChanged: $newState")
        when (newState) {
            // Going back to idle or starting a new pull brings the drag animation back and hides
            // the finish one, undoing the RefreshFinish branch.
            RefreshState.None, RefreshState.PullDownToRefresh -> {
                mBinding.lottieHeader.visibility = VISIBLE
                mBinding.lottieHeaderFinish.visibility = GONE
            }

            RefreshState.RefreshFinish -> {
                mBinding.lottieHeader.visibility = GONE
                mBinding.lottieHeaderFinish.visibility = VISIBLE
                // Played on entering RefreshFinish, and onFinish returns this same view's
                // duration.
                mBinding.lottieHeaderFinish.playAnimation()
            }

            else -> {}
        }

    }

    override fun setPrimaryColors(vararg colors: Int) {

    }
}
