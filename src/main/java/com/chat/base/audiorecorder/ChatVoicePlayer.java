/*
 * Plays voice chat messages one at a time through a shared PlayerEngine and keeps a Lottie
 * animation and the room's audio in step with it. playVoice parses the message. It then either
 * toggles off the clip that is already playing or stops a different one, and hands a reused
 * PlayModel to the engine. Engine callbacks drive the animation: onStarted plays it and pauses
 * room audio, while onStopped, onReleased and onError reset it and resume room audio.
 */
package com.chat.base.audiorecorder;

import android.text.TextUtils;
import android.view.TextureView;

import com.airbnb.lottie.LottieAnimationView;
import com.blankj.utilcode.util.LogUtils;
import com.chat.base.base.BaseApp;
import com.chat.base.bean.message.ChatMessage;
import com.chat.base.constant.Api;
import com.chat.base.player.PlayStatus;
import com.chat.base.player.PlayerEngine;
import com.chat.base.player.model.PlayModel;
import com.chat.base.provider.ProviderUtil;

import java.io.File;

public class ChatVoicePlayer implements PlayerEngine.IPlayerEngienListerner {

    /**
     * A single shared instance, created when the class loads; creating it also builds the
     * PlayerEngine.
     */
    public static ChatVoicePlayer INSTANCE = new ChatVoicePlayer();
    public PlayerEngine playerEngine;
    public LottieAnimationView animationView;
    public PlayModel playModel;
    public boolean playing;
    public String currentUrl;
    public int userType;

    public ChatVoicePlayer() {
        playerEngine = new PlayerEngine(BaseApp.Companion.getInstance());
        playerEngine.setPlayerListener(this);
        playModel = new PlayModel();
        playModel.setPosition(1);
    }

    @Override
    public void onLoading() {
    }

    @Override
    public void onPrepared() {
    }

    @Override
    public void onStopped() {
        resetPlayback();
    }

    /**
     * 恢复播放
     */
    @Override
    public void onStarted() {
        startPlaybackAnimation();
    }

    @Override
    public void onReleased() {
        resetPlayback();
    }

    @Override
    public void onError() {
        resetPlayback();

    }


    @Override
    public void onProgress() {
    }


    @Override
    public void onVideoSizeChanged(TextureView viewVideo, int width, int height) {

    }

    @Override
    public void onTextureCreated(TextureView viewVideo) {

    }

    public void playVoice(ChatMessage msg, LottieAnimationView anim) {
        // Content is expected as "path,extra". Content with no comma, or that splits into anything
        // other than two parts, is ignored.
        if (msg != null && !TextUtils.isEmpty(msg.getContent()) && msg.getContent().contains(",")) {
            String[] array = msg.getContent().split(",");
            if (array.length != 2) return;
            // Example: content "voice/a.mp3,5" gives Api.domainOverride + "/voice/a.mp3" where the
            // file separator is "/", while paths starting with "http" are used as they are.
            String url = array[0].startsWith("http") ? array[0] : Api.domainOverride+ File.separator+array[0];
            // When it returns false, isDuplicateUrl also records url as currentUrl.
            if (isDuplicateUrl(url)) return;
            PlayModel model = (PlayModel) playerEngine.getTag();
            // Passing the clip that is already playing acts as a toggle: the player is released
            // and the method returns without restarting.
            if (model != null&&model.getUrl().equals(url)) {
                if (playerEngine.getStatus() == PlayStatus.play) {
                    playerEngine.releasePlayer();
                    ProviderUtil.getAppProvider().pauseRoomAudio(false);
                    return;
                }
            } else {
                // 正在播放
                if (playerEngine.getStatus() == PlayStatus.play){
                    // A different clip stops the current one before the new model is set.
                    playerEngine.releasePlayer();
                    ProviderUtil.getAppProvider().pauseRoomAudio(false);
                }
            }
            if (anim != null) {
                animationView = anim;
            }
            userType =  msg.getUser_type();
            playModel.setUrl(url);
            playerEngine.setModel(playModel);
            LogUtils.e("语音播放 " + playerEngine.getStatus() + " url " + url);
            // Playback is started only when the engine reports the stop state.
            if (playerEngine.getStatus() == PlayStatus.stop) {
                playerEngine.startPlayback();
            }
        }

    }
    public void stopVoice() {
        if (playerEngine.getStatus() == PlayStatus.play){
            playerEngine.releasePlayer();
        }
        ProviderUtil.getAppProvider().pauseRoomAudio(false);
    }


    /**
     * 里面写暂停动画
     */
    public final void resetPlayback() {
        // Requires animationView to have been set by a playVoice call with a non-null anim, since
        // it is dereferenced without a check.
        animationView.cancelAnimation();
        animationView.setFrame(0);
        playing = false;
        ProviderUtil.getAppProvider().pauseRoomAudio(false);
    }

    public final boolean isDuplicateUrl(String url) {
        // Returns true for a null url, or for the same url while playing is set; otherwise it
        // stores url as currentUrl.
        boolean res = (url == null)
                || (playing && currentUrl.equals(url));
        if (!res) {
            currentUrl = url;
        }
        return res;
    }

    public final void startPlaybackAnimation() {
        ProviderUtil.getAppProvider().pauseRoomAudio(true);
        // 声音播放动画
        animationView.playAnimation();
    }

}
