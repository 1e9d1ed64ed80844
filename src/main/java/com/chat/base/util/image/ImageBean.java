package com.chat.base.util.image;

import android.graphics.Rect;

/** One image for the preview: its URL and where its thumbnail is on screen. */
public class ImageBean {

    private final String url;
    private Rect visibleRect;

    public ImageBean(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public Rect getVisibleRect() {
        return visibleRect;
    }

    public void setVisibleRect(Rect visibleRect) {
        this.visibleRect = visibleRect;
    }
}
