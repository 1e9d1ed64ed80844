/*
 * Holds one notice and fills itself from a JSON object in formatData. formatData reads each key
 * with org.json's opt methods, so a missing key gives 0 for numbers and "" for strings instead of
 * an exception. Two values are not read from JSON: view_type is forced to 1, and bwData is set
 * only through its setter. An instance initializer creates the pws list, so pws is non-null after
 * construction, and formatData refills it in place. Several fields are also public alongside their
 * getters and setters.
 */
package com.chat.im.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NoticeMessageBean extends BaseBean {
    private int id;
    private int authorid;
    private String author;
    private String note;
    private long dateline;
    private String relatedid;
    private String date;
    private String avatar;
    private int show_type;
    private String notice_img;
    private String notice_url;
    private int redirect_type;
    private int chat_uid;
    private String chat_nickname;
    private String chat_avatar;
    private String title;
    private int room_id;
    public String uid;
    public String type;
    private String class_id;
    /**
     * service_note 1需审核
     */
    public String service_note;
    public String union_id;
    public String union_name; // 家族名称

    public String invite_id;
    private List<NoticePwBean> pws;
    private int stats_type;
    /**
     * Starts as "" rather than null, and formatData also falls back to "" when appraise_id is
     * missing.
     */
    private String appraise_id = "";

    /**
     * Starts at 1, and formatData sets it back to 1 on each call, overwriting any earlier value.
     */
    private int view_type = 1;//显示布局方式
    /**
     * formatData does not touch this field, so it stays null unless setBwData is called.
     */
    private YiYuanEntranceBean.DataBean bwData;

    /**
     * True only for the exact string "1". Calling equals on the constant means a null service_note
     * gives false instead of throwing.
     */
    public boolean auditService() {
        return "1".equals(service_note);
    }

    /**
     * Overwrites most fields from jsonObject, so a second call replaces the first call's values,
     * except as noted for service_note and pws. jsonObject must not be null.
     */
    public void formatData(JSONObject jsonObject) {
        // Missing keys fall back to defaults. For example, {"id":5} gives id 5, show_type 0,
        // dateline 0 and note "".
        setId(jsonObject.optInt("id"));
        setAuthorid(jsonObject.optInt("authorid"));
        setAuthor(jsonObject.optString("author"));
        setNote(jsonObject.optString("note"));
        setDateline(jsonObject.optLong("dateline"));
        setRelatedid(jsonObject.optString("relatedid"));
        setShow_type(jsonObject.optInt("show_type"));
        setDate(jsonObject.optString("date"));
        setAvatar(jsonObject.optString("avatar"));
        setNotice_img(jsonObject.optString("notice_img"));
        setNotice_url(jsonObject.optString("notice_url"));
        setChat_uid(jsonObject.optInt("chat_uid"));
        setChat_nickname(jsonObject.optString("chat_nickname"));
        setChat_avatar(jsonObject.optString("chat_avatar"));
        setTitle(jsonObject.optString("title"));
        setRoom_id(jsonObject.optInt("room_id"));
        setUid(jsonObject.optString("uid"));
        setType(jsonObject.optString("type"));
        setDetail(jsonObject.optString("detail"));
        setRedirect_type(jsonObject.optInt("redirect_type"));
        setClass_id(jsonObject.optString("class_id"));
        // Assigned only when the key is present, so a missing key leaves any earlier value in
        // place rather than clearing it.
        if (jsonObject.has("service_note")) {
            this.service_note = jsonObject.optString("service_note");
        }
        setView_type(1);

        setUnion_id(jsonObject.optString("union_id"));
        setUnion_name(jsonObject.optString("union_name"));
        setInvite_id(jsonObject.optString("invite_id"));
        stats_type = jsonObject.optInt("stats_type", 0);
        setAppraise_id(jsonObject.optString("appraise_id", ""));
        try {
            JSONArray jsonArray = jsonObject.optJSONArray("pws");
            // pws is cleared and refilled only when the key holds an array. When the key is absent
            // or holds no array, the earlier entries remain.
            if (jsonArray != null) {
                pws.clear();
                for (int i = 0; i < jsonArray.length(); i++) {
                    // getJSONObject throws when an element is not an object. The catch below then
                    // ends the loop, so entries added before that element stay in the list.
                    JSONObject obj = jsonArray.getJSONObject(i);
                    // Each entry takes uid and avatar with defaults 0 and "", so {"uid":7} becomes
                    // an entry with uid 7 and an empty avatar.
                    int uid = obj.optInt("uid", 0);
                    String avatar = obj.optString("avatar", "");
                    pws.add(new NoticePwBean(avatar, uid));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public String getAppraise_id() {
        return appraise_id;
    }

    public void setAppraise_id(String appraise_id) {
        this.appraise_id = appraise_id;
    }

    {
        // Runs in every constructor before its body, so pws starts as an empty list that
        // formatData can clear and fill.
        pws = new ArrayList<>();
    }

    public List<NoticePwBean> getPws() {
        return pws;
    }

    public void setPws(List<NoticePwBean> pws) {
        // Replaces the list reference itself; formatData later clears and adds to whatever list
        // was set here.
        this.pws = pws;
    }

    /**
     * Public field that formatData fills through setDetail from the detail key.
     */
    public String detail;

    public int getView_type() {
        return view_type;
    }

    public void setView_type(int view_type) {
        this.view_type = view_type;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getAuthorid() {
        return authorid;
    }

    public void setAuthorid(int authorid) {
        this.authorid = authorid;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public long getDateline() {
        return dateline;
    }

    public void setDateline(long dateline) {
        this.dateline = dateline;
    }

    public String getRelatedid() {
        return relatedid;
    }

    public void setRelatedid(String relatedid) {
        this.relatedid = relatedid;
    }

    public int getShow_type() {
        return show_type;
    }

    public void setShow_type(int show_type) {
        this.show_type = show_type;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNotice_img() {
        return notice_img;
    }

    public void setNotice_img(String notice_img) {
        this.notice_img = notice_img;
    }

    public String getNotice_url() {
        return notice_url;
    }

    public void setNotice_url(String notice_url) {
        this.notice_url = notice_url;
    }

    public int getChat_uid() {
        return chat_uid;
    }

    public void setChat_uid(int chat_uid) {
        this.chat_uid = chat_uid;
    }

    public String getChat_nickname() {
        return chat_nickname;
    }

    public void setChat_nickname(String chat_nickname) {
        this.chat_nickname = chat_nickname;
    }

    public String getChat_avatar() {
        return chat_avatar;
    }

    public void setChat_avatar(String chat_avatar) {
        this.chat_avatar = chat_avatar;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getRoom_id() {
        return room_id;
    }

    public void setRoom_id(int room_id) {
        this.room_id = room_id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getRedirect_type() {
        return redirect_type;
    }

    public void setRedirect_type(int redirect_type) {
        this.redirect_type = redirect_type;
    }

    public YiYuanEntranceBean.DataBean getBwData() {
        return bwData;
    }

    public void setBwData(YiYuanEntranceBean.DataBean bwData) {
        this.bwData = bwData;
    }

    public int getStats_type() {
        return stats_type;
    }

    public void setStats_type(int stats_type) {
        this.stats_type = stats_type;
    }

    public String getClass_id() {
        return class_id;
    }

    public void setClass_id(String class_id) {
        this.class_id = class_id;
    }

    public String getInvite_id() {
        return invite_id;
    }

    public void setInvite_id(String invite_id) {
        this.invite_id = invite_id;
    }

    public String getUnion_id() {
        return union_id;
    }

    public void setUnion_id(String union_id) {
        this.union_id = union_id;
    }

    public String getUnion_name() {
        return union_name;
    }

    public void setUnion_name(String union_name) {
        this.union_name = union_name;
    }
}
