/*
 * Wraps a nested VideoInfoData of integer fields (w, h, videoW, videoH, orien, fps, isVapx) that
 * GiftData keeps as gift video metadata.
 */
package com.chat.base.bean.chatroom.gift;

import com.chat.base.base.im.BaseBean;

public class VideoInfo extends BaseBean {
    public VideoInfoData info;

    public static class VideoInfoData extends BaseBean {
        public int w;
        public int h;
        public int videoW;
        public int videoH;
        public int orien;
        public int fps;
        public int isVapx;
    }
}
