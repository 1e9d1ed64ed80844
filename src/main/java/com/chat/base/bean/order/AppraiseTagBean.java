package com.chat.base.bean.order;

import com.chat.base.base.im.BaseBean;

/**
 * An appraise (review) tag: its title, how often it was given, its level ("1" is the good level)
 * and whether it is selected.
 */
public class AppraiseTagBean extends BaseBean {
    private String tag_title;
    private int tag_count;
    private String tag_level;
    private boolean select;

    public String getTag_title() {
        return tag_title;
    }

    public void setTag_title(String tag_title) {
        this.tag_title = tag_title;
    }

    public int getTag_count() {
        return tag_count;
    }

    public void setTag_count(int tag_count) {
        this.tag_count = tag_count;
    }

    public String getTag_level() {
        return tag_level;
    }

    public void setTag_level(String tag_level) {
        this.tag_level = tag_level;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
