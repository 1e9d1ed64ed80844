/*
 * Binds (number, label) pairs to rows and highlights the row at selectedPosition.
 */
package com.chat.base.gift

import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.brvah.adapter.base.BaseQuickAdapter
import com.chad.brvah.adapter.base.BaseViewHolder
import com.chat.base.R

class GiftNymAdapter : BaseQuickAdapter<Pair<Int, String>, BaseViewHolder>(R.layout.item_giftcountdialog) {
    /**
     * -1 leaves every row unhighlighted.
     */
    var selectedPosition = -1

    override fun convert(helper: BaseViewHolder, item: Pair<Int, String>?) {
        item?.run {
            helper.getView<ConstraintLayout>(R.id.layoutContent).isSelected = selectedPosition == helper.adapterPosition
            // The second value shows in tvCount and the first in tvTitle.
            helper.setText(R.id.tvCount, this.second.toString())
            helper.setText(R.id.tvTitle, this.first.toString())
        }

    }
}
