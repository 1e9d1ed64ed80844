/*
 * A full-screen popup that shows voice recording as it happens, with a progress bar measured in
 * seconds up to maxSecond. The caller pushes the elapsed time through setRecordSecond and switches
 * between two looks: recording, with the animation playing and the trash icon hidden, and cancel,
 * with the animation stopped and hidden and the trash icon shown. All views come from one lazily
 * inflated binding, which addInnerContent places into fullPopupContainer.
 */
package com.chat.base.witget.popup

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import com.blankj.utilcode.util.StringUtils
import com.chat.base.R
import com.chat.base.databinding.LayoutChatVoiceDialogBinding
import com.lxj.xpopup.impl.FullScreenPopupView

/**
 * 聊天内的录音弹窗
 */
class ChatVoicePopView(context: Context, private val maxSecond: Int) : FullScreenPopupView(context) {

    /**
     * Inflated without attaching, so that addInnerContent is the only place that adds the root to
     * the container.
     */
    private val rootBinding by lazy{
        LayoutChatVoiceDialogBinding.inflate(LayoutInflater.from(context), fullPopupContainer, false)
    }

    override fun addInnerContent() {
        fullPopupContainer.addView(rootBinding.root)
    }

    override fun onCreate() {
        super.onCreate()
        fitsSystemWindows = true
        // Progress units are seconds, so the values passed to setRecordSecond are measured against
        // maxSecond.
        rootBinding.voiceProgress.setMaxProgress(maxSecond)
        rootBinding.voiceProgress.setProgressColor(Color.parseColor("#FFD465"))
        rootBinding.ivTrash.visibility = View.GONE
        rootBinding.lottieRecording.visibility = View.VISIBLE
        rootBinding.lottieRecording.playAnimation()
        rootBinding.tvHintText.setTextColor(Color.parseColor("#FF999999"))
        rootBinding.tvSecond.setTextColor(Color.parseColor("#FFD465"))

        rootBinding.tvHintText.text = StringUtils.getString(R.string.message_send_cancel_voice)
        // Starts the counter at zero with the same trailing quotation-mark suffix that
        // setRecordSecond appends.
        rootBinding.tvSecond.text = "0\u201c"
    }

    fun setRecordSecond(second: Int) {
        // There is no clamping here, so a second above maxSecond is passed to the progress view as
        // it is.
        rootBinding.voiceProgress.setProgress(second)
        rootBinding.tvSecond.text = second.toString() + "\u201c"
    }

    /**
     * 显示取消录音状态
     */
    fun showCancelRecorder() {
        // Uses the same hint resource as the recording look, so the change of state shows only
        // through the icons.
        rootBinding.tvHintText.text = StringUtils.getString(R.string.message_send_cancel_voice)
        rootBinding.lottieRecording.cancelAnimation()
        rootBinding.lottieRecording.visibility = View.GONE
        rootBinding.ivTrash.visibility = View.VISIBLE
    }

    /**
     * 开始录音
     */
    fun showRecorder() {
        // Repeats the styling from onCreate, so that this can follow showCancelRecorder and undo
        // it.
        rootBinding.tvHintText.text = StringUtils.getString(R.string.message_send_cancel_voice)
        rootBinding.voiceProgress.setProgressColor(Color.parseColor("#FFD465"))
        rootBinding.ivTrash.visibility = View.GONE
        rootBinding.lottieRecording.visibility = View.VISIBLE
        rootBinding.lottieRecording.playAnimation()
        rootBinding.tvHintText.setTextColor(Color.parseColor("#FF999999"))
        rootBinding.tvSecond.setTextColor(Color.parseColor("#FFD465"))
    }
}
