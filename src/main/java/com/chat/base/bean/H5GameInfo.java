/*
 * Wraps a single return_url string, which stays null until setReturn_url is called.
 */
package com.chat.base.bean;

public class H5GameInfo {

    private String return_url;

    public String getReturn_url() {
        return return_url;
    }

    public void setReturn_url(String return_url) {
        this.return_url = return_url;
    }
}
