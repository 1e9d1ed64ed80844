/*
 * Two public int fields, both 0 until assigned, with no behaviour attached.
 */
package com.chat.base.bean;

public class VipPopBean {
    public int suspense_show;
    public int count_down;
}
