/*
 * Holds two app id strings, qq_app_id and wx_app_id, with plain accessors; AppStartBean's
 * configure field has this type, and both ids are null until set.
 */
package com.chat.base.bean;

import com.chat.base.base.im.BaseBean;

public class ConfigureInfoBean extends BaseBean {

    private String qq_app_id;
    private String wx_app_id;

    public String getQq_app_id() {
        return qq_app_id;
    }

    public String getWx_app_id() {
        return wx_app_id;
    }

    public void setQq_app_id(String qq_app_id) {
        this.qq_app_id = qq_app_id;
    }

    public void setWx_app_id(String wx_app_id) {
        this.wx_app_id = wx_app_id;
    }
}
