/*
 * A centered confirm dialog with a title, a message and up to two buttons, built through
 * newInstance, which packs the texts and bold flags into the fragment arguments. initView reads
 * them back and hides every text view whose string is empty. It shows the divider only when both
 * buttons have text. Each button runs its optional Runnable before dismissing, and onDismiss runs
 * onDismissListener before the base class handles the dismissal. The accessors and setContentView
 * go through the nullable binding, so they return null or do nothing before the view exists.
 */
package com.chat.base.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.chat.base.R
import com.chat.base.base.im.mvvmbase.BaseVMNiceDialog
import com.chat.base.base.im.mvvmbase.BaseViewModel
import com.chat.base.databinding.DialogChatRoomCenterBinding

class ChatRoomCenterDialog : BaseVMNiceDialog<BaseViewModel, DialogChatRoomCenterBinding>() {

    private var titleText = ""
    private var contentText = ""
    private var leftBtnText = ""
    private var rightBtnText = ""
    /**
     * Plain fields set after newInstance, not stored in the arguments, so a dialog recreated by
     * the system comes back without them.
     */
    var onLeftClick: Runnable? = null
    var onRightClick: Runnable? = null
    var onDismissListener: Runnable? = null

    /**
     * Returns null while the binding is not yet created; callers can restyle the message after the
     * view exists.
     */
    fun getContentText(): TextView? {
        return mBinding?.tvContent
    }

    fun getRightBtn(): TextView? {
        return mBinding?.tvRight
    }

    override fun intLayoutId(): Int {
        return R.layout.dialog_chat_room_center
    }

    public override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        val arguments = arguments
        titleText = arguments?.getString("titleText") ?: ""
        contentText = arguments?.getString("contentText") ?: ""
        leftBtnText = arguments?.getString("leftBtnText") ?: ""
        rightBtnText = arguments?.getString("rightBtnText") ?: ""
        // The defaults mirror newInstance: left text bold and right text regular when a key or the
        // arguments are missing.
        val leftTextBold = arguments?.getBoolean("leftTextBold", true) ?: true
        val rightTextBold = arguments?.getBoolean("rightTextBold", false) ?: false

        mBinding?.tvTitle?.let {
            it.text = titleText
            // Example: a null title is stored as null, read back as "" here, and the title view
            // becomes GONE.
            it.visibility = if (titleText.isNotEmpty()) View.VISIBLE else View.GONE
        }
        mBinding?.tvContent?.let {
            it.text = contentText
            it.visibility = if (contentText.isNotEmpty()) View.VISIBLE else View.GONE
        }
        mBinding?.tvLeft?.let {
            it.paint.isFakeBoldText = leftTextBold
            it.text = leftBtnText
            it.visibility = if (leftBtnText.isNotEmpty()) View.VISIBLE else View.GONE
            it.setOnClickListener {
                // The callback runs before dismiss, so onDismissListener fires after it.
                onLeftClick?.run()
                dismiss()
            }
        }
        mBinding?.tvRight?.let {
            it.paint.isFakeBoldText = rightTextBold
            it.text = rightBtnText
            it.visibility = if (rightBtnText.isNotEmpty()) View.VISIBLE else View.GONE
            it.setOnClickListener {
                onRightClick?.run()
                dismiss()
            }
        }
        // Example: left "Cancel" with right "" hides the divider, since there is nothing to
        // separate.
        mBinding?.dividerBtn?.visibility = if (leftBtnText.isNotEmpty() && rightBtnText.isNotEmpty()) View.VISIBLE else View.GONE
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Runs on every dismissal path, button clicks included, before the base class finishes
        // dismissing.
        onDismissListener?.run()
        super.onDismiss(dialog)
    }

    fun setContentView(view: View) {
        // Adds without removing earlier children, so repeated calls stack views; does nothing
        // before the binding exists.
        mBinding?.layoutCenterContent?.let { it.addView(view) }
    }


    fun setOutSide(){
        // Turns off cancelling by outside taps through the base dialog's flag.
        setOutCancel(false)
    }
    fun setDividerLineVisible(state: Int){
        // state is a View visibility constant; it has no effect before the binding exists, and
        // after initView it overrides the both-buttons rule.
        mBinding?.dividerBtn?.visibility = state
    }
    companion object {
        fun newInstance(
            titleText: String?,
            contentText: String?,
            leftBtnText: String?,
            rightBtnText: String?,
        ): ChatRoomCenterDialog {
            // Short form: left button bold, right button regular.
            return newInstance(titleText, contentText, leftBtnText, true, rightBtnText, false)
        }

        fun newInstance(
            titleText: String?,
            contentText: String?,
            leftBtnText: String?,
            leftTextBold: Boolean?,
            rightBtnText: String?,
            rightTextBold: Boolean?,
        ): ChatRoomCenterDialog {
            // Null texts are stored as null and become empty strings in initView, hiding their
            // views; null bold flags fall back to true for left and false for right.
            val bundle = Bundle()
            bundle.putString("titleText", titleText)
            bundle.putString("contentText", contentText)
            bundle.putString("leftBtnText", leftBtnText)
            bundle.putBoolean("leftTextBold", leftTextBold ?: true)
            bundle.putString("rightBtnText", rightBtnText)
            bundle.putBoolean("rightTextBold", rightTextBold ?: false)
            val dialog = ChatRoomCenterDialog()
            dialog.arguments = bundle
            return dialog
        }
    }
    init {
        // Done in init so every instance, including those from newInstance, gets the same
        // animation, a width of 270 and non-bottom placement.
        setAnimStyle(R.style.CommonCenterDialogStyle)
        setWidth(270)
        setShowBottom(false)
    }
}
