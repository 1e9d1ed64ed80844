/*
 * Describes one downloadable resource entry: identity fields (alias, url, version, type,
 * priority), checksum and path pairs for several file forms, size values for an attached item, and
 * a download flag. Every accessor is a plain read or write except two. getNew_mounts_md5 turns
 * null or empty into an empty string. toString prints only alias and url.
 */
package com.chat.base.bean.chatroom;

import android.text.TextUtils;

import com.chat.base.base.im.BaseBean;

/**
 * 内容摘要：礼物
 */
public class ResourcesPackageBean extends BaseBean {

    /**
     * alias and url are the only fields toString includes in log output.
     */
    private String alias;
    private String url;
    private String version;
    /**
     * type, resourceType and priority are all Strings, so any numeric ordering or comparison must
     * parse them first.
     */
    private String type;//分类
    private String resourceType;//礼物类型
    private String priority;//优先级
    /**
     * The pag and animation_pag values come as md5 and path pairs, so a downloaded file can be
     * checked against its stored checksum.
     */
    private String animation_pag_md5;
    private String animation_pag_path;
    private String pag_md5;
    private String pag_video_path;


    private String svga_md5;//新版礼物的图片文件的md5值
    private String svga_url;//新版礼物的图片文件地址
    private String video_path;//新版礼物的视频文件地址
    private String video_md5;//新版礼物的视频文件md5值
    private String video_url;//新版礼物的视频文件地址

    /**
     * has_video is an int rather than a boolean, and its values are not checked here.
     */
    private int has_video;//是否有挂件
    private String new_mounts_url;//挂件的路径
    private String new_mounts_md5;//挂件的md5
    /**
     * new_mounts_high and new_mounts_wide default to 0 when the payload leaves them out.
     */
    private int new_mounts_high;//高
    private int new_mounts_wide;//宽
    private int file_num;//配置字段

    /**
     * is_download defaults to false until setIs_download is called.
     */
    private boolean is_download;//是否下载


    public int getHas_video() {
        return has_video;
    }

    public String getNew_mounts_url() {
        return new_mounts_url;
    }

    public int getNew_mounts_wide() {
        return new_mounts_wide;
    }

    public int getNew_mounts_high() {
        return new_mounts_high;
    }

    public int getFile_num() {
        return file_num;
    }


    public void setHas_video(int has_video) {
        this.has_video = has_video;
    }

    public void setNew_mounts_url(String new_mounts_url) {
        this.new_mounts_url = new_mounts_url;
    }

    public void setNew_mounts_high(int new_mounts_high) {
        this.new_mounts_high = new_mounts_high;
    }

    public void setNew_mounts_wide(int new_mounts_wide) {
        this.new_mounts_wide = new_mounts_wide;
    }

    public void setFile_num(int file_num) {
        this.file_num = file_num;
    }

    public String getAnimation_pag_path() {
        return animation_pag_path;
    }

    public void setAnimation_pag_path(String animation_pag_path) {
        this.animation_pag_path = animation_pag_path;
    }

    public String getPag_video_path() {
        return pag_video_path;
    }

    /**
     * A null md5 is returned as "" so callers can compare with equals without a null check; the
     * other md5 getters can still return null.
     */
    public String getNew_mounts_md5() {
        if (TextUtils.isEmpty(new_mounts_md5)){
            return "";
        }
        return new_mounts_md5;
    }

    public void setNew_mounts_md5(String new_mounts_md5) {
        this.new_mounts_md5 = new_mounts_md5;
    }

    public void setPag_video_path(String pag_video_path) {
        this.pag_video_path = pag_video_path;
    }

    public String getPag_md5() {
        return pag_md5;
    }

    public void setPag_md5(String pag_md5) {
        this.pag_md5 = pag_md5;
    }

    public String getAnimation_pag_md5() {
        return animation_pag_md5;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    /**
     * The getter is named isIs_download because the field is called is_download.
     */
    public boolean isIs_download() {
        return is_download;
    }

    public void setIs_download(boolean is_download) {
        this.is_download = is_download;
    }

    public void setAnimation_pag_md5(String animation_pag_md5) {
        this.animation_pag_md5 = animation_pag_md5;
    }

    public String getSvga_md5() {
        return svga_md5;
    }

    public void setSvga_md5(String svga_md5) {
        this.svga_md5 = svga_md5;
    }

    public String getSvga_url() {
        return svga_url;
    }

    public void setSvga_url(String svga_url) {
        this.svga_url = svga_url;
    }

    public String getVideo_path() {
        return video_path;
    }

    public void setVideo_path(String video_path) {
        this.video_path = video_path;
    }

    public String getVideo_md5() {
        return video_md5;
    }

    public void setVideo_md5(String video_md5) {
        this.video_md5 = video_md5;
    }

    public String getPriority() {
        return priority;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public String getResourceType() {
        return resourceType;
    }

    public void setResourceType(String resourceType) {
        this.resourceType = resourceType;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAlias() {
        return alias;
    }

    public String getUrl() {
        return url;
    }

    public String getVersion() {
        return version;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Only alias and url are printed, under the label GifInfoBean, so every path, checksum and
     * size field is left out of the log text.
     */
    @Override
    public String toString() {
        return "GifInfoBean{" +
                "alias='" + alias + '\'' +
                ", url='" + url + '\'' +
                '}';
    }
}
