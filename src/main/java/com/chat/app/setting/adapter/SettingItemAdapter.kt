package com.chat.app.setting.adapter

import android.view.View
import com.chad.brvah.adapter.base.BaseQuickAdapter
import com.chad.brvah.adapter.base.BaseViewHolder
import com.chat.app.R

/**
 * The settings rows (layout_activity_setting_item): the title, and the row's size text when it
 * has one.
 */
class SettingItemAdapter(data: MutableList<SettingItemEntity>) :
    BaseQuickAdapter<SettingItemEntity, BaseViewHolder>(R.layout.layout_activity_setting_item, data) {

    override fun convert(helper: BaseViewHolder, item: SettingItemEntity?) {
        if (item == null) return
        helper.setText(R.id.tvItemName, item.name)
        helper.setText(R.id.tvItemContent, item.size ?: "")
    }

    /**
     * Row clicks, with this adapter typed so the row's entity can be read from it.
     */
    fun setOnItemClickListener(listener: (adapter: SettingItemAdapter, view: View, position: Int) -> Unit) {
        setOnItemClickListener(BaseQuickAdapter.OnItemClickListener { _, view, position -> listener(this, view, position) })
    }
}
