package com.chat.base.bean.dynamic;

import com.chat.base.base.im.BaseBean;

/**
 * A dynamic (post) as far as the app needs it to open its detail page: id and type.
 */
public class DynamicDetailBean extends BaseBean {
    private int id;
    private int type;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
