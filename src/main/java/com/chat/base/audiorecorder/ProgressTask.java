/*
 * TimerTask that posts the current MediaPlayer position as a what=1 message while playing; player
 * must be assigned before it runs.
 */
package com.chat.base.audiorecorder;

import android.os.Message;

import java.util.TimerTask;

class ProgressTask extends TimerTask {
    public AudioPlayer player;

    @Override
    public void run() {
        if (player.mediaPlayer != null && player.mediaPlayer.isPlaying()) {
            Message message = new Message();
            message.obj = player.mediaPlayer.getCurrentPosition();
            message.what = 1;
            player.handler.sendMessageAtTime(message, 0);
        }
    }
}
