// Stand-in for XhsEmoticonsKeyboard (sj.keyboard): the chat input bar. A vertical LinearLayout: the
// subclass inflates its bar layout (inflateKeyboardBar) holding the EmoticonsEditText and buttons,
// found by the ids et_chat, btn_voice_or_text, btn_voice, btn_face, btn_multimedia and btn_send;
// under it sits the FuncLayout (id ly_kvml, added here when the layout has none) whose function
// panels are shown in place of the soft keyboard by toggleFuncView.
package sj.keyboard;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import sj.keyboard.utils.EmoticonsKeyboardUtils;
import sj.keyboard.widget.EmoticonsEditText;
import sj.keyboard.widget.FuncLayout;

public class XhsEmoticonsKeyBoard extends LinearLayout implements View.OnClickListener {
    public static final int FUNC_TYPE_EMOTION = -1;
    public static final int FUNC_TYPE_APPPS = -2;

    protected Context mContext;
    protected LayoutInflater mInflater;
    protected EmoticonsEditText mEtChat;
    protected ImageView mBtnVoiceOrText;
    protected Button mBtnVoice;
    protected ImageView mBtnFace;
    protected View mBtnMultimedia;
    protected TextView mBtnSend;
    protected FuncLayout mLyKvml;
    private boolean softKeyboardPop;

    public XhsEmoticonsKeyBoard(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mInflater = LayoutInflater.from(context);
        setOrientation(VERTICAL);
        inflateKeyboardBar();
        initView();
        initFuncView();
    }

    /** Subclasses inflate their bar layout into this view here. */
    public void inflateKeyboardBar() {
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T findById(String name) {
        int id = getResources().getIdentifier(name, "id", getContext().getPackageName());
        return id == 0 ? null : (T) findViewById(id);
    }

    public void initView() {
        mEtChat = findById("et_chat");
        mBtnVoiceOrText = findById("btn_voice_or_text");
        mBtnVoice = findById("btn_voice");
        mBtnFace = findById("btn_face");
        mBtnMultimedia = findById("btn_multimedia");
        mBtnSend = findById("btn_send");
        for (View v : new View[]{mBtnVoiceOrText, mBtnFace, mBtnMultimedia}) {
            if (v != null) v.setOnClickListener(this);
        }
        initEditView();
    }

    /** A touch on the input closes the function panels, so the soft keyboard can take their place. */
    public void initEditView() {
        if (mEtChat == null) return;
        mEtChat.setOnTouchListener((v, event) -> {
            if (mLyKvml != null && mLyKvml.getCurrentFuncKey() != FuncLayout.DEF_KEY) mLyKvml.hideAllFuncView();
            return false;
        });
    }

    private void initFuncView() {
        mLyKvml = findById("ly_kvml");
        if (mLyKvml == null) {
            mLyKvml = new FuncLayout(mContext);
            int id = getResources().getIdentifier("ly_kvml", "id", getContext().getPackageName());
            if (id != 0) mLyKvml.setId(id);
            addView(mLyKvml, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        mLyKvml.setVisibility(false);
    }

    /**
     * Shows the panel under key in place of the soft keyboard; when that panel is already shown,
     * goes back to the soft keyboard. onFuncChange gets the key now shown (FuncLayout.DEF_KEY for
     * none).
     */
    public void toggleFuncView(int key) {
        if (mLyKvml.isFuncViewShown(key)) {
            mLyKvml.hideAllFuncView();
            EmoticonsKeyboardUtils.openSoftKeyboard(mEtChat);
            onFuncChange(FuncLayout.DEF_KEY);
        } else {
            EmoticonsKeyboardUtils.closeSoftKeyboard(mEtChat);
            mLyKvml.showFuncView(key);
            onFuncChange(key);
        }
    }

    public void onFuncChange(int key) {
        checkVoice();
    }

    /** Updates the voice/text button for the input now shown; the icons belong to the subclass. */
    public void checkVoice() {
    }

    public void showVoice() {
        mEtChat.setVisibility(GONE);
        mBtnVoice.setVisibility(VISIBLE);
        reset();
    }

    public void showText() {
        mEtChat.setVisibility(VISIBLE);
        mBtnVoice.setVisibility(GONE);
    }

    /** Closes the soft keyboard and the function panels. */
    public void reset() {
        EmoticonsKeyboardUtils.closeSoftKeyboard(getContext());
        mLyKvml.hideAllFuncView();
    }

    public void onBackKeyClick() {
        reset();
    }

    @Override
    public void onClick(View v) {
        if (v == mBtnVoiceOrText) {
            if (mEtChat.isShown()) {
                showVoice();
            } else {
                showText();
                EmoticonsKeyboardUtils.openSoftKeyboard(mEtChat);
            }
            checkVoice();
        } else if (v == mBtnFace) {
            toggleFuncView(FUNC_TYPE_EMOTION);
        } else if (v == mBtnMultimedia) {
            toggleFuncView(FUNC_TYPE_APPPS);
        }
    }

    public boolean isSoftKeyboardPop() {
        return softKeyboardPop;
    }

    /** The soft keyboard closed; with no function panel up, the panel area closes too. */
    public void OnSoftClose() {
        if (mLyKvml.getCurrentFuncKey() == FuncLayout.DEF_KEY) mLyKvml.setVisibility(false);
    }

    /** Follows the soft keyboard through the window insets (API 30+). */
    @Override
    public WindowInsets onApplyWindowInsets(WindowInsets insets) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            boolean pop = insets.isVisible(WindowInsets.Type.ime());
            boolean closed = softKeyboardPop && !pop;
            softKeyboardPop = pop;
            if (closed) OnSoftClose();
        }
        return super.onApplyWindowInsets(insets);
    }

    public void addOnFuncKeyBoardListener(FuncLayout.OnFuncKeyBoardListener listener) {
        mLyKvml.addOnKeyBoardListener(listener);
    }

    public EmoticonsEditText getEtChat() {
        return mEtChat;
    }

    public Button getBtnVoice() {
        return mBtnVoice;
    }

    public TextView getBtnSend() {
        return mBtnSend;
    }
}
