/*
 * Holds the title, discount amount and type of an order gift. The JSON constructor copies the
 * same-named keys, and the no-arg constructor sets all three to empty strings.
 */
package com.chat.base.bean.message;

import com.chat.base.base.im.BaseBean;

import org.json.JSONObject;

public class NewsOrderGiftBean extends BaseBean {

    public String title, discount_money ,type;

    public NewsOrderGiftBean(JSONObject jsonObject) {
        this.title = jsonObject.optString("title");
        this.discount_money = jsonObject.optString("discount_money");
        this.type = jsonObject.optString("type");
    }

    public NewsOrderGiftBean() {
        this.title = "";
        this.discount_money = "";
        this.type = "";
    }
}
