/*
 * Holds an image URL, a video URL and a flag saying which one applies. The flag is set
 * independently of the two URLs.
 */
package com.chat.base.bean.app;

import com.chat.base.base.im.BaseBean;

public class PwStrengthUrl extends BaseBean {

    private String imageUrl;
    private String videoUrl;
    private boolean isVideo;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    /**
     * Defaults to false. Nothing checks that videoUrl is set when the flag is true.
     */
    public boolean isVideo() {
        return isVideo;
    }

    public void setVideo(boolean video) {
        isVideo = video;
    }
}
