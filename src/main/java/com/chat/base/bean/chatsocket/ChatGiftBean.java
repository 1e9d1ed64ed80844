package com.chat.base.bean.chatsocket;

import org.json.JSONObject;

/**
 * Content of a one-to-one gift message. Written with Gson (toJson2), so the JSON keys are the
 * field names: name, num, price, iconPath, gType.
 */
public class ChatGiftBean {
    private String name;
    private String num;
    private String price;
    private String iconPath;
    private String gType;

    public ChatGiftBean() {
    }

    /**
     * Reads a gift message content; missing keys give "".
     */
    public ChatGiftBean(JSONObject jsonObject) {
        name = jsonObject.optString("name");
        num = jsonObject.optString("num");
        price = jsonObject.optString("price");
        iconPath = jsonObject.optString("iconPath");
        gType = jsonObject.optString("gType");
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getIconPath() {
        return iconPath;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }

    public String getGType() {
        return gType;
    }

    public void setGType(String gType) {
        this.gType = gType;
    }
}
