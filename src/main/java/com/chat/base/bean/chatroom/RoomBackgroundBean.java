/*
 * Holds one room background option: per-platform image paths, a title, a VIP level, enable days
 * and selection flags. Only android_path is observable for data binding. setAndroid_path calls
 * notifyPropertyChanged(BR.androidPath), which BaseBean supplies, so bound views refresh on that
 * change. Every other setter changes its field without notifying.
 */
package com.chat.base.bean.chatroom;

import androidx.databinding.Bindable;

import com.chat.base.BR;
import com.chat.base.base.im.BaseBean;

public class RoomBackgroundBean extends BaseBean {
    /**
     * id : 1
     * title : xxx
     * client_path : /home/xxx/xxx.png
     * ios2_path : /home/xxx/xxx.png
     * ios3_path : /home/xxx/xxx.png
     * android_path : /home/xxx/xxx.png
     * vip_level : 1
     * enable_days : 1
     * is_set : 1
     */
    private String id;
    private String title;
    private String client_path;
    private String ios2_path;
    private String ios3_path;

    private String android_path;

    /**
     * is_Select is an int flag that does not appear in the sample payload above.
     */
    private int is_Select;

    private int vip_level;
    /**
     * enable_days is a String, unlike the int vip_level and is_set, so day arithmetic must parse
     * it first.
     */
    private String enable_days;
    private int is_set;

    @Bindable
    public String getAndroid_path() {
        return android_path;
    }

    public String getClient_path() {
        return client_path;
    }

    public String getEnable_days() {
        return enable_days;
    }

    public String getId() {
        return id;
    }

    public String getIos2_path() {
        return ios2_path;
    }

    public String getIos3_path() {
        return ios3_path;
    }

    public int getIs_Select() {
        return is_Select;
    }

    public int getIs_set() {
        return is_set;
    }

    public String getTitle() {
        return title;
    }

    public int getVip_level() {
        return vip_level;
    }

    /**
     * Removing the notify call would leave views bound to android_path showing the old image path.
     */
    public void setAndroid_path(String android_path) {
        this.android_path = android_path;
        notifyPropertyChanged(BR.androidPath);
    }

    public void setClient_path(String client_path) {
        this.client_path = client_path;
    }

    public void setEnable_days(String enable_days) {
        this.enable_days = enable_days;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIos2_path(String ios2_path) {
        this.ios2_path = ios2_path;
    }

    public void setIos3_path(String ios3_path) {
        this.ios3_path = ios3_path;
    }

    public void setIs_Select(int is_Select) {
        this.is_Select = is_Select;
    }

    public void setIs_set(int is_set) {
        this.is_set = is_set;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVip_level(int vip_level) {
        this.vip_level = vip_level;
    }
}
