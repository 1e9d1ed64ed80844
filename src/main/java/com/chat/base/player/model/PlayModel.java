/*
 * Holds one playback request: a URL, a looping flag that defaults to false, and an int position.
 */
package com.chat.base.player.model;

public class PlayModel {
    public String url;
    public boolean looping = false;//是否循环播放
    public int position;

    public String getUrl() {
        // A null url is returned as an empty string, so this getter never returns null.
        return url == null ? "" : url;
    }

    public boolean isLooping() {
        return looping;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getPosition() {
        return this.position;
    }
}
