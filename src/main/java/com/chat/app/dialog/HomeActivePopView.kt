/*
 * Shows a home-screen activity popup built from a HomeActivePopEntity: a background image, a
 * button image and a horizontal reward list from model.extend. Sizes are scaled by screen width
 * divided by 375. The binding is inflated lazily the first time addInnerContent reads it, and is
 * then centered in the popup container. onCreate reports a show event, loads the images and wires
 * the two controls. The button reports a click, follows model.linkurl and dismisses. The close
 * icon reports and dismisses. Every dismissal ends by calling dismissCallback.
 */
package com.chat.app.dialog

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.chat.app.databinding.HomeActivePopLayoutBinding
import com.chat.app.databinding.HomeActivePopRewardItemLayoutBinding
import com.chat.base.entity.HomeActivePopEntity
import com.chat.base.imageload.DFImage
import com.chat.base.ktx.setOnNoDoubleClickListener
import com.chat.base.ktx.handleUrlJump
import com.chat.base.logreport.LogReport
import com.chat.base.util.ScreenUtils
import com.lxj.xpopup.core.CenterPopupView

class HomeActivePopView(mContext: Context, private val model : HomeActivePopEntity, private val dismissCallback : () -> Unit) : CenterPopupView(mContext) {

    /**
     * For example, on a 750-pixel-wide screen the ratio is 2, so the 240 by 64 button becomes 480
     * by 128 pixels with a 16-pixel bottom margin.
     */
    private val widthRatio by lazy { ScreenUtils.getScreenWidth() / 375f }

    override fun addInnerContent() {
        // Reading mBinding here triggers inflation; centerPopupContainer is used as parent only to
        // build FrameLayout params, since attach is false.
        contentView = mBinding.root
        (contentView.layoutParams as FrameLayout.LayoutParams).gravity = Gravity.CENTER
        centerPopupContainer.addView(contentView, contentView.layoutParams)
    }

    private val mBinding : HomeActivePopLayoutBinding by lazy {
        HomeActivePopLayoutBinding.inflate(LayoutInflater.from(mContext), centerPopupContainer, false).apply {
            (ivBtnPic.layoutParams as ConstraintLayout.LayoutParams).apply {
                width = (widthRatio * 240).toInt()
                height = (widthRatio * 64).toInt()
                bottomMargin = (widthRatio * 8).toInt()
                ivBtnPic.layoutParams = this
            }
            (rewardList.layoutParams as ConstraintLayout.LayoutParams).apply {
                bottomMargin = (widthRatio * 10).toInt()
            }
        }
    }

    /**
     * Lets the popup grow to the full screen width instead of the default limit.
     */
    override fun getMaxWidth(): Int {
        return ScreenUtils.getScreenWidth()
    }

    override fun onCreate() {
        super.onCreate()
        LogReport.reportActionParams("activity_popup", mutableMapOf(
            "action" to "M5100", "ad_id" to model.pid))
        DFImage.displayImage(mBinding.ivBgPic, model.thumb)
        DFImage.displayImage(mBinding.ivBtnPic, model.btn_thumb)
        mBinding.rewardList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        mBinding.rewardList.adapter = object : BaseQuickAdapter<HomeActivePopEntity.HomeActivePopExtendEntity, RewardVH>(model.extend) {
            override fun onBindViewHolder(
                holder: RewardVH,
                position: Int,
                item: HomeActivePopEntity.HomeActivePopExtendEntity?
            ) {
                // A null item leaves the holder without new data bound.
                if (null != item) holder.bindData(item)
            }

            override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): RewardVH {
                return RewardVH(HomeActivePopRewardItemLayoutBinding.inflate(LayoutInflater.from(context), parent, false))
            }

        }
        mBinding.ivBtnPic.setOnNoDoubleClickListener {
            LogReport.reportActionParams("activity_popup", mutableMapOf(
                "action" to "M5101", "ad_id" to model.pid))
            handleUrlJump(this.context, model.linkurl, " ")
            dismiss()
        }
        mBinding.ivClose.setOnNoDoubleClickListener {
            LogReport.reportActionParams("activity_popup", mutableMapOf(
                "action" to "M5102", "ad_id" to model.pid))
            dismiss()
        }
    }

    /**
     * Runs on every dismissal path, including the button and close taps, so the callback fires
     * exactly once per dismissal.
     */
    override fun onDismiss() {
        super.onDismiss()
        dismissCallback.invoke()
    }

    /**
     * Binds one reward entry, loading its icon and showing its reward_name.
     */
    class RewardVH(private val mBinding : HomeActivePopRewardItemLayoutBinding) : RecyclerView.ViewHolder(mBinding.root) {
        fun bindData(data : HomeActivePopEntity.HomeActivePopExtendEntity) {
            DFImage.displayImage(mBinding.ivRewardIcon, data.thumb)
            mBinding.rewardName.text = data.reward_name
        }
    }
}
