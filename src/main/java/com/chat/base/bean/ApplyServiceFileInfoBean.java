package com.chat.base.bean;

import com.chat.base.base.im.BaseBean;

/**
 * The server's record of an uploaded file: its id and stored path.
 */
public class ApplyServiceFileInfoBean extends BaseBean {
    private String id;
    private String path;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
