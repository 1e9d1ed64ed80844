package com.chat.base.bean.chatroom.requestbean;

import com.chat.base.base.im.BaseBean;

/**
 * Chat room card sent in a one-to-one chat message: title, text and cover image.
 */
public class ChatRoomMessageBean extends BaseBean {
    private String title;
    private String content;
    private String imgPath;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }
}
