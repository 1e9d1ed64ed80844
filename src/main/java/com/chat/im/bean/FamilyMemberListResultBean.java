/*
 * Wraps one page of member entries with its paging numbers and the permission set that goes with
 * the page. It only stores values, and nothing ties the size of data to per_page or total.
 */
package com.chat.im.bean;

import java.util.List;

public class FamilyMemberListResultBean extends BaseBean {
    /**
     * 信息列表
     */
    private List<FamilyMemberListBean> data;
    /**
     * 第几页
     */
    private int current_page;
    /**
     * 每页多少条
     */
    private int per_page;
    /**
     * 总条数
     */
    private int total;
    /**
     * Nested FamilyPermissionBean, null until set; it sits beside the page data rather than inside
     * each member.
     */
    private FamilyPermissionBean union_permission;

    public FamilyPermissionBean getUnion_permission() {
        return union_permission;
    }

    public void setUnion_permission(FamilyPermissionBean union_permission) {
        this.union_permission = union_permission;
    }

    public List<FamilyMemberListBean> getData() {
        return data;
    }

    public void setData(List<FamilyMemberListBean> data) {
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
}
