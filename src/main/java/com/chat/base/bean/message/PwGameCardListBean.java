/*
 * Holds a service card with its icon, name and nickname, plus a list of service details. The JSON
 * constructor copies the three strings and maps each element of the service_detail array to a
 * PwServiceDetail with Gson.
 */
package com.chat.base.bean.message;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PwGameCardListBean {


    private List<PwServiceDetail> service_detail;
    private String service_icon;
    private String service_name;

    /**
     * Leaves every field null.
     */
    public PwGameCardListBean() {}

    public List<PwServiceDetail> getService_detail() {
        return service_detail;
    }

    public void setService_detail(List<PwServiceDetail> service_detail) {
        this.service_detail = service_detail;
    }

    public String getService_icon() {
        return service_icon;
    }

    public void setService_icon(String service_icon) {
        this.service_icon = service_icon;
    }

    public String getService_name() {
        return service_name;
    }

    public void setService_name(String service_name) {
        this.service_name = service_name;
    }

    public String getService_nickname() {
        return service_nickname;
    }

    public void setService_nickname(String service_nickname) {
        this.service_nickname = service_nickname;
    }

    /**
     * Declared after its accessors. This has no effect.
     */
    private String service_nickname;

    /**
     * A null jsonObject leaves every field null.
     */
    public PwGameCardListBean(JSONObject jsonObject) {
        if (jsonObject != null) {
            setService_icon(jsonObject.optString("service_icon"));
            setService_name(jsonObject.optString("service_name"));
            setService_nickname(jsonObject.optString("service_nickname"));
            try {
                // optString turns an array value into its JSON text, which is parsed again below.
                // A missing key gives "", so service_detail stays null.
                String service_detail = jsonObject.optString("service_detail");
                if (!TextUtils.isEmpty(service_detail)) {
                    JSONArray serviceDetail = new JSONArray(service_detail);
                    // The list is created only when there is detail text, so an absent key leaves
                    // null rather than an empty list.
                    if (this.service_detail == null) {
                        this.service_detail = new ArrayList<>();
                    }
                    for (int k = 0; k < serviceDetail.length(); k++) {
                        // Each element is turned back into a string for Gson. A non-object element
                        // throws JSONException.
                        String serviceDetailStr = serviceDetail.getJSONObject(k).toString();
                        PwServiceDetail pwServiceDetail = new Gson().fromJson(serviceDetailStr, PwServiceDetail.class);
                        this.service_detail.add(pwServiceDetail);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


}
