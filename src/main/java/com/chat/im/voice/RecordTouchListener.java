/*
 * Turns press, slide and release on the talk button into a voice message. Pressing starts
 * recording and shows the reused ChatVoiceDialog, and a vertical slide past the threshold switches
 * the dialog to cancel mode. Release or cancel then either discards the recording or sends it. A
 * 60 second CountDownTimer ends long recordings by itself, and the state field (0 idle, 1
 * recording, 2 sending) together with the finished flag stops the timer and the release from both
 * sending. Sending adds a local message to the adapter and list, then uploads the file and pushes
 * the message over the WebSocket with the uploaded URL.
 */
package com.chat.im.voice;

import android.content.Context;
import android.content.res.Resources;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.chat.base.audiorecorder.ChatVoicePlayer;
import com.chat.base.base.BaseApp;
import com.chat.base.bean.event.OneChatScrollEvent;
import com.chat.base.bean.message.ChatMessage;
import com.chat.base.bean.message.ChatMsgBuilder;
import com.chat.base.bean.message.PwUserInfo;
import com.chat.base.chatsocket.WebSocketManage;
import com.chat.base.constant.Api;
import com.chat.base.growingutil.GroWingIoChattingUtil;
import com.chat.base.jurisdiction.JurisdictionUtils;
import com.chat.base.ktx.GlobalFun;
import com.chat.base.net.utils.SharedPreferencesUtils;
import com.chat.base.picture.PictureUploadListener;
import com.chat.base.picture.PictureUtils;
import com.chat.base.util.FileSizeUtil;
import com.chat.base.util.ToastUtils;
import com.chat.im.R;
import com.chat.im.adapter.ChatMsgAdapter;
import com.chat.im.ui.ChatActivity;
import com.lxj.xpopup.XPopup;

import java.io.File;
import java.util.List;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;

public class RecordTouchListener implements View.OnTouchListener {
    ChatVoiceDialog dialog;
    private PwUserInfo user;
    private String chatType;
    private String uploadId;
    private Context context;//聊天界面
    private RecyclerView recyclerView;
    private ChatMsgAdapter adapter;
    private List<ChatMessage> messages;
    private Button button;//按钮view
    private String channelId;

    /**
     * Returns to 0 only on discard or on an upload outcome, so a press is refused while an upload
     * is pending.
     */
    private int state;

    private long lastClickTime;

    private ChatMessage message;

    private long recordStartTime = 0; // 记录开始时间
    private long recordDuration = 0; // 记录录音时长

    private int slideDistance = 0;//  滑动距离

    public RecordTouchListener(Context context, List<ChatMessage> messages) {
        lastClickTime = 0;
        this.context = context;
        this.dialog = new ChatVoiceDialog(context);
        this.messages = messages;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only the press is blocked when offline, so a recording already running can still be
        // released and ended.
        if (event.getAction() == MotionEvent.ACTION_DOWN && !ChatActivity.Companion.isNetworkConnected()) {
            return false;
        }
        // Checked on every action, including release, so while it is set nothing is started or
        // ended here.
        if (ChatActivity.realNameRequired) {
            ToastUtils.showShortResId(R.string.real_name_authentication_error);
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Without permission 104 the request is issued with empty callbacks and the press
                // is rejected; the user has to press again after granting it.
                if (!JurisdictionUtils.checkPermission(104)) {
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
                downY = event.getY();
                startRecord();
                break;
            case MotionEvent.ACTION_MOVE:
                // Vertical distance only, in pixels, so sliding down cancels as sliding up does;
                // e.g. a press at y 900 and a move to 650 give 250, above 200, so cancel mode
                // shows.
                slideDistance = (int) Math.abs(event.getY() - downY); // 获取从手指按下到移动到目标位置的距离
                if (slideDistance > cancelThreshold) {
                    dialog.cancelSend();
                } else {
                    dialog.recording();
                }

                break;
            case MotionEvent.ACTION_UP:
                upY = event.getY();
                // Release measures from the real lift point, while ACTION_CANCEL reuses the last
                // MOVE distance, which is stale or 0 because startRecord does not reset it.
                endRecording((int) Math.abs(upY - downY));
                break;
            case MotionEvent.ACTION_CANCEL:
                endRecording(slideDistance);
                break;
        }
        // Returning true claims the gesture, so the button keeps getting the MOVE and UP events.
        return true;
    }

    private float downY = 0;
    private float upY = 0;
    private final int cancelThreshold = 200;
    private final int minDuration = 1000;

    private void startRecord() {
        // Any voice that is playing is stopped before recording starts.
        ChatVoicePlayer.INSTANCE.stopVoice();
        if (!JurisdictionUtils.checkPermission(104)) {
            ToastUtils.show(StringUtils.getString(R.string.check_recording_permission_enabled));
            return;
        }
        if (state != 0) {
            ToastUtils.show(StringUtils.getString(R.string.uploading_recording_file_wait));
            return;
        }
        long currentTime = System.currentTimeMillis();
        // recordStartTime also holds the last discard time, so a press within 1 second is refused;
        // e.g. a discard at 10000 ms and a press at 10600 give 600, and the window restarts from
        // 10600.
        long elapsedRealTime = currentTime - recordStartTime;
        if (elapsedRealTime < 1000) { // 设置1000毫秒的点击间隔，避免重复点击
            recordStartTime = System.currentTimeMillis();
            ToastUtils.show(StringUtils.getString(R.string.do_not_click_fast));
            return;
        } else {
            countDownTimer.start();
        }

        recordStartTime = System.currentTimeMillis();
        state = 1;
        XPopup.Builder builder = new XPopup.Builder(context)
            .dismissOnTouchOutside(false)
            .isDestroyOnDismiss(false);
        // isDestroyOnDismiss(false) keeps the dialog's views so the same instance can be shown for
        // the next recording.
        builder.asCustom(dialog).show();
        dialog.startRecordAudio();
        if (button != null)
            button.setText(getAppString(R.string.loosen_the_end));
        // Re-armed for this recording so that exactly one of timer expiry or release can send.
        finished = false;
    }

    /**
     * Bound to the looper of the thread that builds the listener and used for the delayed dismiss.
     */
    private Handler handler = new Handler();

    // 60秒计时器，当60秒后自动结束录音
    private CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) { // 创建计时器，超时时间为60秒
        @Override
        public void onTick(long millisUntilFinished) {
            // E.g. 8990 ms left gives 8, shown as 9, so the popup counts from about 9 down to 1.
            int countdown = (int) (millisUntilFinished / 1000); // 计算倒计时剩余时间（秒）
            if (millisUntilFinished <= 9000) { // 剩余9秒内显示倒计时
                dialog.setCountDown(countdown + 1);
            }
        }

        @Override
        public void onFinish() {
            // At 60 seconds the recording is sent as if released; the later release finds state 2
            // and does nothing.
            finishRecording(); // 结束录音
            if (button != null) {
                button.setText(getAppString(R.string.hold_down_the_talk));
            }
        }
    };

    /**
     * 由于计时器倒计时，所以需要一个状态来结束录音，防止重复调用
     */
    private boolean finished = false;

    private void finishRecording() {
        // Measured before the state check, so it is refreshed even when the call does nothing
        // else.
        recordDuration = System.currentTimeMillis() - recordStartTime; // 计算录音时长
        if (state == 1) {
            dialog.stopRecordAudio();
            if (!finished) {
                finished = true;
                state = 2;
                sendVoiceMessage();
                // Dismissed here because this path can run from the timer, with no release to
                // dismiss it.
                if (dialog.isShow()) {
                    dialog.dismiss();
                }
            }
        }
    }

    int audioDuration;
    String audioPath;

    private void discardRecording() {
        dialog.stopRecordAudio(); // 停止录音，丢弃录音文件
        dialog.clearReocrdFile();
        // Back to idle so the next press is accepted, and the 1 second press guard counts from
        // this discard.
        state = 0;
        recordStartTime = System.currentTimeMillis();
    }

    /**
     * 手指抬起或取消时结束录音：时长过短或上滑超过距离则丢弃，否则发送
     */
    private void endRecording(int distance) {
        recordDuration = System.currentTimeMillis() - recordStartTime;
        // Cancelled first so the timer cannot fire finishRecording after this release.
        countDownTimer.cancel();
        if (state == 1) {
            // E.g. 800 ms is discarded at any distance, 1500 ms with 120 px is sent, and 1500 ms
            // with 260 px is discarded silently.
            if (recordDuration < minDuration) {
                discardRecording();
                ToastUtils.show(getAppString(R.string.recording_time_is_too_short));
            } else if (recordDuration >= minDuration && distance <= cancelThreshold) {
                finishRecording();
            } else if (distance > cancelThreshold) {
                discardRecording();
            }
            // The dismiss is delayed 200 ms for every outcome; finishRecording may already have
            // dismissed the dialog, hence the isShow check.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (dialog.isShow()) {
                        dialog.dismiss();
                    }
                }
            }, 200L);
            if (button != null) {
                button.setText(getAppString(R.string.hold_down_the_talk));
            }
        }
    }

    /**
     * 发送语音消息
     */
    private void sendVoiceMessage() {
        File voiceFile = dialog.getAudioFile();
        // Whole seconds, truncated: 3700 ms becomes 3, and the 1000 ms minimum gives at least 1.
        int duration = (int) (recordDuration / 1000);
        audioPath = voiceFile.getAbsolutePath();
        audioDuration = duration;
        // Until the upload succeeds, the content holds the local path and seconds joined by a
        // comma.
        String content = voiceFile.getAbsolutePath() + "," + duration;
        message = ChatMsgBuilder.Companion.builderVoiceMsgExt(channelId, content);
        // A closed chat or chat type 2 shows the reason and marks the message failed with -1, yet
        // it is still listed and the upload below still runs.
        if (user != null && !TextUtils.isEmpty(user.chat_close) || (!TextUtils.isEmpty(chatType) && chatType.equals("2"))) {
            if (user != null && !TextUtils.isEmpty(user.chat_close)) {
                ToastUtils.show(user.chat_close);
            } else {
                ToastUtils.show(StringUtils.getString(R.string.the_other_party_banned));
            }
            message.setSend_status(-1);
        }
        // adapter and recyclerView are dereferenced here, so their setters must be called before
        // the first recording ends.
        adapter.addData(message);
        messages.add(message);
        scrollToBottom(recyclerView, messages);
        // The upload is deferred 200 ms on the UI thread, after the list has been updated.
        GlobalFun.runOnUiThreadDelayed(200L, () -> {
            uploadAudioLater();
            return null;
        });
        String chat_scene = SharedPreferencesUtils.getInstance(BaseApp.Companion.getInstance()).get("chat_scene","聊天室内");
        // Reports the event with the stored chat scene, or the given default when none is stored.
        GroWingIoChattingUtil.reportChatPageDefault("4709",channelId,chat_scene);
    }

    private Unit uploadAudioLater() {
        uploadAudio();
        return null;
    }

    /**
     * 上传录音文件
     * 1.检查录音文件大小
     * 2.上传成功后发送消息
     */
    private void uploadAudio() {
        File file = new File(audioPath);
        try {
            long fileSize = FileSizeUtil.getFileSize(file);
            // A file under 1024 bytes counts as a failed recording and the message is marked
            // failed with -1, while an exception during measuring is only printed and the upload
            // goes ahead.
            if (fileSize < 1024) {
                ToastUtils.showShort(StringUtils.getString(R.string.recording_channel_occupied_exit_room_try_again));
                message.setSend_status(-1);
                adapter.notifyItem(message);
                // State returns to idle here, but message and audioPath stay set until the next
                // send overwrites them.
                state = 0;
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        PictureUtils.INSTANCE.uploadImageFile("audio", audioPath, new PictureUploadListener() {
            @Override
            public void unloadFail(String errorCode, String errorMsg) {
                ToastUtils.show(StringUtils.getString(R.string.failed_upload_sound));
                message.setSend_status(-1);
                adapter.notifyItem(message);
                message = null;
                uploadId = null;
                recordDuration = 0;
                state = 0;
            }

            @Override
            public void uploadSuccess(String imgUrl) {
                // Swaps the local path for the uploaded one, e.g. imgUrl x and duration 3 give
                // Api.domainOverride + "/x,3".
                message.setContent(Api.domainOverride + "/" + imgUrl + "," + audioDuration);
                // The socket send is skipped when the user has a chat_close text or the chat type
                // marks the other party as banned, even though the upload already happened.
                if ((user == null || TextUtils.isEmpty(user.chat_close)) && !"2".equals(chatType)) {
                    WebSocketManage.getInstance().sendMessage(message);
                    EventBus.getDefault().post(new OneChatScrollEvent(0));
                }
                // Clearing the fields and returning state to 0 is what lets the next press start a
                // new recording.
                message = null;
                uploadId = null;
                recordDuration = 0;
                state = 0;
            }
        });
    }

    //设置输入框
    public RecordTouchListener setEditText(EditText editText) {
        this.editText = editText;
        return this;
    }

    private EditText editText;


    public RecordTouchListener setButton(Button button) {
        this.button = button;
        return this;
    }


    public static void scrollToBottom(final RecyclerView recyclerView,
                                      List messages) {
        // The scroll is posted so it runs after the layout pass that includes the new item; with
        // an empty list it would target position -1.
        recyclerView.requestLayout();
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                // 滑动到底部
                recyclerView.scrollToPosition(messages.size() - 1);
            }
        });
    }

    public RecordTouchListener setAdapter(ChatMsgAdapter adapter) {
        this.adapter = adapter;
        return this;
    }

    public RecordTouchListener setChannelId(String channelId) {
        this.channelId = channelId;
        return this;
    }

    public RecordTouchListener setUser(PwUserInfo user) {
        this.user = user;
        return this;
    }

    public RecordTouchListener setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        return this;
    }

    public RecordTouchListener setChatType(String chatType) {
        this.chatType = chatType;
        return this;
    }

    public static String getAppString(int id) {
        // Strings are resolved through the application's resources, so the result does not depend
        // on the chat screen's context.
        Resources resources = BaseApp.Companion.getInstance().getResources();
        return resources.getString(id);
    }
}
