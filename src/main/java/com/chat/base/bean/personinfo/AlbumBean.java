/*
 * Holds one album item: its id, the owning uid, a media path, an int status and a video cover
 * image path, each with a plain getter and setter, on top of BaseBean.
 */
package com.chat.base.bean.personinfo;

import com.chat.base.base.im.BaseBean;

public class AlbumBean extends BaseBean{

    private int id;
    private int uid;
    private String path;
    /**
     * Stored exactly as given; nothing here checks or limits the value.
     */
    private int status;
    private String strength_video_cover_img; // 视频封面

    public int getId() {
        return id;
    }

    public int getUid() {
        return uid;
    }

    public String getPath() {
        return path;
    }

    public int getStatus() {
        return status;
    }

    public String getStrength_video_cover_img() {
        return strength_video_cover_img;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStrength_video_cover_img(String strength_video_cover_img) {
        this.strength_video_cover_img = strength_video_cover_img;
    }
}
