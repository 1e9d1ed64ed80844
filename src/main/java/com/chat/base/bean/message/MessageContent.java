/*
 * Turns a JSON message body into eleven fields: ten strings and a long dateline. The constructor
 * tries the raw text first and falls back once to a Java-unescaped copy. Whichever object parses
 * goes to parseContentObj, the only place where fields are filled from JSON.
 */
package com.chat.base.bean.message;

import android.text.TextUtils;

import org.apache.commons.text.StringEscapeUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageContent {
    private String uid;
    private String type;
    private String authorid;
    private String author;
    private String avatar;
    private String note;
    /**
     * Numeric time held as a long and read with optLong; it is 0 when the key is missing.
     */
    private long dateline;
    private String relatedid;
    private String show_type;
    private String title;
    private String redirect_type;

    /**
     * Null or empty content leaves every string null and dateline 0. The raw text is parsed first,
     * and only if that throws is a single retry made on the unescapeJava result.
     */
    public MessageContent(String content) {
        if (!TextUtils.isEmpty(content)) {
            try {
                JSONObject jsonObject = new JSONObject(content);
                parseContentObj(jsonObject);
            } catch (JSONException e) {
                // retry after unescaping the content
                String str= StringEscapeUtils.unescapeJava(content);
                try {
                    JSONObject jsonObject = new JSONObject(str);
                    parseContentObj(jsonObject);
                } catch (JSONException jsonException) {
                    // A second failure is only printed. Every field keeps its default: null
                    // strings and dateline 0.
                    jsonException.printStackTrace();
                }
            }
        }
    }

    /**
     * Shared by both parse attempts, so the same keys are read either way. Absent string keys
     * become empty strings, so after a successful parse no string field is null, unlike the
     * unparsed case.
     */
    private void parseContentObj(JSONObject jsonObject){
        setUid(jsonObject.optString("uid"));
        setType(jsonObject.optString("type"));
        setAuthorid(jsonObject.optString("authorid"));
        setAuthor(jsonObject.optString("author"));
        setNote(jsonObject.optString("note"));
        // optLong yields 0 for a missing or non-numeric value instead of throwing.
        setDateline(jsonObject.optLong("dateline"));
        setRelatedid(jsonObject.optString("relatedid"));
        setShow_type(jsonObject.optString("show_type"));
        setTitle(jsonObject.optString("title"));
        setRedirect_type(jsonObject.optString("redirect_type"));
        // Avatar is read last, but order does not matter since each key is read independently.
        setAvatar(jsonObject.optString("avatar"));
    }

    public String getAuthor() {
        return author;
    }

    public String getAuthorid() {
        return authorid;
    }

    public String getAvatar() {
        return avatar;
    }

    public long getDateline() {
        return dateline;
    }

    public String getNote() {
        return note;
    }

    public String getRedirect_type() {
        return redirect_type;
    }

    public String getRelatedid() {
        return relatedid;
    }

    public String getShow_type() {
        return show_type;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getUid() {
        return uid;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setAuthorid(String authorid) {
        this.authorid = authorid;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setDateline(long dateline) {
        this.dateline = dateline;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setRedirect_type(String redirect_type) {
        this.redirect_type = redirect_type;
    }

    public void setRelatedid(String relatedid) {
        this.relatedid = relatedid;
    }

    public void setShow_type(String show_type) {
        this.show_type = show_type;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
