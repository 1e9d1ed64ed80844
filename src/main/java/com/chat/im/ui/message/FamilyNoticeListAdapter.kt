/*
 * Fills each item_family_notice row from a FamilyNoticeItemBean and renders the note body as HTML.
 */
package com.chat.im.ui.message

import android.text.Html
import android.widget.TextView
import com.chad.brvah.adapter.base.BaseQuickAdapter
import com.chad.brvah.adapter.base.BaseViewHolder
import com.chat.im.R
import com.chat.im.bean.FamilyNoticeItemBean

/**
 * 描述:群公告列表数据
 */
class FamilyNoticeListAdapter :
    BaseQuickAdapter<FamilyNoticeItemBean, BaseViewHolder>(R.layout.item_family_notice) {

    override fun convert(helper: BaseViewHolder, item: FamilyNoticeItemBean?) {
        helper.setText(R.id.tv_time, item?.dateline)
            .setText(R.id.tv_title, item?.title)
        val content = item?.note ?: ""
        // The #换行# marker becomes a <br> tag, so "a#换行#b" renders on two lines; a null note gives
        // empty text.
        val lastContent = content.replace("#换行#", "<br>")
        helper.getView<TextView>(R.id.tv_content).text = Html.fromHtml(lastContent)
    }
}
