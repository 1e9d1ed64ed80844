/*
 * Shows the centered popup that goes with a hold-to-talk voice recording and switches its look
 * between recording, release-to-cancel and final-seconds countdown states. addInnerContent
 * inflates the view binding and onCreate caches the child views. Only after that can recording,
 * cancelSend and setCountDown change those views, and the first two return early until then.
 * Showing the popup starts the frame animation and keeps the screen on, and dismissing clears that
 * flag. Recording is handed to one AudioEngine held in a static field, so every instance starts,
 * stops, reads and deletes that same engine's record file.
 */
package com.chat.im.voice;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.chat.base.audiorecorder.AudioEngine;
import com.chat.base.base.BaseApp;
import com.chat.base.constant.Api;
import com.chat.base.imageload.DFImage;
import com.chat.base.util.SizeUtils;
import com.chat.im.R;
import com.chat.im.databinding.DialogChatVoiceBinding;
import com.lxj.xpopup.core.CenterPopupView;

import java.io.File;

public class ChatVoiceDialog extends CenterPopupView {

    /**
     * Frame images for the wave animation, added in this order by initAnim.
     */
    private static final int[] ids =
        new int[]{R.mipmap.dialog_chat_voice_icon1, R.mipmap.dialog_chat_voice_icon2, R.mipmap.dialog_chat_voice_icon3, R.mipmap.dialog_chat_voice_icon4, R.mipmap.dialog_chat_voice_icon5};
    ImageView waveView;
    private AnimationDrawable animationDrawable;

    private DialogChatVoiceBinding mBinding;

    /**
     * Shared by all instances and created only on the first construction, with the application
     * instance rather than the passed context.
     */
    private static AudioEngine audioEngine;

    public ChatVoiceDialog(Context context) {
        super(context);
        if (audioEngine == null) {
            audioEngine = new AudioEngine(BaseApp.Companion.getInstance());
        }
    }

    private void initAnim() {
        // Builds a looping animation of the five frames at 200 ms each, so one cycle takes 1
        // second. onShow starts it and setCountDown stops it.
        animationDrawable = new AnimationDrawable();
        for (int i = 0; i < ids.length; i++) {
            Drawable drawable = getResources().getDrawable(ids[i]);
            animationDrawable.addFrame(drawable, 200);
        }
        animationDrawable.setOneShot(false);
        // Separately, the wave view is given a GIF whose URL is prefixed with Api.domainOverride.
        DFImage.INSTANCE.displayImage(waveView, Api.domainOverride + "/static/android/chatroom/img/chat_voice_wave_icon.gif");
    }

    @Override
    public void addInnerContent() {
        // Passing the container as parent without attaching gives the root layout params from that
        // container, which the FrameLayout cast below relies on.
        mBinding = DialogChatVoiceBinding.inflate(LayoutInflater.from(getContext()), centerPopupContainer, false);
        contentView = mBinding.getRoot();
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) contentView.getLayoutParams();
        params.gravity = Gravity.CENTER;
        centerPopupContainer.addView(contentView, params);
        super.addInnerContent();
    }

    ImageView ivCancelIcon;
    TextView tvText, tvCount;
    RelativeLayout rootLayout;
    FrameLayout frameLayout;

    @Override
    public void onCreate() {
        // Runs after addInnerContent, so mBinding is already set; the state methods test these
        // cached views for null.
        ivCancelIcon = mBinding.cancelIcon;
        tvText = mBinding.messageText;
        rootLayout = mBinding.rootContainer;
        tvCount = mBinding.countText;
        frameLayout = mBinding.circleLayout;
        waveView = mBinding.circleWave;
        initAnim();
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        if (getActivity() != null) {
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    @Override
    public void onShow() {
        // The same instance can be shown again, so a countdown left over from the previous
        // recording is hidden here.
        tvCount.setVisibility(View.GONE);
        animationDrawable.start();
        if (getActivity() != null) {
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        super.onShow();
    }

    public void cancelSend() {
        if (ivCancelIcon == null) {
            return;
        }
        tvCount.setVisibility(View.GONE);
        ivCancelIcon.setVisibility(View.VISIBLE);
        // Gray background and hidden wave circle mark the state in which releasing discards the
        // recording.
        rootLayout.setBackground(rootLayout.getContext().getDrawable(R.drawable.shape_dialog_chat_voice_bg_gray));
        frameLayout.setVisibility(View.INVISIBLE);
        tvText.setText(StringUtils.getString(R.string.release_cancel_sending));
        tvText.setTextColor(Color.WHITE);
    }

    public void recording() {
        if (ivCancelIcon == null) {
            return;
        }
        tvCount.setVisibility(View.GONE);
        ivCancelIcon.setVisibility(View.GONE);
        tvText.setText(StringUtils.getString(R.string.slide_cancel_sending));
        tvText.setTextColor(Color.parseColor("#A7A6AD"));
        frameLayout.setVisibility(View.VISIBLE);
        rootLayout.setBackground(rootLayout.getContext().getDrawable(R.drawable.shape_dialog_chat_voice_bg));
    }

    /**
     * Unlike the two methods above, this has no null guard, so it must only run after onCreate; it
     * also stops the animation, which only the next onShow restarts.
     */
    public void setCountDown(int time) {
        tvCount.setVisibility(View.VISIBLE);
        ivCancelIcon.setVisibility(View.GONE);
        frameLayout.setVisibility(View.INVISIBLE);
        animationDrawable.stop();
        tvCount.setText(String.valueOf(time));
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_chat_voice;
    }

    @Override
    public int getMaxWidth() {
        return SizeUtils.dpToPx(174.0F);
    }

    public void startRecordAudio() {
        audioEngine.startRecording();
    }

    public void stopRecordAudio() {
        audioEngine.stopRecorder();
    }

    public File getAudioFile() {
        return audioEngine.getRecordFile();
    }

    /**
     * Deletes the static engine's current record file off the calling thread, which is whichever
     * file the last recording produced.
     */
    public void clearReocrdFile() {
        audioEngine.deleteFileAsync(audioEngine.getRecordFile());
    }
}
