/*
 * Parses a read-acknowledgement JSON string into an action, a session id, the peer uid and two
 * lists of message sequence keys sorted by their value. All parsing happens in the String
 * constructor. The no-argument constructor and the setters let callers build an instance by hand
 * instead. When the session id is kept, toUid is always the part after the dash in the stored
 * session id.
 */
package com.chat.base.bean.message;

import android.text.TextUtils;

import com.chat.base.base.im.BaseBean;
import com.chat.base.util.LoginUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * data:{
 * session_id: '', // 会话ID
 * sequence_id:{
 * '消息序号': '1' // 值为"1"计入okSequenceIds，其余非空值计入noSequenceIds
 * }
 * }
 */
public class AckMessageRead extends BaseBean {
    /**
     * Either the received session id as is, or its two dash-separated parts swapped. It stays null
     * when the id does not split into exactly two parts.
     */
    private String sessionId;
    private String toUid;
    private String action;
    /**
     * Keys from sequence_id whose value is non-empty and not "1". Null unless the payload had a
     * sequence_id object.
     */
    private List<String> noSequenceIds;

    public String getAction() {
        return action;
    }

    public List<String> getNoSequenceIds() {
        return noSequenceIds;
    }

    public List<String> getOkSequenceIds() {
        return okSequenceIds;
    }

    /**
     * Keys from sequence_id whose value is exactly "1". It is set together with noSequenceIds, so
     * both are null or both are lists.
     */
    private List<String> okSequenceIds;

    public String getSessionId() {
        return sessionId;
    }

    public String getToUid() {
        return toUid;
    }

    /**
     * Leaves every field null for callers that fill it through the setters.
     */
    public AckMessageRead() {
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setNoSequenceIds(List<String> noSequenceIds) {
        this.noSequenceIds = noSequenceIds;
    }

    public void setOkSequenceIds(List<String> okSequenceIds) {
        this.okSequenceIds = okSequenceIds;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setToUid(String toUid) {
        this.toUid = toUid;
    }

    public AckMessageRead(String content) {
        try {
            // Only this call can throw JSONException, since every later read uses opt accessors.
            // Malformed text therefore leaves all fields null, while a valid object with missing
            // keys still parses.
            JSONObject jsonObject = new JSONObject(content);
            setAction(jsonObject.optString("action"));
            JSONObject dataObj = jsonObject.optJSONObject("data");
            if (dataObj != null) {
                String sessionId = dataObj.optString("session_id");
                if(!TextUtils.isEmpty(sessionId) && sessionId.contains("-")){
                    String[] temps = sessionId.split("-");
                    // split drops trailing empty strings, so "10-" yields one part and is skipped,
                    // while "-10" yields two parts and is handled.
                    if(temps.length == 2){
                        // Only the first part is compared with the login uid. Example with login
                        // uid "10": "10-20" is kept with toUid "20", while "20-10" becomes
                        // sessionId "10-20" with toUid "20".
                        if(temps[0].equals(LoginUtils.getUid())){
                            setSessionId(sessionId);
                            setToUid(temps[1]);
                        }else{
                            setSessionId(temps[1]+"-"+temps[0]);
                            setToUid(temps[0]);
                        }
                    }
                }

                JSONObject sequenceIdObj= dataObj.optJSONObject("sequence_id");
                if(sequenceIdObj != null){
                    List<String> okSequenceIds = new ArrayList<>();
                    List<String> noSequenceIds = new ArrayList<>();
                    // Keys arrive through an untyped Iterator and each is cast to String. List
                    // order follows the iterator's order.
                    Iterator it = sequenceIdObj.keys();
                    while (it.hasNext()) {
                        String itStr = (String) it.next();
                        String data=sequenceIdObj.optString(itStr);
                        // Empty values go into neither list, so such a key is dropped entirely.
                        if(!TextUtils.isEmpty(data)) {
                            if (data.equals("1")) {
                                okSequenceIds.add(itStr);
                            } else {
                                noSequenceIds.add(itStr);
                            }
                        }
                    }
                    setOkSequenceIds(okSequenceIds);
                    setNoSequenceIds(noSequenceIds);
                }
            }
        } catch (JSONException e) {
            // The failure is only printed, and the caller still receives an instance with null
            // fields.
            e.printStackTrace();
        }
    }
}
