/*
 * Customises the library's keyboard bar for a chat screen. It inflates its own layout and
 * registers a game panel and an emoticon panel as function views under FUNC_TYPE_GAME and
 * FUNC_TYPE_EMOTI. It also wires the bottom bar's voice, camera, gift and picture entries to a
 * ChatBottomViewClickListener. The isMute flag blocks several of these entries with a toast. The
 * isFinishKeyBoard flag is shared by onClick, onFuncChange and the soft-input listener: when the
 * keyboard reports height 0 and the flag is false, reset() collapses everything. keyBoardView must
 * be built by initView before onFinishInflate registers it.
 */
package com.chat.base.witget;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.chat.base.R;
import com.chat.base.listener.ChatBottomViewClickListener;
import com.chat.base.listener.ChatRadioVoiceListener;
import com.chat.base.listener.NoDoubleClickListener;
import com.chat.base.util.NoDoubleClickUtil;
import com.chat.base.util.ToastUtils;
import com.chat.base.witget.keyboard.ChatEmoticonKeyBoard;

import sj.keyboard.XhsEmoticonsKeyBoard;
import sj.keyboard.utils.EmoticonsKeyboardUtils;

public class SimpleUserEmoticonsKeyBoard extends XhsEmoticonsKeyBoard {
    /**
     * Keys for the function views registered with mLyKvml in onFinishInflate; onFuncChange
     * compares its argument against them, so FUNC_TYPE_EMOTI and FUNC_TYPE_GAME must stay
     * distinct.
     */
    public static final int FUNC_TYPE_EMOTI = 7;
    public static final int FUNC_TYPE_GAME = 5;
    public static final int FUNC_TYPE_VOICE = 6;
    public ChatBottomView bottomView;
    private String chatScene;
    ChatGameView gameView;
    ChatBottomViewClickListener viewClickListener;
    /**
     * Updated by the text watcher after every edit, true when the input is non-empty; showText
     * reads it to choose between the send button and the multimedia button.
     */
    private boolean isContent = false;
    public FrameLayout layoutPressFream;
    public RelativeLayout inputTextLayout;
    public PressSpeakLayout pressSpeakLayout;//按住说话
    private String toUid;
    private ChatRadioVoiceListener voiceListener;
    public TextView tvMute;
    /**
     * When true, a soft-keyboard close event (height 0) skips reset(), so a panel or mode just
     * switched to is not collapsed as the keyboard goes away.
     */
    private boolean isFinishKeyBoard = false;
    /**
     * When true, onClick, the camera entry and entering voice mode show the forbidden-speech toast
     * and stop; setMute also shows tvMute.
     */
    private boolean isMute = false;

    public SimpleUserEmoticonsKeyBoard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public void OnSoftClose() {
        super.OnSoftClose();

    }


    @Override
    public void checkVoice() {
        // Picks the voice-toggle icon from whether mBtnVoice is currently shown; onFuncChange
        // calls it after every panel change so the icon follows the panel state.
        if (mBtnVoice.isShown()) {
            mBtnVoiceOrText.setImageResource(R.mipmap.im_chat_voice_speaking);
        } else {
            mBtnVoiceOrText.setImageResource(R.mipmap.ic_voice_btn);
        }
    }

    /**
     * Hides the press area and the bottom bar while a gift dialog is up; doBeforeHideGiftDialog
     * sets both back to VISIBLE whatever they were before.
     */
    public void doAfterShowGiftDialog() {
        layoutPressFream.setVisibility(GONE);
        bottomView.setVisibility(GONE);
    }

    public void doBeforeHideGiftDialog() {
        layoutPressFream.setVisibility(VISIBLE);
        bottomView.setVisibility(VISIBLE);
    }

    @Override
    public void inflateKeyboardBar() {
        // Inflated with this as the root, so the ids looked up in onFinishInflate resolve inside
        // view_keyboard_user.
        mInflater.inflate(R.layout.view_keyboard_user, this);
    }


    @Override
    public void initEditView() {
        super.initEditView();
        mEtChat.addTextChangedListener(new TextWatcher() {
            // The params object is read once, when the watcher is created, and mutated in place on
            // every edit; requestLayout below makes the new width take effect.
            ViewGroup.LayoutParams layoutParams = mEtChat.getLayoutParams();

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s)) {
                    isContent = false;
                    // Width depends on whether there is text: on a 1080 px screen empty input gets
                    // (int)(1080*0.626) = 676 px, non-empty input (int)(1080*0.589) = 636 px.
                    layoutParams.width = (int) (ScreenUtils.getScreenWidth() * 0.626);
                    // Guards against an edit arriving before initView has created keyBoardView.
                    if (null != keyBoardView) {
                        keyBoardView.setDelIcon(false);
                    }
                } else {
                    isContent = true;
                    layoutParams.width = (int) (ScreenUtils.getScreenWidth() * 0.589);
                    if(null != keyBoardView){
                        keyBoardView.setDelIcon(true);
                    }

                }
                mEtChat.requestLayout();
                // Re-applies the confirm background on every edit while the send button is
                // visible.
                if (mBtnSend != null && mBtnSend.getVisibility() == VISIBLE) {
                    mBtnSend.setBackgroundResource(R.drawable.bg_btn_confirm);
                }
            }
        });
    }

    public ChatEmoticonKeyBoard keyBoardView;


    @Override
    public void initView() {
        super.initView();
        // Created here so onFinishInflate can register it as the FUNC_TYPE_EMOTI panel; the text
        // watcher toggles its delete icon.
        keyBoardView  = new ChatEmoticonKeyBoard(mContext);
    }

    public boolean isMute() {
        return isMute;
    }

    /**
     * tvMute must already be bound by onFinishInflate; the flag is read at click time, so it
     * applies from the next tap on.
     */
    public void setMute(boolean mute) {
        isMute = mute;
        tvMute.setVisibility(isMute ? View.VISIBLE : View.GONE);
    }

    public void setMuteText(String muteText) {
        tvMute.setText(muteText);
    }


    /**
     * Stores the peer id and voice listener and forwards both to pressSpeakLayout, which must
     * already be bound by onFinishInflate.
     */
    public void setToUid(String toUid, ChatRadioVoiceListener voiceListener) {
        this.toUid = toUid;
        this.voiceListener = voiceListener;
        pressSpeakLayout.setToUid(toUid, voiceListener);
    }

    @Override
    public void onClick(View view) {
        // The mute check runs before the id dispatch, so no panel or mode changes while muted.
        if(isMute){
            ToastUtils.showShort(com.blankj.utilcode.util.StringUtils.getString(R.string.forbidden_speech));
            return;
        }
        int id = view.getId();
        if (id == R.id.btn_multimedia) {
            toggleFuncView(FUNC_TYPE_GAME);
        } else if (id == R.id.btn_face) {
            toggleFuncView(FUNC_TYPE_EMOTI);
            // Set after the toggle so the keyboard-close event that may follow does not call
            // reset() and hide the emoticon panel.
            isFinishKeyBoard = true;
        } else {
            if (id == R.id.btn_voice_or_text) {
                // When the text field is showing, switch to voice (showVoice also calls reset) and
                // close the keyboard; otherwise go back to text and reopen the keyboard.
                if (mEtChat.isShown()) {
                    mBtnVoiceOrText.setImageResource(R.mipmap.im_chat_voice_speaking);
                    showVoice();
                    EmoticonsKeyboardUtils.closeSoftKeyboard(mEtChat);
                } else {
                    showText();
                    mBtnVoiceOrText.setImageResource(R.mipmap.ic_voice_btn);
                    EmoticonsKeyboardUtils.openSoftKeyboard(mEtChat);
                }
                isFinishKeyBoard = true;

            }
        }

    }

    /**
     * Back-key clicks passed from the base keyboard do nothing in this subclass.
     */
    @Override
    public void onBackKeyClick() {
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Ids are tried first; if any lookup fails, the code falls back to children 0 and 1 of
        // layoutPressFream, which must then be a RelativeLayout and a PressSpeakLayout in that
        // order or the casts throw ClassCastException.
        pressSpeakLayout = (PressSpeakLayout) findViewById(R.id.press_speak_view);
        inputTextLayout = (RelativeLayout) findViewById(R.id.layoutInputText);
        layoutPressFream = (FrameLayout) findViewById(R.id.layoutPressFream);
        if (inputTextLayout == null) {
            inputTextLayout = (RelativeLayout) layoutPressFream.getChildAt(0);
        }
        if (pressSpeakLayout == null) {
            pressSpeakLayout = (PressSpeakLayout) layoutPressFream.getChildAt(1);
        }
        tvMute = findViewById(R.id.tv_mute);
        bottomView = findViewById(R.id.chat_bottom_view);
        // Both panels are registered under their type keys, and toggleFuncView with those keys
        // shows them.
        gameView = new ChatGameView(mContext);
        mLyKvml.addFuncView(FUNC_TYPE_GAME, gameView);
        mLyKvml.addFuncView(FUNC_TYPE_EMOTI, keyBoardView);

        // Tapping the mute label itself repeats the forbidden-speech message.
        tvMute.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                ToastUtils.show(com.blankj.utilcode.util.StringUtils.getString(R.string.forbidden_speech));
            }
        });

        // Toggles bottomView between voice and text mode; the whole handler is skipped when
        // NoDoubleClickUtil.isDoubleClick() reports a repeat tap.
        bottomView.voiceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NoDoubleClickUtil.isDoubleClick()) {
                    // In voice state, leave it: restore the input row and open the keyboard only
                    // if it is not already up.
                    if (bottomView.voiceState) {// 已处于语音状态，切回文字输入
                        bottomView.showVoice(false);
                        pressSpeakLayout.setVisibility(GONE);
                        inputTextLayout.setVisibility(VISIBLE);
                        if (!isSoftKeyboardPop()) {
                            EmoticonsKeyboardUtils.openSoftKeyboard(mEtChat);
                        }

                    } else {// 显示按住说话view

                        // Mute only blocks entering voice mode; leaving it is still allowed above.
                        if(isMute){
                            ToastUtils.showShort(com.blankj.utilcode.util.StringUtils.getString(R.string.forbidden_speech));
                            return;
                        }
                        bottomView.showVoice(true);
                        if (isSoftKeyboardPop()) {
                            // Full-screen activities close the keyboard through the EditText,
                            // others through the context; the cast requires the view's context to
                            // be an Activity.
                            if (EmoticonsKeyboardUtils.isFullScreen((Activity) getContext())) {
                                EmoticonsKeyboardUtils.closeSoftKeyboard(mEtChat);
                            } else {
                                EmoticonsKeyboardUtils.closeSoftKeyboard(getContext());
                            }

                        }

                        pressSpeakLayout.setVisibility(VISIBLE);
                        inputTextLayout.setVisibility(GONE);

                    }

                }

            }
        });

        bottomView.cameraLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The mute check runs before the double-click filter; reset() closes the keyboard
                // and panels before the listener is told.
                if(isMute){
                    ToastUtils.showShort(com.blankj.utilcode.util.StringUtils.getString(R.string.forbidden_speech));
                    return;
                }
                if (!NoDoubleClickUtil.isDoubleClick()) {
                    reset();
                    if (viewClickListener != null) {
                        viewClickListener.onCameraClick();
                    }
                }

            }
        });

        bottomView.giftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the camera and picture entries, the listener fires before reset(), and
                // there is no mute check.
                if (NoDoubleClickUtil.isDoubleClick()) {
                    return;
                }
                if (viewClickListener != null) {
                    viewClickListener.onGiftClick();
                }
                reset();
            }
        });

        bottomView.pictureLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No mute check here; panels collapse before the album callback.
                if (!NoDoubleClickUtil.isDoubleClick()) {
                    reset();
                    if (viewClickListener != null) {
                        viewClickListener.onAlbumClick();
                    }
                }

            }
        });
        // Registered on the activity that hosts bottomView; height 0 means the soft keyboard
        // closed, and reset() then runs unless isFinishKeyBoard is set.
        KeyboardUtils.registerSoftInputChangedListener(ActivityUtils.getActivityByContext(bottomView.getContext()), new KeyboardUtils.OnSoftInputChangedListener() {
            @Override
            public void onSoftInputChanged(int height) {
                Log.e("height",""+height);
                if (height == 0) {
                    if (!isFinishKeyBoard) {
                        reset();
                    }
                }
            }
        });

    }

    @Override
    public void onFuncChange(int i) {
        // The emoticon panel clears isFinishKeyBoard, so a later keyboard close resets it. The
        // game panel sets the flag and rebinds its entries. Any other value restores the bottom
        // bar and face icon.
        if (FUNC_TYPE_EMOTI == i) {
            mBtnFace.setImageResource(R.mipmap.im_chat_voice_speaking);
            isFinishKeyBoard = false;
            bottomView.showKey(false);
            bottomView.showVoice(false);
        } else if (FUNC_TYPE_GAME == i) {
            isFinishKeyBoard = true;
            if (gameView != null) {
                // Rebound on every switch to the game panel; setOnClickListener replaces the
                // previous handler, so handlers do not stack.
                gameView.realChatLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!NoDoubleClickUtil.isDoubleClick()) {
                            if (viewClickListener != null) {
                                viewClickListener.onVideoClick();
                            }
                        }
                    }
                });
                gameView.diceLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!NoDoubleClickUtil.isDoubleClick()) {
                            if (viewClickListener != null) {
                                viewClickListener.onDiceClick();
                            }
                        }
                    }
                });
                gameView.voiceLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!NoDoubleClickUtil.isDoubleClick()) {
                            if (viewClickListener != null) {
                                viewClickListener.onVoiceCallClick();
                            }
                        }
                    }
                });
            }
        } else {
            bottomView.showKey(false);
            bottomView.showVoice(false);
            bottomView.setVisibility(VISIBLE);
            mBtnFace.setImageResource(R.mipmap.biaoqing_msg);
            isFinishKeyBoard = false;
        }
        checkVoice();

    }


    public void setChatBottomViewClickListener(ChatBottomViewClickListener viewClickListener) {
        this.viewClickListener = viewClickListener;
    }


    @Override
    public void showText() {
        mEtChat.setVisibility(VISIBLE);
        mBtnFace.setVisibility(VISIBLE);
        mBtnVoice.setVisibility(GONE);
        // Exactly one of send and multimedia is visible: send with content, multimedia without.
        mBtnSend.setVisibility(isContent ? VISIBLE : GONE);
        mBtnMultimedia.setVisibility(isContent ? GONE : VISIBLE);
        if (mBtnSend.getVisibility() == VISIBLE) {
            mBtnSend.setBackgroundResource(R.drawable.bg_btn_confirm);
        }
    }

    @Override
    public void showVoice() {
        mEtChat.setVisibility(GONE);
        mBtnSend.setVisibility(GONE);
        mBtnMultimedia.setVisibility(VISIBLE);
        mBtnVoice.setVisibility(VISIBLE);

        // Ends with reset(), so entering voice mode closes the keyboard and hides every function
        // panel.
        reset();
    }

    @Override
    public void reset() {
        EmoticonsKeyboardUtils.closeSoftKeyboard(getContext());
        bottomView.setVisibility(VISIBLE);
        mLyKvml.hideAllFuncView();
        mBtnFace.setImageResource(R.mipmap.biaoqing_msg);
        if (!bottomView.voiceState) {
            bottomView.showVoice(false);
            bottomView.defaultIcon();
            pressSpeakLayout.setVisibility(GONE);
            inputTextLayout.setVisibility(VISIBLE);
        }

    }
}
