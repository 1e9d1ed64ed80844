/*
 * Binds each CountryCodeBean into an item_area_code row showing its name and flag. In debug builds
 * it also shows a selection mark on the row whose code equals selectedCode.
 */
package com.chat.login.ui.areacode

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.chat.base.util.CommonUtil
import com.chat.login.R
import com.chat.login.bean.CountryCodeBean

class AreaCodeAdapter : BaseQuickAdapter<CountryCodeBean, QuickViewHolder>() {

    var selectedCode: String = ""

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
        return QuickViewHolder(R.layout.item_area_code, parent)
    }

    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: CountryCodeBean?) {
        // Null items leave the row unbound.
        val bean = item ?: return
        holder.setText(R.id.tv_name, bean.code_name)
        holder.setText(R.id.tv_flag, bean.flag)
        // In other builds ivSelect visibility is never set here, so it keeps whatever the layout
        // or a reused row left.
        if (CommonUtil.isDebugBuild()){
            run {
                if (selectedCode == item!!.code) {
                    holder.getView<ImageView>(R.id.ivSelect).visibility = View.VISIBLE
                } else {
                    holder.getView<ImageView>(R.id.ivSelect).visibility = View.GONE
                }
            }
        }
    }
}
