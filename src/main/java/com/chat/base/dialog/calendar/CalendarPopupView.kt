/*
 * Shows a bottom sheet with a calendar list for picking a start and an end date, capped at 522dp
 * tall. The chosen dates are kept in startTime and endTime. They start from the constructor, the
 * list's selected callback overwrites them, and the commit button hands them to callback before
 * dismissing. The commit button is enabled only while the list reports a selection, or at creation
 * when both dates are already non-empty.
 */
package com.chat.base.dialog.calendar

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import com.blankj.utilcode.util.SizeUtils
import com.chat.base.databinding.DialogCalendarPopViewBinding
import com.chat.base.ktx.setOnNoDoubleClickListener
import com.chat.base.util.LogUtils
import com.lxj.xpopup.core.BottomPopupView

class CalendarPopupView(mContext: Context,private var startTime: String?,private var endTime:String?,val callback:(String?,String?) ->Unit) : BottomPopupView(mContext) {
    private val mBinding: DialogCalendarPopViewBinding by lazy {
        DialogCalendarPopViewBinding.inflate(LayoutInflater.from(mContext),bottomPopupContainer,false)
    }

    override fun addInnerContent() {
        bottomPopupContainer.addView(mBinding.root)
    }

    override fun getMaxHeight(): Int {
        return SizeUtils.dp2px(522f)
    }

    override fun onCreate() {
        super.onCreate()
        LogUtils.d("CalendarPopupView",startTime + "    " + endTime)
        initListener()
        // Both dates must be non-empty to preselect them in the list; otherwise this step leaves
        // the commit button alone until hasSelect fires.
        if(!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)){
            mBinding.calendarList.setDefoutTime(startTime,endTime)
            mBinding.commitText.isEnabled = true
            mBinding.commitText.alpha = 1f
        }
    }

    private fun initListener() {
        mBinding.closeIcon.setOnNoDoubleClickListener {
            dismiss()
        }
        mBinding.commitText.setOnNoDoubleClickListener {
            // Nulls are passed on as empty strings, so callback never gets null from here despite
            // its nullable parameters.
            callback(startTime?:"",endTime?:"")
            dismiss()
        }
        mBinding.calendarList.setOnDateSelected(object : MyCalendarListView.OnDateSelected{
            override fun hasSelect(select: Boolean) {
                if(select){
                    mBinding.commitText.isEnabled = true
                    mBinding.commitText.alpha = 1f
                }else{
                    mBinding.commitText.isEnabled = false
                    mBinding.commitText.alpha = 0.5f
                }
            }

            override fun selected(startDate: String?, endDate: String?) {
                startTime = startDate
                endTime = endDate
            }

        })
    }
}
