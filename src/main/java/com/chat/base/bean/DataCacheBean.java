/*
 * Holds one named cache entry as three plain strings: a name, its content and an extra value. Each
 * is read and written through a getter and setter with no checks, so any of them stays null until
 * set.
 */
package com.chat.base.bean;

import com.chat.base.base.im.BaseBean;

public class DataCacheBean extends BaseBean {

    private String cacheContent;
    private String cacheName;
    private String ext;

    public String getCacheContent() {
        return cacheContent;
    }

    public String getCacheName() {
        return cacheName;
    }

    public String getExt() {
        return ext;
    }

    public void setCacheContent(String cacheContent) {
        this.cacheContent = cacheContent;
    }

    public void setCacheName(String cacheName) {
        this.cacheName = cacheName;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    @Override
    public String toString() {
        // Prints the name before the content, unlike the field order. A null field prints as the
        // text null.
        return "DataCacheBean{" +
                "cacheName='" + cacheName + '\'' +
                ", cacheContent='" + cacheContent + '\'' +
                ", ext='" + ext + '\'' +
                '}';
    }
}
