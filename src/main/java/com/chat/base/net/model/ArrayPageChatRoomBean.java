/*
 * Holds one page of a paged chat-room listing: the page payload typed by T, the paging counters,
 * one advertising object and a list of banner entries. Every field has a plain getter and setter,
 * with no checks and no derived values.
 */
package com.chat.base.net.model;

import com.chat.base.bean.chatroom.AdvertisingBean;
import com.chat.base.bean.chatroom.BannerBean;

import java.util.List;

public class ArrayPageChatRoomBean<T> {
    private AdvertisingBean advertising;
    private int current_page;
    /**
     * The page payload, typed by T. Nothing here checks its size against per_page or total.
     */
    private T data;
    private int last_page;
    private int per_page;
    /**
     * Banner entries, kept apart from the single advertising object. Null until set.
     */
    private java.util.List<BannerBean> room_advertising;
    private int total;

    public AdvertisingBean getAdvertising() {
        return advertising;
    }

    public int getCurrent_page() {
        return current_page;
    }

    public T getData() {
        return data;
    }

    public int getLast_page() {
        return last_page;
    }

    public int getPer_page() {
        return per_page;
    }

    public List<BannerBean> getRoom_advertising() {
        return room_advertising;
    }

    public int getTotal() {
        return total;
    }

    public void setAdvertising(AdvertisingBean advertising) {
        this.advertising = advertising;
    }

    public void setCurrent_page(int current_page) {
        this.current_page = current_page;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setLast_page(int last_page) {
        this.last_page = last_page;
    }

    public void setPer_page(int per_page) {
        this.per_page = per_page;
    }

    public void setRoom_advertising(List<BannerBean> room_advertising) {
        this.room_advertising = room_advertising;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
