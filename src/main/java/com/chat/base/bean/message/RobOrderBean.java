/*
 * Holds a page of AppFlashOrderBean entries together with a separate total count, extending
 * BaseBean; the total is stored independently of the list, so it need not equal the list's size.
 */
package com.chat.base.bean.message;

import com.chat.base.base.im.BaseBean;

import java.util.List;

public class RobOrderBean extends BaseBean {

    private List<com.chat.base.bean.message.AppFlashOrderBean> app_flash_order;
    private int total_app_flash_order;

    public List<com.chat.base.bean.message.AppFlashOrderBean> getApp_flash_order() {
        return app_flash_order;
    }

    public int getTotal_app_flash_order() {
        return total_app_flash_order;
    }

    public void setApp_flash_order(List<com.chat.base.bean.message.AppFlashOrderBean> app_flash_order) {
        this.app_flash_order = app_flash_order;
    }

    public void setTotal_app_flash_order(int total_app_flash_order) {
        this.total_app_flash_order = total_app_flash_order;
    }
}
