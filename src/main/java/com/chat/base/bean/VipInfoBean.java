/*
 * Holds VIP state as public fields, either set directly or copied key by key from a JSON object
 * whose keys match the field names.
 */
package com.chat.base.bean;

import com.chat.base.base.im.BaseBean;

import org.json.JSONObject;

public class VipInfoBean extends BaseBean {

    public int is_vip;
    public int vip_id;
    public String vip_name;
    public String img;
    public String img_icon;
    public String vip_endtime;
    public String vip_type;
    public String mounts_alias;
    public String mounts_title;
    public String data_card_background_alias;

    public VipInfoBean() {
    }

    /**
     * Missing keys fall back to 0 for the two ints and to an empty string for the rest, so no
     * field is null afterwards. is_vip stays an int rather than a boolean. A null argument throws
     * NullPointerException.
     */
    public VipInfoBean(JSONObject jsonObject) {
        this.is_vip = jsonObject.optInt("is_vip");
        this.vip_id = jsonObject.optInt("vip_id");
        this.vip_name = jsonObject.optString("vip_name");
        this.img = jsonObject.optString("img");
        this.img_icon = jsonObject.optString("img_icon");
        this.vip_endtime = jsonObject.optString("vip_endtime");
        this.vip_type = jsonObject.optString("vip_type");
        this.mounts_alias = jsonObject.optString("mounts_alias");
        this.mounts_title = jsonObject.optString("mounts_title");
        this.data_card_background_alias = jsonObject.optString("data_card_background_alias");
    }
}
