/*
 * Holds one end-time string, either left null or read from JSON.
 */
package com.chat.base.bean;

import com.chat.base.base.im.BaseBean;

import org.json.JSONObject;

public class UserCrownBean extends BaseBean {

    public String final_end_time;

    public UserCrownBean() {
    }

    /**
     * A missing key gives an empty string; a null argument throws NullPointerException.
     */
    public UserCrownBean(JSONObject jsonObject) {
        this.final_end_time = jsonObject.optString("final_end_time");
    }

}
