/*
 * Label record for a user: a uid, a label name, alias, type and score, and create and update
 * times, all strings. It is filled either through setters after the empty constructor or copied
 * from a JSONObject whose keys match the field names.
 */
package com.chat.base.bean.message;

import org.json.JSONObject;

public class MakeFrendsInterInfo {
    private String uid;
    private String label_alias;
    private String label_score;
    private String label_type;
    private String create_time;
    private String update_time;
    private String label_name;

    /**
     * Leaves every field null for setter-based filling.
     */
    public MakeFrendsInterInfo() {

    }

    public String getCreate_time() {
        return create_time;
    }

    public String getLabel_alias() {
        return label_alias;
    }

    public String getLabel_name() {
        return label_name;
    }

    public String getLabel_score() {
        return label_score;
    }

    public String getLabel_type() {
        return label_type;
    }

    public String getUid() {
        return uid;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setLabel_alias(String label_alias) {
        this.label_alias = label_alias;
    }

    public void setLabel_name(String label_name) {
        this.label_name = label_name;
    }

    public void setLabel_score(String label_score) {
        this.label_score = label_score;
    }

    public void setLabel_type(String label_type) {
        this.label_type = label_type;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public MakeFrendsInterInfo(JSONObject jsonObject) {
        // A null object is allowed and leaves every field null. A non-null object sets all seven
        // fields, with absent keys becoming empty strings, so afterwards no field is null.
        if (jsonObject != null) {
            setUid(jsonObject.optString("uid"));
            setLabel_alias(jsonObject.optString("label_alias"));
            // The score stays text, and no number parsing happens here.
            setLabel_score(jsonObject.optString("label_score"));
            setLabel_type(jsonObject.optString("label_type"));
            setCreate_time(jsonObject.optString("create_time"));
            setUpdate_time(jsonObject.optString("update_time"));
            setLabel_name(jsonObject.optString("label_name"));
        }
    }
}
