/*
 * Horizontal bar of chat input buttons inflated from im_chat_bottom_view, with voice, camera,
 * picture and gift slots. It tracks two exclusive flags, voiceState and keyState: turning either
 * on turns the other off, and the voice icon follows voiceState.
 */
package com.chat.base.witget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.SizeUtils;
import com.chat.base.R;

public class ChatBottomView extends LinearLayout {
    LinearLayout voiceLayout;
    ImageView voiceIv;

    LinearLayout cameraLayout;
    ImageView cameraIv;

    LinearLayout pictureLayout;
    ImageView pictureIv;

    LinearLayout giftLayout;
    ImageView giftImageView;


    boolean voiceState;
    boolean keyState;

    public ChatBottomView(Context context) {
        this(context, null);
    }

    public ChatBottomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Sets a full-width, 50dp-tall size; a parent that supplies its own layout params replaces
        // this.
        this.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(50)));
        this.setOrientation(HORIZONTAL);
        this.setGravity(Gravity.CENTER);
        View.inflate(context, R.layout.im_chat_bottom_view, this);
        bindViews();
        defaultIcon();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Rebinds after XML inflation of this view, so the fields point at the children present
        // once inflation finishes.
        bindViews();
        defaultIcon();
    }

    private void bindViews() {
        voiceLayout = findViewById(R.id.voice_layout);
        voiceIv = findViewById(R.id.voice_iv);


        cameraLayout = findViewById(R.id.camera_layout);
        cameraIv = findViewById(R.id.camera_iv);

        giftLayout = findViewById(R.id.gift_layout);
        giftImageView = findViewById(R.id.gift_imageview);

        pictureLayout = findViewById(R.id.picture_layout);
        pictureIv = findViewById(R.id.picture_iv);
    }

    /**
     * Resets the voice, camera and picture icons; the gift icon is not touched.
     */
    public void defaultIcon() {
        voiceIv.setImageResource(R.mipmap.im_chat_voice_default);
        cameraIv.setImageResource(R.mipmap.im_chat_image_default);
        pictureIv.setImageResource(R.mipmap.im_chat_game_default);
    }

    public void showVoice(boolean state) {
        voiceState = state;
        voiceIv.setImageResource(state ? R.mipmap.im_chat_voice_speaking : R.mipmap.im_chat_voice_default);
        // Turning voice on turns the key state off. The two methods call each other only with
        // false, and the false path does not call back, so they cannot recurse endlessly.
        if (state) {
            showKey(false);
        }
    }

    /**
     * These no-argument variants only reset icons and leave both flags unchanged.
     */
    public void showVoice() {
        defaultIcon();
    }

    public void showImage() {
        defaultIcon();
    }

    public void showGift() {
        defaultIcon();
    }

    public void showGame() {
        defaultIcon();
    }

    /**
     * Changes no icon directly; turning it on resets the voice icon through showVoice(false).
     */
    public void showKey(boolean state) {
        keyState = state;
        if (state) {
            showVoice(false);
        }
    }

    public boolean getKeyState() {
        return keyState;
    }

    public boolean getVoiceState() {
        return voiceState;
    }


}
