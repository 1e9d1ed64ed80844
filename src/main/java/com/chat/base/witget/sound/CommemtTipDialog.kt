/*
 * A centered confirm dialog whose text, colors and button backgrounds come from public properties
 * that the caller sets before showing it, usually inside the lambda passed to show. When the
 * dialog view is built, convertView copies those properties onto the layout's title, tip and two
 * button views. It can show one button or two. Each button click first notifies the optional
 * listener and then dismisses the dialog, so both buttons always close it.
 */
package com.chat.base.witget.sound

import android.graphics.Color
import android.graphics.Typeface
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.SizeUtils
import com.chat.base.R
import com.chat.base.dialog.FixNiceDialog
import com.othershe.nicedialog.BaseNiceDialog
import com.othershe.nicedialog.ViewHolder

class CommemtTipDialog : FixNiceDialog() {
    var title: String = "提示"
    var tip: String = ""

    var leftText: String = "取消"
    var rightText: String = "确定"
    /**
     * When true, convertView hides the left button and stretches the right one to take its place.
     */
    var singleRight: Boolean = false // 只有一个确定按钮

    var titleTextColor: Int = Color.parseColor("#FF343147")
    var tipTextColor: Int = Color.parseColor("#FFA7A6AD")
    var titleBold = false

    var leftTextColor: Int = Color.parseColor("#FFA7A6AD")
    var rightTextColor: Int = Color.parseColor("#FF343147")

    var leftTextBroundResouse = R.drawable.dialog_cancel_btn_radius_all
    var rightTextBroundResouse = R.drawable.dialog_sure_btn_radius_all
    var isDrive = false

    init {
        setWidth(280)
        setAnimStyle(R.style.CommonCenterDialogStyle)
    }

    /**
     * If this stays null, the buttons only dismiss the dialog.
     */
    var listener: ActionListener? = null


    override fun intLayoutId(): Int  = R.layout.dialog_comment_tip

    /**
     * Every view lookup is null-safe, so a view missing from the layout is skipped instead of
     * failing.
     */
    override fun convertView(viewHolder: ViewHolder?, baseNiceDialog: BaseNiceDialog?) {
        var tvTitle: TextView? = viewHolder?.getView(R.id.tv_title)
        var tvTip: TextView? = viewHolder?.getView(R.id.tv_tips)
        var tvLeft: TextView? = viewHolder?.getView(R.id.tv_left)
        var tvRight: TextView? = viewHolder?.getView(R.id.tv_Right)

        if (singleRight) {
            // 设置一个按钮情况
            tvLeft?.visibility = View.GONE

            // The right button's layout params are cast to LinearLayout.LayoutParams, so its
            // parent in the layout must be a LinearLayout.
            var params = tvRight?.layoutParams as LinearLayout.LayoutParams
            // The lone button is given a fixed width of 232dp, and its left margin is removed so
            // it no longer leaves a gap for the hidden left button.
            params.width = SizeUtils.dp2px(232f)
            params.leftMargin = 0
            tvRight?.layoutParams = params
        }
        tvLeft?.setBackgroundResource(leftTextBroundResouse)
        tvRight?.setBackgroundResource(rightTextBroundResouse)
        tvLeft?.text = leftText
        tvRight?.text = rightText
        tvLeft?.setTextColor(leftTextColor)
        tvRight?.setTextColor(rightTextColor)
        tvTitle?.text = title
        tvTitle?.setTextColor(titleTextColor)
        if (titleBold) {
            // Bold is only ever added here, never cleared, so a false titleBold keeps the layout's
            // own typeface.
            tvTitle?.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        }
        // If tip is empty, the tip view keeps whatever visibility the layout gives it.
        if (tip.isNotEmpty()) {
            tvTip?.visibility = View.VISIBLE
            tvTip?.text = tip
            tvTip?.setTextColor(tipTextColor)
        }
        tvLeft?.setOnClickListener {
            // The listener runs before dismiss, so its callback still sees the dialog while it is
            // showing.
            listener?.onLeftClick()
            dismiss()
        }
        tvRight?.setOnClickListener {
            listener?.onRightClick()
            dismiss()
        }
    }

    interface ActionListener {
        fun onLeftClick()
        fun onRightClick()
    }


    fun show(func: CommemtTipDialog.() -> Unit) {
        // The lambda runs with this dialog as its receiver, so the properties it sets are in place
        // before showDialog.
        func()
        showDialog()
    }

    fun showDialog() {
        // If fragmentManager is null, nothing is shown and no error is raised.
        fragmentManager?.let {
            show(it)
        }
    }
}
