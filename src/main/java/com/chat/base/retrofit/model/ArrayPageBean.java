/*
 * Holds one page of a paged server response: a payload of generic type T alongside page counters,
 * a total, material, video and photo counts, a list of room entries and a request key, all exposed
 * through plain getters and setters. Whether more pages exist is derived from current_page and
 * last_page by isHasMoreData; the public is_empty and has_more flags are separate fields that
 * method does not read.
 */
package com.chat.base.retrofit.model;

import com.chat.base.bean.chatroom.RoomListBean;

import java.util.List;

public class ArrayPageBean<T> {
    public boolean is_empty;
    public boolean has_more;

    private int current_page;
    private T data;
    private int last_page;
    private int total;
    private int per_page;
    /**
     * Typed as RoomListBean entries whatever T is, so it carries room data independently of the
     * main payload.
     */
    private List<RoomListBean> next_item;
    private String request_key;

    /**
     * True only while current_page is below last_page: page 2 of 5 gives true, page 5 of 5 gives
     * false, and with both at their default 0 it gives false. The boolean is autoboxed, so the
     * Boolean returned is never null.
     */
    public Boolean isHasMoreData() {
        return current_page < last_page;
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

    public int getTotal() {
        return total;
    }

    public int getPer_page() {
        return per_page;
    }

    public List<RoomListBean> getNext_item() {
        return next_item;
    }

    public void setNext_item(List<RoomListBean> next_item) {
        this.next_item = next_item;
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

    public void setTotal(int total) {
        this.total = total;
    }

    private int material_total;

    public int getMaterial_total() {
        return material_total;
    }

    private int video_num;

    public int getVideo_num() {
        return video_num;
    }

    public void setVideo_num(int video_num) {
        this.video_num = video_num;
    }

    private int photo_num;

    public int getPhoto_num() {
        return photo_num;
    }

    public void setPhoto_num(int photo_num) {
        this.photo_num = photo_num;
    }

    public String getRequest_key() {
        return request_key;
    }

    public void setRequest_key(String request_key) {
        this.request_key = request_key;
    }

    public void setMaterial_total(int material_total) {
        this.material_total = material_total;
    }
}
