/*
 * Carries one gift's data as public members that callers read and write directly, with no
 * accessors.
 */
package com.chat.base.bean;

public class GiftBean {
    public String id;
    public String name;
    public String entitle;
    public String sort;
    public String explain;
    public String status;
    public String icon;
    public String icon_path;
    public int price;
    //是否是登录奖励
    public boolean sign_in_gift;
    public int gold_bean;
    public int g_type;

    /**
     * True only when g_type equals 6. Any other value, including the default 0, gives false.
     */
    public boolean isGoldBean() {
        return g_type == 6;
    }
}
