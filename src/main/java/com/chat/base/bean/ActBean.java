package com.chat.base.bean;

import com.chat.base.base.im.BaseBean;

/**
 * Share payload an H5 page puts after "type=share" in a link; MWebView hands url, image and text
 * to the share listener.
 */
public class ActBean extends BaseBean {
    private String url;
    private String imageUrl;
    private String text;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
