/*
 * Shows gifts as rows with title, price and icon, and highlights one selected position.
 * selectPosition stores that position and rebinds every row. convert marks the row whose adapter
 * position matches it and enlarges that row's icon.
 */
package com.chat.base.gift

import android.view.animation.OvershootInterpolator
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

import com.chad.brvah.adapter.base.BaseQuickAdapter
import com.chad.brvah.adapter.base.BaseViewHolder
import com.chat.base.R
import com.chat.base.bean.GiftBean
import com.chat.base.util.GlideUtils

class GiftDialogAdapter :
    BaseQuickAdapter<GiftBean, BaseViewHolder>(R.layout.item_giftdialog) {

    fun selectPosition(position: Int){
        this.selectedPosition = position
        // A full refresh is used so the previously selected row also rebinds and shrinks back.
        notifyDataSetChanged()
    }

    //当前选中的位置
    var selectedPosition = -1


    override fun convert(helper: BaseViewHolder, item: GiftBean?) {
        item?.let {gift->
            helper.setText(R.id.tvTitle,gift.name)
            helper.setText(R.id.tvPrice,gift.price.toString())
            GlideUtils.loadWithCrossFade(mContext,gift.icon_path,helper.getView(R.id.ivImg))
            val position = helper.adapterPosition
        val isSelected = selectedPosition == position

        // 立即更新选中状态 - 确保UI同步
        val iv = helper.getView<ImageView>(R.id.ivImg)
        val clContent = helper.getView<ConstraintLayout>(R.id.clContent)
        clContent.isSelected = isSelected

        // 选中时放大图标，否则恢复原始大小
        if (isSelected) {
            // 应用动画更新视觉效果
            iv.animate()
                .scaleX(1.3f)
                .scaleY(1.3f)
                .setInterpolator(OvershootInterpolator())
                .start()
        } else {
            // Unselected rows reset their scale directly, so a recycled view that was enlarged
            // does not keep its 1.3 size.
            iv.scaleX = 1.0f
            iv.scaleY = 1.0f
        }
        }
    }
}
