/*
 * Hold-to-talk button that records a voice clip while pressed and turns it into a chat message.
 * Touch events drive it: a press starts the recorder and a 120-second countdown and shows the
 * recording popup. Dragging past the threshold switches the popup to a cancel prompt. Release
 * either discards the clip or stops it and hands it on. The voiceState field gates the cycle from
 * idle to recording to uploading and back, so a new press is refused until the previous upload
 * finishes. A sent clip is built into a message for the uid given to setToUid, its file is
 * uploaded, and the message goes to the listener with the remote URL or a failed status.
 */
package com.chat.base.witget;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.StringUtils;
import com.chat.base.R;
import com.chat.base.audiorecorder.AudioEngine;
import com.chat.base.audiorecorder.ChatVoicePlayer;
import com.chat.base.base.BaseApp;
import com.chat.base.bean.message.ChatMessage;
import com.chat.base.bean.message.ChatMsgBuilder;
import com.chat.base.constant.Api;
import com.chat.base.jurisdiction.JurisdictionUtils;
import com.chat.base.ktx.GlobalFun;
import com.chat.base.listener.ChatRadioVoiceListener;
import com.chat.base.listener.NoDoubleClickListener;
import com.chat.base.picture.PictureUploadListener;
import com.chat.base.picture.PictureUtils;
import com.chat.base.util.CommonUtil;
import com.chat.base.util.FileSizeUtil;
import com.chat.base.util.LogUtils;
import com.chat.base.util.ToastUtils;
import com.chat.base.witget.popup.ChatVoicePopView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupAnimation;

import java.io.File;

public class PressSpeakLayout extends LinearLayout implements View.OnTouchListener {

    private Context context;
    public static final int VOICE_IDLE = 0;// 空闲
    public static final int VOICE_RECORDING = 1;// 录制中
    public static final int VOICE_UPLOADING = 2;// 上传中..

    /**
     * Minimum recording length in milliseconds; a release earlier than this discards the clip
     * instead of sending it.
     */
    final int CANCEL_SECONDS = 3000;
    private String fileLocalPath;// 本地音频文件路径
    private int fileSecond;// 音频时长，单位：秒
    /**
     * startTime is both the start of the current recording and the reference for the one-second
     * repeat-press guard in startRecord; duration is the milliseconds since it, recomputed on
     * release or timeout.
     */
    long startTime = 0, duration = 0;
    /**
     * Last drag distance seen in ACTION_MOVE, reused by ACTION_CANCEL instead of the cancel
     * event's own position.
     */
    int instanceMove = 0;
    float startY = 0, endY = 0;
    /**
     * Pixels of vertical movement, up or down, beyond which release cancels the clip.
     */
    final int CANCEL_DISTANCES = 200;// 手势划动取消值
    /**
     * Lets delayedSendAudio send a given recording at most once, whether it is reached from
     * release or from timer expiry.
     */
    boolean isSend = false;
    ChatVoicePopView chatVoicePopView;
    private int voiceState;
    private Handler handler = new Handler();
    private String touid;
    static final long TOTAL_TIMES = 120000;//录制音频总时长
    /**
     * True while the popup shows the cancel prompt; it also suppresses the ten-second warning
     * during that time.
     */
    private boolean hasShow;

    /**
     * Set when the countdown runs out, after which moves only dismiss the popup.
     */
    private boolean isFinish;
    ChatMessage voiceBean;
    /**
     * Ticks once a second against the 120-second limit. Example: with 10000 ms left, the elapsed
     * value is (120000 - 10000) / 1000 = 110, the tick where the ten-second warning fires.
     */
    CountDownTimer sendCount = new CountDownTimer(TOTAL_TIMES, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            final int diff = (int) (TOTAL_TIMES - millisUntilFinished) / 1000;
            if (chatVoicePopView != null && chatVoicePopView.isShow())
                chatVoicePopView.setRecordSecond(diff);
            if (!hasShow && diff == 110) {
                ToastUtils.show(StringUtils.getString(R.string.can_still_record_10_seconds));
                CommonUtil.vibrate(getContext());
            }
        }

        @Override
        public void onFinish() {
            isFinish = true;
            if (chatVoicePopView != null && chatVoicePopView.isShow()) {
                chatVoicePopView.dismiss();
            }
            // Reaching the limit sends what was recorded without waiting for release; the later
            // release then finds the state no longer recording and returns early.
            delayedSendAudio();
        }
    };
    AudioEngine audioEngine;

    public PressSpeakLayout(Context context) {
        this(context, null);
    }

    public PressSpeakLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PressSpeakLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.im_chat_voice_view, this, true);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        audioEngine = new AudioEngine(BaseApp.Companion.getInstance());
        chatVoicePopView = new ChatVoicePopView(getContext(), 120);
        setOnTouchListener(this);
        setBackgroundResource(R.drawable.bg_btn_confirm);
    }

    /**
     * Discards the current recording and returns to idle. Resetting startTime makes the
     * repeat-press guard reject another press within the next second.
     */
    private void kill() {
        audioEngine.stopRecorder();
        audioEngine.deleteFileAsync(audioEngine.getRecordFile());
        voiceState = VOICE_IDLE;
        startTime = System.currentTimeMillis();
    }

    private void sendAudio() {
        File audioFile = audioEngine.getRecordFile();
        // Whole seconds, truncated: a 5800 ms hold gives 5.
        int second = (int) (duration / 1000);
        fileLocalPath = audioFile.getAbsolutePath();
        fileSecond = second;
        // Payload is the path and the seconds joined by a comma; after upload the content is
        // rebuilt in the same format with the remote URL.
        String audioPath = audioFile.getAbsolutePath() + "," + second;
        // With no target uid the recording is kept on disk but no message is built. Otherwise the
        // state stays uploading until setVoiceFinallyStatus.
        if (TextUtils.isEmpty(touid)) {
            voiceState = VOICE_IDLE;
            return;
        }
        voiceBean = ChatMsgBuilder.Companion.builderVoiceMsgExt(touid, audioPath);
        ToastUtils.show(StringUtils.getString(R.string.sending_voice));
        // Upload is deferred 200 ms on the UI thread; uploadVoiceUp reads the fileLocalPath and
        // voiceBean set above.
        GlobalFun.runOnUiThreadDelayed(200, () -> {
            uploadVoiceUp();
            return null;
        });
    }

    /**
     * Once an upload has started, this is the only way back to idle. It hands the message, sent or
     * marked failed, to the listener and then clears the per-clip state.
     */
    private void setVoiceFinallyStatus() {
        if (chatVoicePopView != null && chatVoicePopView.isShow()) {
            chatVoicePopView.dismiss();
        }
        if (mVoiceListener != null && voiceBean != null) {
            mVoiceListener.onMessage(voiceBean);
        }
        voiceBean = null;
        duration = 0;
        voiceState = VOICE_IDLE;
    }

    private void startRecord() {
        ChatVoicePlayer.INSTANCE.stopVoice();
        if (!JurisdictionUtils.checkPermission(104)) {
            ToastUtils.show(StringUtils.getString(R.string.check_recording_permission_enabled));
            return;
        }
        // Any state but idle means a clip is still recording or uploading, so the press is
        // refused.
        if (voiceState != VOICE_IDLE) {
            ToastUtils.show(StringUtils.getString(R.string.uploading_recording_file_please_wait));
            LogUtils.log("错误的状态", voiceState);
            return;
        }
        // Repeat-press guard: a press within one second of the last start or discard is rejected
        // and restarts the window.
        long time = System.currentTimeMillis() - startTime;
        if (time < 1000) {
            startTime = System.currentTimeMillis();
            ToastUtils.show(StringUtils.getString(R.string.please_not_click_fast));
            return;
        }
        sendCount.start();
        startTime = System.currentTimeMillis();
        voiceState = VOICE_RECORDING;
        audioEngine.startRecording();
        isSend = false;
        isFinish = false;
    }

    /**
     * Stops recording and sends the clip once; reached from release and from timer expiry.
     */
    private void delayedSendAudio() {
        duration = System.currentTimeMillis() - startTime;
        // Any other state means the clip was already sent or discarded, so only the state is
        // logged.
        if (voiceState == VOICE_RECORDING) {
            audioEngine.stopRecorder();
            if (!isSend) {
                isSend = true;
                voiceState = VOICE_UPLOADING;
                sendAudio();
                if (chatVoicePopView != null && chatVoicePopView.isShow()) {
                    chatVoicePopView.dismiss();
                }
            }
        } else {
            LogUtils.log("错误的状态", voiceState);
        }
    }

    /**
     * moveUpY is the absolute vertical distance from the press point. Example: a 4000 ms hold
     * released 250 px away is cancelled, the same hold released 150 px away is sent, and a 2500 ms
     * hold is discarded as too short at any distance.
     */
    private void actionUp(int moveUpY) {
        setBackgroundResource(R.drawable.bg_btn_confirm);
        chatVoicePopView.dismiss();
        duration = System.currentTimeMillis() - startTime;
        // Cancelling the countdown here keeps onFinish from firing and sending after the release.
        sendCount.cancel();
        // Reached after the timer has already sent the clip, or when the press never started
        // recording because of permission, a busy state or the repeat-press guard.
        if (voiceState != VOICE_RECORDING) {
            LogUtils.log("错误的状态", voiceState);
            return;
        }
        //取消
        if (duration < CANCEL_SECONDS) {
            kill();
            ToastUtils.show(StringUtils.getString(R.string.short_speaking_time));
        } else if (duration >= CANCEL_SECONDS) {
            if (moveUpY > CANCEL_DISTANCES) {
                audioEngine.stopRecorder();
                audioEngine.deleteFileAsync(audioEngine.getRecordFile());
                kill();
            } else {
                delayedSendAudio();
            }
        }

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (chatVoicePopView != null && chatVoicePopView.isShow()) {
                    chatVoicePopView.dismiss();
                }
            }
        }, 200);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // Returning false on the down event declines the gesture, so later move and up
                // events of this touch do not reach this listener.
                if (NoDoubleClickListener.isDoubleClick(view)) return false;
                if (!JurisdictionUtils.checkPermission(104)) {
                    // This only asks for permission; both callbacks are empty, so the user must
                    // press again once it is granted.
                    JurisdictionUtils.requestPermission(104, new JurisdictionUtils.ActionListener() {
                        @Override
                        public void hasPermission() {

                        }

                        @Override
                        public void requstFaild() {

                        }
                    });
                    return false;
                }
                // startY anchors every distance check for the rest of this gesture.
                startY = event.getY();
                startRecord();
                XPopup.Builder builder = new XPopup.Builder(getContext());
                // The popup passes touches through and ignores outside taps, so the finger keeps
                // feeding events to this view while it shows. It is kept for reuse after
                // dismissal.
                builder.hasShadowBg(false).isTouchThrough(true).dismissOnTouchOutside(false).isDestroyOnDismiss(false)
                        .popupAnimation(PopupAnimation.NoAnimation).asCustom(chatVoicePopView).show();
                chatVoicePopView.showRecorder();
                break;
            }
            case MotionEvent.ACTION_UP: {
                endY = event.getY();
                int moveDistance = (int) Math.abs(endY - startY);
                actionUp(moveDistance);
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // After the time limit the clip is already sent, so drags no longer toggle the
                // cancel prompt.
                if (isFinish) {
                    if (chatVoicePopView != null && chatVoicePopView.isShow()) {
                        chatVoicePopView.dismiss();
                    }
                    return true;
                }
                // Absolute distance, so dragging down past the threshold cancels just as dragging
                // up does.
                int moveUpY = (int) Math.abs(event.getY() - startY);
                instanceMove = moveUpY;
                if (moveUpY > CANCEL_DISTANCES) {
                    if (chatVoicePopView != null) {
                        chatVoicePopView.showCancelRecorder();
                        hasShow = true;
                    }
                } else if (hasShow) {
                    if (chatVoicePopView != null && chatVoicePopView.isShow()) {
                        setBackgroundResource(R.drawable.bg_btn_confirm);
                        chatVoicePopView.showRecorder();
                        hasShow = false;
                    }
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                // A cancelled gesture is handled like a release at the last drag distance, so a
                // clip that is long enough may still be sent.
                actionUp(instanceMove);
                break;
            }
            default:
                break;
        }
        // Consuming the event keeps the rest of the gesture coming to this view.
        return true;
    }


    /**
     * Recordings become messages only after a non-empty uid is set here; the listener receives
     * each finished message.
     */
    public void setToUid(String toUid, ChatRadioVoiceListener listener) {
        this.touid = toUid;
        this.mVoiceListener = listener;
    }

    private ChatRadioVoiceListener mVoiceListener;

    private void uploadVoiceUp() {
        if (TextUtils.isEmpty(fileLocalPath)) return;
        LogUtils.log("开始上传录音文件", fileLocalPath);
        File f = new File(fileLocalPath);
        try {
            long fileSize = FileSizeUtil.getFileSize(f);
            // Files under 1024 bytes are dropped: the state returns to idle, but the listener is
            // not called.
            if (fileSize < 1024) {
                voiceState = VOICE_IDLE;
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (voiceBean != null) {
            PictureUtils.INSTANCE.uploadImageFile("audio", fileLocalPath
                    , new PictureUploadListener() {
                        @Override
                        public void uploadSuccess(String url) {
                            if (voiceBean != null) {
                                // Example: an upload URL of v/a.amr with fileSecond 7 gives
                                // domainOverride followed by /v/a.amr,7.
                                voiceBean.setContent(Api.domainOverride + "/" + url + "," + fileSecond);
                            }
                            setVoiceFinallyStatus();
                        }

                        @Override
                        public void unloadFail(String error, String url) {
                            ToastUtils.show(StringUtils.getString(R.string.failed_upload_sound));
                            if (voiceBean != null) {
                                // Send status -1 marks the message as failed; it is still
                                // delivered to the listener by the call below.
                                voiceBean.setSend_status(-1);
                            }
                            setVoiceFinallyStatus();
                        }
                    });
        }
    }

}
