/*
 * Wraps one page of notice items with paging numbers and the notice_publish flag. Values are
 * stored as given, with no check that current_page stays within last_page or that data matches
 * per_page.
 */
package com.chat.im.bean;

import java.util.List;

public class FamilyNoticeListResultBean extends BaseBean {
    /**
     * 信息列表
     */
    private List<FamilyNoticeItemBean> data;
    /**
     * Sits beside current_page and total; all three read 0 until set.
     */
    private int last_page;
    /**
     * 第几页
     */
    private int current_page;
    /**
     * 每页多少条
     */
    private int per_page;
    /**
     * 是否可以发布公会通知
     */
    private int notice_publish;
    /**
     * 总条数
     */
    private int total;

    public int getLast_page() {
        return last_page;
    }

    public void setLast_page(int last_page) {
        this.last_page = last_page;
    }

    public List<FamilyNoticeItemBean> getData() {
        return data;
    }

    public void setData(List<FamilyNoticeItemBean> data) {
        this.data = data;
    }

    public int getCurrent_page() {
        return current_page;
    }

    public void setCurrent_page(int current_page) {
        this.current_page = current_page;
    }

    public int getPer_page() {
        return per_page;
    }

    public void setPer_page(int per_page) {
        this.per_page = per_page;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Returned as a raw int; this class does not turn it into a boolean.
     */
    public int getNotice_publish() {
        return notice_publish;
    }

    public void setNotice_publish(int notice_publish) {
        this.notice_publish = notice_publish;
    }
}
