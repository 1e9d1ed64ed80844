package com.chat.base.bean.message;

import com.chat.base.base.im.BaseBean;

/**
 * One service detail (e.g. the game area) of a companion's game card.
 */
public class PwServiceDetail extends BaseBean {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
