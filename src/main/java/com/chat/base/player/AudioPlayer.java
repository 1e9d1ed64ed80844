/*
 * Plays audio from a URL through a player that the factory creates. playUrl resets the player,
 * sets the source and the music stream, and prepares it, while BasePlayer's onPrepared starts
 * playback. Failures become onError for the listener.
 */
package com.chat.base.player;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;

import com.chat.base.player.factory.PlayerFactory;

public class AudioPlayer extends BasePlayer {

    public AudioPlayer(Context context, IBasePlayerListener listener) {
        super(context, listener);
        if (player == null) {
            player = PlayerFactory.getInstance(context).createPlayer();
            player.addObserver(this);
        }
    }

    @Override
    public void playUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // BasePlayer.release clears the player, so a later playUrl creates a new one and
        // subscribes to it.
        if (player == null) {
            player = PlayerFactory.getInstance(context).createPlayer();
            player.addObserver(this);
        }
        try {
            // Reset lets the same player take a new URL. Errors are printed and reach the listener
            // as onError.
            player.reset();
            player.setDataSource(url);
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Starting is left to BasePlayer.onPrepared, which is notified as an observer.
            player.prepare();
        } catch (Exception e) {
            e.printStackTrace();
            onError(MediaPlayer.MEDIA_ERROR_UNKNOWN, e.getMessage());
        }
    }

    public interface IPlayerListener extends IBasePlayerListener {
    }

}
