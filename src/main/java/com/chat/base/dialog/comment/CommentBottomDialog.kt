/*
 * Shows a bottom-anchored dialog with a title, a list of text options and a cancel button. Callers
 * set items, title, cancle and listener before the view is built, because convertView reads them
 * when it fills the layout. Tapping a row reports its index and text to listener, and tapping
 * cancel calls cancle. Both then dismiss the dialog, and with no listener set they only dismiss
 * it.
 */
package com.chat.base.dialog.comment

import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chat.base.R
import com.chat.base.dialog.FixNiceDialog
import com.othershe.nicedialog.BaseNiceDialog
import com.othershe.nicedialog.ViewHolder

class CommentBottomDialog : FixNiceDialog() {

    // 要显示的数据
    var items: List<String> = arrayListOf()
    // 标题内容
    var title = "操作选择"
    // 取消按钮内容
    var cancle = "取消"

    var listener: ActionListener? = null

    // 点击监听器
    interface ActionListener {
        // 点击列表第几条
        fun clickPosition(position: Int,value: String)

        // 点击取消按钮
        fun cancle()
    }

    init {
        setShowBottom(true)
        setAnimStyle(R.style.CommonBottomDialogStyle)
    }

    override fun intLayoutId(): Int {
        return R.layout.dialog_comment_bottom
    }

    override fun convertView(viewHolder: ViewHolder?, baseNiceDialog: BaseNiceDialog?) {
        val tv_title = viewHolder?.getView<TextView>(R.id.tv_title)
        val rv = viewHolder?.getView<RecyclerView>(R.id.recyclerView)
        val tv_cancel = viewHolder?.getView<TextView>(R.id.tv_cancel)

        rv?.layoutManager = LinearLayoutManager(context)
        val baseQuickAdapter = CommentBottomAdapter(items)
        rv?.adapter = baseQuickAdapter

        // The text is taken from items, the same list given to the adapter, so the clicked
        // position and the reported value agree.
        baseQuickAdapter.setOnItemClickListener { adapter, view, position ->
            listener?.clickPosition(position,items[position])
            dismiss()
        }

        tv_title?.text = title
        tv_cancel?.text = cancle

        tv_cancel?.setOnClickListener {
            listener?.cancle()
            dismiss()
        }
    }
}
