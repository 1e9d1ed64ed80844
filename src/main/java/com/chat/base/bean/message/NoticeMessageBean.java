/*
 * Models a notice message, with its sender, chat and room fields, its union invite fields, a list
 * of attached users and an optional reply id. formatData copies a JSON object into the fields
 * through their setters. Most keys are read with opt defaults, so a missing key becomes "" or 0,
 * but a few keys are assigned only when present and otherwise keep the bean's earlier value. For
 * messages whose type is "union", formatData also writes a masked copy of the raw JSON and a
 * summary of the parsed key fields to LogSafe. hasUserIdentity and auditService then answer
 * questions from the parsed strings.
 */
package com.chat.base.bean.message;

import android.text.TextUtils;

import com.chat.base.base.im.BaseBean;
import com.chat.base.bean.my.YiYuanEntranceBean;
import com.chat.base.util.LogSafe;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NoticeMessageBean extends BaseBean {

    private String apply_invite_uid;
    private String author;
    private String room_type;
    private int authorid;
    private String avatar;
    private YiYuanEntranceBean.DataBean bwData;
    private String chat_avatar;
    private String chat_nickname;
    private int chat_uid;
    private String class_id;
    private String date;
    private long dateline;
    public String detail;
    private ExtParams extParams;
    private int id;
    public String invite_id;
    private String local_processed_status;
    private String note;
    private String notice_img;
    private String notice_url;
    private int redirect_type;
    private String relatedid;
    private String relatedtag;
    private int room_id;
    private int show_type;
    private String title;
    public String type;
    public String uid;
    /**
     * Starts at 1, and formatData sets it back to 1 on every parse, so no JSON key can change it.
     */
    private int view_type = 1;
    public String service_note;
    public String union_id;
    public String union_name;
    private String union_status;
    private String user_identities;
    /**
     * Starts empty rather than null, so getPws is non-null unless setPws is given null.
     */
    private List<NoticePwBean> pws = new ArrayList<>();
    /**
     * Defaults to "", and formatData also passes "" as the fallback, so this is non-null after a
     * parse.
     */
    private String appraise_id = "";
    private int stats_type;
    private String pw_uid;

    public String getInitial_password() {
        return initial_password;
    }

    public void setInitial_password(String initial_password) {
        this.initial_password = initial_password;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
    private String password;
    private String initial_password;

    /**
     * Private, so user_identities is set only by formatData's type conversion.
     */
    private void setUser_identities(String user_identities) {
        this.user_identities = user_identities;
    }
    public String getPw_uid() {
        return pw_uid;
    }

    public void setPw_uid(String pw_uid) {
        this.pw_uid = pw_uid;
    }
    /**
     * True only when service_note is exactly "1". A null or any other text, such as "01", gives
     * false.
     */
    public boolean auditService() {
        return TextUtils.equals("1", service_note);
    }

    /**
     * Fields are overwritten in place, so calling this twice on one bean mixes values wherever a
     * key is read only when present.
     */
    public void formatData(JSONObject jsonObject) {
        // Computed once so that the opening and closing log blocks agree for the same message.
        boolean showUnionLog = "union".equals(jsonObject.optString("type"));
        if (showUnionLog) {
            LogSafe.logIfEnabled("NoticeMessageBean", () -> "========== 解析 NoticeMessageBean（公会消息）==========");
            // The message is passed as a lambda, so the copy and masking below run inside that
            // supplier.
            LogSafe.logIfEnabled("NoticeMessageBean", () -> {
                // 密码字段不写入日志
                try {
                    // Re-parses a copy so that removing the password keys does not alter the
                    // caller's object. A failed copy logs a placeholder instead.
                    JSONObject masked = new JSONObject(jsonObject.toString());
                    masked.remove("password");
                    masked.remove("initial_password");
                    return "原始 JSONObject: " + masked.toString();
                } catch (JSONException e) {
                    return "原始 JSONObject: <unavailable>";
                }
            });
        }
        
        // optInt and optString give 0 and "" when the key is missing, so these fields are reset
        // rather than kept on re-parse.
        setId(jsonObject.optInt("id"));
        setAuthorid(jsonObject.optInt("authorid"));
        setAuthor(jsonObject.optString("author"));
        setNote(jsonObject.optString("note"));
        setDateline(jsonObject.optLong("dateline"));
        setRelatedid(jsonObject.optString("relatedid"));
        setRoomType(jsonObject.optString("room_type"));
        setRelatedtag(jsonObject.optString("relatedtag"));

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
        // Assigned only when the key exists, so a missing key keeps the previous service_note, and
        // auditService keeps its previous answer.
        if(jsonObject.has("service_note")){
            service_note = jsonObject.optString("service_note");
        }
        setView_type(1);
        
        // 解析公会相关字段
        setUnion_id(jsonObject.optString("union_id"));
        setUnion_name(jsonObject.optString("union_name"));
        setInvite_id(jsonObject.optString("invite_id"));
        
        // 解析union_status字段（缺失时取status字段）
        if (jsonObject.has("union_status")) {
            setUnion_status(jsonObject.optString("union_status"));
        } else if (jsonObject.has("status")) {
            setUnion_status(jsonObject.optString("status"));
        } else {
            LogSafe.logIfEnabled("NoticeMessageBean", () -> "status字段不存在");
        }
        
        // 解析身份字段
        if (jsonObject.has("user_identities")) {
            Object identitiesObj = jsonObject.opt("user_identities");
            if (identitiesObj == null) {
                setUser_identities("");
            } else if (identitiesObj instanceof String) {
                setUser_identities((String) identitiesObj);
            } else if (identitiesObj instanceof Integer) {
                // 如果是 Integer 类型，转换为字符串
                setUser_identities(String.valueOf((Integer) identitiesObj));
            } else if (identitiesObj instanceof Number) {
                // 如果是其他 Number 类型（如 Long），转换为字符串
                setUser_identities(String.valueOf(((Number) identitiesObj).intValue()));
            } else {
                // 其他类型尝试转换为字符串
                setUser_identities(jsonObject.optString("user_identities", ""));
            }
        } else {
            LogSafe.logIfEnabled("NoticeMessageBean", () -> "user_identities字段不存在");
        }
        
        // Overwritten only when the JSON carries it, so a status already held by the bean survives
        // a parse without the key.
        if (jsonObject.has("local_processed_status")) {
            setLocal_processed_status(jsonObject.optString("local_processed_status"));
        }
        
        // 解析apply_invite_uid字段
        if (jsonObject.has("apply_invite_uid")) {
            setApply_invite_uid(jsonObject.optString("apply_invite_uid"));
        } else {
            LogSafe.logIfEnabled("NoticeMessageBean", () -> "apply_invite_uid字段不存在");
        }
        
        // These read with explicit fallbacks, so each ends up 0 or "" rather than keeping an old
        // value.
        stats_type = jsonObject.optInt("stats_type", 0);
        setAppraise_id(jsonObject.optString("appraise_id", ""));
        setPw_uid(jsonObject.optString("pw_uid", ""));
        // The password fields are stored as read but are removed from the logged copy above.
        setPassword(jsonObject.optString("password", ""));
        setInitial_password(jsonObject.optString("initial_password", ""));
        // The list is cleared and refilled only when "pws" is an array, so a missing key keeps the
        // earlier entries.
        try {
            JSONArray pwsArray = jsonObject.optJSONArray("pws");
            if (pwsArray != null) {
                pws.clear();
                for (int i = 0; i < pwsArray.length(); i++) {
                    // getJSONObject throws on a non-object element. The catch below then leaves
                    // pws holding only the elements parsed before it.
                    JSONObject pwObj = pwsArray.getJSONObject(i);
                    // A missing uid becomes 0 and a missing avatar becomes "".
                    int uid = pwObj.optInt("uid", 0);
                    String avatar = pwObj.optString("avatar", "");
                    pws.add(new NoticePwBean(avatar, uid));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        
        // Read back through the getters, so the log shows the values as stored after all the
        // fallbacks above.
        if (showUnionLog) {
            LogSafe.logIfEnabled("NoticeMessageBean", () -> "解析后的关键字段: show_type=" + getShow_type() + ", union_status=" + getUnion_status() + 
                ", user_identities=" + getUser_identities() + ", invite_id=" + getInvite_id() + 
                ", apply_invite_uid=" + getApply_invite_uid() +
                ", union_id=" + getUnion_id() +
                ", union_name=" + getUnion_name() +
                ", local_processed_status=" + getLocal_processed_status());
            LogSafe.logIfEnabled("NoticeMessageBean", () -> "================================================");
        }
    }

    public String getApply_invite_uid() {
        return apply_invite_uid;
    }

    public void setApply_invite_uid(String apply_invite_uid) {
        this.apply_invite_uid = apply_invite_uid;
    }

    public String getAppraise_id() {
        return appraise_id;
    }

    public void setAppraise_id(String appraise_id) {
        this.appraise_id = appraise_id;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public int getAuthorid() {
        return authorid;
    }

    public void setAuthorid(int authorid) {
        this.authorid = authorid;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public YiYuanEntranceBean.DataBean getBwData() {
        return bwData;
    }

    public void setBwData(YiYuanEntranceBean.DataBean bwData) {
        this.bwData = bwData;
    }

    public String getChat_avatar() {
        return chat_avatar;
    }

    public void setChat_avatar(String chat_avatar) {
        this.chat_avatar = chat_avatar;
    }

    public String getChat_nickname() {
        return chat_nickname;
    }

    public void setChat_nickname(String chat_nickname) {
        this.chat_nickname = chat_nickname;
    }

    public int getChat_uid() {
        return chat_uid;
    }

    public void setChat_uid(int chat_uid) {
        this.chat_uid = chat_uid;
    }

    public String getClass_id() {
        return class_id;
    }

    public void setClass_id(String class_id) {
        this.class_id = class_id;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public long getDateline() {
        return dateline;
    }

    public void setDateline(long dateline) {
        this.dateline = dateline;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public ExtParams getExtParams() {
        return extParams;
    }

    /**
     * Takes JSON text, not an object, and reads its nested "ext_params" object. For example,
     * {"ext_params":{"reply_id":"9"}} gives reply_id "9".
     */
    public void setExtParams(String extParams) {
        try {
            JSONObject jsonObject = new JSONObject(extParams);
            JSONObject jsonObject1 = jsonObject.optJSONObject("ext_params");
            // When the nested object is absent or the text fails to parse, extParams keeps its
            // earlier value, which is null on a fresh bean.
            if (jsonObject1 != null) {
                this.extParams = new ExtParams();
                this.extParams.setReply_id(jsonObject1.optString("reply_id"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getInvite_id() {
        return invite_id;
    }

    public void setInvite_id(String invite_id) {
        this.invite_id = invite_id;
    }

    public String getLocal_processed_status() {
        return local_processed_status;
    }

    public void setLocal_processed_status(String local_processed_status) {
        this.local_processed_status = local_processed_status;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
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

    /**
     * Returns the live list, so callers' changes show in the bean.
     */
    public List<NoticePwBean> getPws() {
        return pws;
    }

    /**
     * The list passed in becomes the field, so a later formatData with a "pws" array clears and
     * refills that same list.
     */
    public void setPws(List<NoticePwBean> pws) {
        this.pws = pws;
    }

    public int getRedirect_type() {
        return redirect_type;
    }

    public void setRedirect_type(int redirect_type) {
        this.redirect_type = redirect_type;
    }

    public String getRelatedid() {
        return relatedid;
    }

    public void setRelatedid(String relatedid) {
        this.relatedid = relatedid;
    }

    public String getRelatedtag() {
        return relatedtag;
    }

    public void setRelatedtag(String relatedtag) {
        this.relatedtag = relatedtag;
    }

    public String getRoomType() {
        return room_type;
    }

    public void setRoomType(String room_type) {
        this.room_type = room_type;
    }

    public int getRoom_id() {
        return room_id;
    }

    public void setRoom_id(int room_id) {
        this.room_id = room_id;
    }

    public int getShow_type() {
        return show_type;
    }

    /**
     * Stores into show_type. view_type is a separate field fixed by formatData.
     */
    public void setShow_type(int view_type) {
        this.show_type = view_type;
    }

    public int getStats_type() {
        return stats_type;
    }

    public void setStats_type(int stats_type) {
        this.stats_type = stats_type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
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

    public String getUnion_status() {
        return union_status;
    }

    public void setUnion_status(String union_status) {
        this.union_status = union_status;
    }

    public String getUser_identities() {
        return user_identities;
    }

    public int getView_type() {
        return view_type;
    }

    public void setView_type(int view_type) {
        this.view_type = view_type;
    }
    /**
     * 检查逗号分隔的身份字段中是否包含指定的身份类型
     * @param identityType 身份类型
     * @return 如果包含该身份返回true，否则返回false
     */
    public boolean hasUserIdentity(int identityType) {
        // Null or empty identities contain nothing, so the answer is false.
        if (TextUtils.isEmpty(user_identities)) {
            return false;
        }
        
        // Each comma-separated part is trimmed before parsing. For "1, 3,x", asking for 3 matches
        // " 3", and "x" is skipped.
        String[] identities = user_identities.split(",");
        for (String identity : identities) {
            try {
                int identityInt = Integer.parseInt(identity.trim());
                if (identityInt == identityType) {
                    return true;
                }
            } catch (NumberFormatException e) {
                // 忽略无法解析的身份字符串
                continue;
            }
        }
        // Reached when no part parsed to identityType, including when every part was unparsable.
        return false;
    }

    /**
     * Holds the reply id read by setExtParams. It is Serializable so it can go wherever the
     * enclosing bean is serialised.
     */
    public static class ExtParams implements Serializable {
        private String reply_id;

        public String getReply_id() {
            return reply_id;
        }

        public void setReply_id(String reply_id) {
            this.reply_id = reply_id;
        }
    }
}
