/*
 * Holds a resource catalogue made of one version string and four lists of ResourcesPackageBean
 * entries, all set and read through plain accessors with no checks. The getters return the stored
 * list references directly, so a caller that changes a returned list changes this bean's state.
 */
package com.chat.base.bean.chatroom;

import com.chat.base.base.im.BaseBean;

import java.util.List;

/**
 * 内容摘要：礼物
 */
public class ResourcesBean extends BaseBean{

    /**
     * all_version is kept as a String and is not parsed or compared anywhere in this class.
     */
    private String all_version;
    /**
     * Each list stays null until its setter runs, because nothing here initializes it.
     */
    private List<ResourcesPackageBean> level_1;
    private List<ResourcesPackageBean> level_2;
    private List<ResourcesPackageBean> level_3;
    private List<ResourcesPackageBean> resource_new_list;

    public String getAll_version() {
        return all_version;
    }

    public List<ResourcesPackageBean> getLevel_1() {
        return level_1;
    }

    public List<ResourcesPackageBean> getLevel_2() {
        return level_2;
    }

    public List<ResourcesPackageBean> getLevel_3() {
        return level_3;
    }

    public List<ResourcesPackageBean> getResource_new_list() {
        return resource_new_list;
    }

    public void setAll_version(String all_version) {
        this.all_version = all_version;
    }

    public void setLevel_1(List<ResourcesPackageBean> level_1) {
        this.level_1 = level_1;
    }

    public void setLevel_2(List<ResourcesPackageBean> level_2) {
        this.level_2 = level_2;
    }

    public void setLevel_3(List<ResourcesPackageBean> level_3) {
        this.level_3 = level_3;
    }

    public void setResource_new_list(List<ResourcesPackageBean> resource_new_list) {
        this.resource_new_list = resource_new_list;
    }

}
