/*
 * Bundles the text, URL and room details of a share, plus a public type that tells where the share
 * comes from. Private fields use camel-case accessors whose names differ from the snake_case
 * fields, while imgUrl and type are public and set directly.
 */
package com.chat.base.bean;

import com.chat.base.base.im.BaseBean;

public class ShareRoomConfig extends BaseBean {

    private String title;
    private String content;
    private int shareDest;
    private String share_url;
    private String room_name;
    private String room_thumb;
    private int room_number;
    public String imgUrl;
    /**
     * Compared against TYPE_ROOM_ORDER and TYPE_ROOM_U3D. The default 0 matches neither.
     */
    public int type;
    //呼叫
    public static final int TYPE_ROOM_ORDER = 1;
    //房间
    public static final int TYPE_ROOM_U3D = 2;

    /**
     * True only for TYPE_ROOM_ORDER; TYPE_ROOM_U3D, 0 or any other value gives false.
     */
    public boolean fromRoomOrder() {
        return type == TYPE_ROOM_ORDER;
    }

    public String getContent() {
        return content;
    }

    public String getRoomName() {
        return room_name;
    }

    public int getRoomNumber() {
        return room_number;
    }

    public String getRoomThumb() {
        return room_thumb;
    }

    public int getShareDest() {
        return shareDest;
    }

    public String getShareUrl() {
        return share_url;
    }

    public String getTitle() {
        return title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setRoomName(String room_name) {
        this.room_name = room_name;
    }

    public void setRoomNumber(int room_number) {
        this.room_number = room_number;
    }

    public void setRoomThumb(String room_thumb) {
        this.room_thumb = room_thumb;
    }

    public void setShareDest(int shareDest) {
        this.shareDest = shareDest;
    }

    public void setShareUrl(String share_url) {
        this.share_url = share_url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
