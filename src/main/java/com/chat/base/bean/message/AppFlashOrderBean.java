/*
 * Plain BaseBean holding a name and two int values with no logic, so unset ints read 0 and the
 * name reads null.
 */
package com.chat.base.bean.message;

import com.chat.base.base.im.BaseBean;

public class AppFlashOrderBean extends BaseBean {
    private String name;
    private int class_id;
    private int app_flash_order;

    public int getApp_flash_order() {
        return app_flash_order;
    }

    public int getClass_id() {
        return class_id;
    }

    public String getName() {
        return name;
    }

    public void setApp_flash_order(int app_flash_order) {
        this.app_flash_order = app_flash_order;
    }

    public void setClass_id(int class_id) {
        this.class_id = class_id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
