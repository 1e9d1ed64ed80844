/*
 * Public video fields. alias starts as an empty string and isLooper as false, while the other
 * fields start null.
 */
package com.chat.base.bean.app;

import com.chat.base.base.im.BaseBean;
import com.chat.base.bean.chatroom.gift.VideoInfo;

public class VapVideoInfo extends BaseBean {
    public String video_path;
    public String video_md5;
    public VideoInfo video_json;
    public String alias = "";
    public boolean isLooper = false;
}
