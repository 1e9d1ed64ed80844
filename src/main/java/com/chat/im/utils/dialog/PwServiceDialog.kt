/*
 * Lists PwService entries in a RecyclerView inside a dialog. Callers set services, type, itemType,
 * online and itemClickListener before showing it. convertView sorts services in place and passes
 * them, along with the flags, to PwServiceAdapter. A tap on an item's child view is reported
 * through itemClickListener together with the matching service.
 */
package com.chat.im.utils.dialog

import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.brvah.adapter.base.BaseQuickAdapter
import com.chat.base.bean.message.PwService
import com.chat.base.dialog.FixNiceDialog
import com.chat.im.R
import com.chat.im.adapter.PwServiceAdapter
import com.othershe.nicedialog.BaseNiceDialog
import com.othershe.nicedialog.ViewHolder
import kotlin.comparisons.compareBy

class PwServiceDialog : FixNiceDialog() {
    var type: Int = 0
    var services: MutableList<PwService> = mutableListOf()
    var itemType: Int = 0

    /**
     * Must be assigned before any item child is tapped, because reading an unset lateinit property
     * throws.
     */
    lateinit var itemClickListener: (view: View, dialog: PwServiceDialog, service: PwService) -> Unit

    var online: Boolean = false

    override fun intLayoutId(): Int {
        return R.layout.im_dialog_pw_service
    }

    override fun convertView(viewHolder: ViewHolder?, baseNiceDialog: BaseNiceDialog?) {
        val dialog = this
        viewHolder?.let {
            val rlvService = it.getView<RecyclerView>(R.id.rlvService)
            // Sorts in descending order of order_num, with ties broken by descending audit_time:
            // order_num 1, 3, 3 with audit_time 5 and 9 on the two 3s gives 3/9, 3/5, 1.
            // handleItemChildClick indexes services by adapter position, so it relies on this same
            // sorted order.
            services.sortWith(compareBy({ -it.order_num }, { -it.audit_time }))
            val serviceAdapter = PwServiceAdapter()
            serviceAdapter.updateData(online, services, type, itemType)
            serviceAdapter.setOnItemChildClickListener { adapter, view, position ->
                dialog.handleItemChildClick(adapter, view, position)
            }
            rlvService.adapter = serviceAdapter
        }
    }

    override fun show(manager: FragmentManager): BaseNiceDialog {
        return super.show(manager)
    }

    /**
     * Maps the clicked position back to the services list; the adapter argument is not read, and a
     * position outside the list throws.
     */
    fun handleItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val pwService: PwService = services[position]
        itemClickListener(view, this, pwService)
    }
}
