/*
 * Chat-room input bar built on XhsEmoticonsKeyBoard that switches between typing, a hold-to-talk
 * voice button and an emoticon panel. keyBoardView is created in initView and must exist before
 * onFinishInflate registers it as the panel under FUNC_TYPE_EMOTI. A text watcher resizes the
 * input field and dims or brightens the send button as text appears and disappears. The face
 * button flips emojiMode. While that flag is set, a soft-keyboard close (height 0) does not call
 * reset(). reset() in turn clears the flag, hides all panels and closes the keyboard.
 */
package com.chat.base.witget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.chat.base.R;
import com.chat.base.growingutil.GroWingIoChattingUtil;
import com.chat.base.jurisdiction.JurisdictionUtils;
import com.chat.base.util.ToastUtils;
import com.chat.base.witget.keyboard.ChatEmoticonKeyBoard;

import sj.keyboard.XhsEmoticonsKeyBoard;
import sj.keyboard.utils.EmoticonsKeyboardUtils;

public class ChattingRoomEmoticonsKeyBoard extends XhsEmoticonsKeyBoard {


    /**
     * Function-panel key under which keyBoardView is registered in onFinishInflate, and which
     * toggleFuncView and onFuncChange compare against.
     */
    public final static int FUNC_TYPE_EMOTI = 7;
    public ChatEmoticonKeyBoard keyBoardView;

    public ChattingRoomEmoticonsKeyBoard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * Set true by the text watcher when the field holds text and false when it is emptied.
     */
    private boolean isContent = false;
    private String toUid;

    @Override
    public void checkVoice() {
        if (mBtnVoice.isShown()) {
            mBtnVoiceOrText.setImageResource(R.mipmap.im_chat_voice_speaking);
        } else {
            mBtnVoiceOrText.setImageResource(R.mipmap.ic_voice_btn);
        }
    }

    @Override
    public void inflateKeyboardBar() {
        mInflater.inflate(R.layout.view_keyboard_chatting_room, this);
    }

    @Override
    public void initEditView() {
        super.initEditView();
        mEtChat.addTextChangedListener(new TextWatcher() {
            // Captured once when the watcher is created. The width changes below mutate this same
            // object and only take effect through requestLayout().
            ViewGroup.LayoutParams layoutParams = mEtChat.getLayoutParams();

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!TextUtils.isEmpty(editable)) {
                    isContent = true;
                    // The field is narrower with text than without. On a 1080 px wide screen it is
                    // (int)(1080*0.589)=636 px with text and (int)(1080*0.626)=676 px when empty.
                    layoutParams.width = (int) (ScreenUtils.getScreenWidth() * 0.589);
                    mBtnSend.setAlpha(1f);
                } else {
                    isContent = false;
                    layoutParams.width = (int) (ScreenUtils.getScreenWidth() * 0.626);
                    mBtnMultimedia.setVisibility(View.GONE);
                    mBtnSend.setVisibility(View.VISIBLE);
                    mBtnSend.setAlpha(0.5f);

                }

                mEtChat.requestLayout();

                // Runs after both branches. The empty branch always makes send visible, so it gets
                // the confirm styling then; with text it is styled only if already visible.
                if (mBtnSend != null && mBtnSend.getVisibility() == View.VISIBLE) {
                    mBtnSend.setBackgroundResource(R.drawable.bg_btn_confirm);
                    mBtnSend.setTextColor(getContext().getColor(R.color.white));
                }

            }
        });


        // The first touch on the field reopens the function layout and the soft keyboard if that
        // layout is hidden. Returning false lets the EditText still handle the touch for focus and
        // cursor placement.
        mEtChat.setOnTouchListener((view, motionEvent) -> {
            if (mLyKvml.getVisibility() != VISIBLE) {
                mLyKvml.setVisibility(true);
                EmoticonsKeyboardUtils.openSoftKeyboard(mEtChat);
                return false;
            }
            return false;
        });
    }

    @Override
    public void initView() {
        super.initView();
        keyBoardView = new ChatEmoticonKeyBoard(mContext);

    }

    @Override
    public void onBackKeyClick() {

    }

    /**
     * Toggled by btn_face and cleared by reset(). While true, a soft-input height of 0 does not
     * trigger reset().
     */
    private boolean emojiMode = false;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The voice/text switch happens only inside the permission callback. On denial a toast is
        // shown and the current mode is left unchanged.
        if (id == R.id.btn_voice_or_text) {
            //音频权限检测
            JurisdictionUtils.instance.requestPermission(104, new JurisdictionUtils.ActionListener() {
                @Override
                public void hasPermission() {
                    if (mEtChat.isShown()) {
                        mBtnVoiceOrText.setImageResource(R.mipmap.im_chat_voice_speaking);
                        showVoice();
                        EmoticonsKeyboardUtils.closeSoftKeyboard(mEtChat);

                    } else {
                        showText();
                        mBtnVoiceOrText.setImageResource(R.mipmap.ic_voice_btn);
                        EmoticonsKeyboardUtils.openSoftKeyboard(mEtChat);
                    }

                }

                @Override
                public void requstFaild() {
                    ToastUtils.showShort(getContext().getString(R.string.check_recording_permission_enabled));
                }
            });


        } else if (id == R.id.btn_face) {
            // Turning emoji mode on shows the panel and closes the keyboard. The flag then stops
            // the resulting height-0 callback from undoing it. Turning it off only reopens the
            // keyboard.
            emojiMode = !emojiMode;
            if (emojiMode) {
                toggleFuncView(FUNC_TYPE_EMOTI);
                EmoticonsKeyboardUtils.closeSoftKeyboard(mEtChat);
            } else {
                EmoticonsKeyboardUtils.openSoftKeyboard(mEtChat);
            }
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        // Registering the panel here lets toggleFuncView(FUNC_TYPE_EMOTI) find and show it.
        mLyKvml.addFuncView(FUNC_TYPE_EMOTI, keyBoardView);
        KeyboardUtils.registerSoftInputChangedListener(ActivityUtils.getActivityByContext(getContext()), new KeyboardUtils.OnSoftInputChangedListener() {
            @Override
            public void onSoftInputChanged(int height) {
                Log.e("height", height + "");
                // Height 0 means the soft keyboard has closed. That resets the bar unless the
                // close came from switching to the emoticon panel.
                if (height == 0 && !emojiMode) {
                    reset();
                }
            }
        });
    }

    @Override
    public void onFuncChange(int i) {
        if (FUNC_TYPE_EMOTI == i) {
            mBtnFace.setImageResource(R.mipmap.im_chat_voice_speaking);
        } else {
            mBtnFace.setImageResource(R.mipmap.biaoqing_msg);
        }
        SPUtils.getInstance().put("chat_scene", "聊天室内");
        GroWingIoChattingUtil.reportChatPageDefault("4706", toUid, "聊天室内");
        checkVoice();
    }

    public void setToUid(String toUid) {
        this.toUid = toUid;
    }

    @Override
    public void reset() {
        EmoticonsKeyboardUtils.closeSoftKeyboard(getContext());
        mLyKvml.hideAllFuncView();
        emojiMode = false;
        mBtnFace.setImageResource(R.mipmap.biaoqing_msg);

    }

    @Override
    public void showText() {
        mEtChat.setVisibility(View.VISIBLE);
        mBtnFace.setVisibility(View.VISIBLE);
        mBtnVoice.setVisibility(View.GONE);
        mBtnSend.setVisibility(View.VISIBLE);
        mBtnMultimedia.setVisibility(View.GONE);
    }

    @Override
    public void showVoice() {
        mEtChat.setVisibility(View.GONE);
        mBtnSend.setVisibility(View.VISIBLE);
        mBtnMultimedia.setVisibility(View.GONE);
        mBtnVoice.setVisibility(View.VISIBLE);
        SPUtils.getInstance().put("chat_scene", "聊天室内");
        GroWingIoChattingUtil.reportChatPageDefault("4708", toUid, "聊天室内");
        reset();
    }
}
