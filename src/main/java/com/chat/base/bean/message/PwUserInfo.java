/*
 * Holds the profile and chat-state data for another user as shown in a chat, built mostly from one
 * JSON object returned by the server. The JSONObject constructor copies scalar fields with opt*
 * lookups, so missing keys leave empty strings, zeros or false instead of throwing. It then fills
 * the nested beans and lists, using Gson for order, service, game card and gift items and manual
 * parsing for interest labels and tag strings. setShow_detail keeps pw_uid and the detail's uid in
 * step. inChatRoom combines room_id and the parsed room_info to decide whether the user is
 * currently in a room.
 */
package com.chat.base.bean.message;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.chat.base.R;
import com.chat.base.bean.app.RoomInfo;
import com.chat.base.bean.order.OrderBean;
import com.chat.base.util.DrawableUtils;
import com.chat.base.util.LogUtils;
import com.chat.base.util.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PwUserInfo {


    public PwDetail getShow_detail() {
        return show_detail;
    }

    /**
     * Also copies the detail's uid into pw_uid when pw_uid is still empty, so a user known only
     * through show_detail still gets an id; the passed detail must be non-null in that case, since
     * its uid is read.
     */
    public void setShow_detail(PwDetail show_detail) {
        this.show_detail = show_detail;
        if (TextUtils.isEmpty(pw_uid)) {
            pw_uid = show_detail.getUid();
        }
    }

    /**
     * A sex value of 2 selects the girl icon; every other value, including the 0 that optInt gives
     * when the key is missing, selects the boy icon.
     */
    public Drawable getSexDrawable() {
        Drawable sexDrawable;
        if (sex == 2) {
            sexDrawable = DrawableUtils.getDrawable(Utils.getApp(), R.mipmap.chat_recommend_task_girl);
        } else {
            sexDrawable = DrawableUtils.getDrawable(Utils.getApp(), R.mipmap.chat_recommend_task_boy);
        }
        // Bounds are set to the drawable's minimum size so callers can place it beside text
        // directly without giving it a size first.
        sexDrawable.setBounds(0, 0, sexDrawable.getMinimumWidth(), sexDrawable.getMinimumHeight());
        return sexDrawable;
    }

    public PwUserInfo() {
    }


    /**
     * Filled from the "pw_uid" key, or from show_detail when that key is empty, or by the
     * three-argument constructor.
     */
    public String pw_uid;
    public String avatar;
    public String pw_nick;
    public String age;
    public String intro;
    public int yi_yuan_status;
    public int show_greeting_bar;
    public int is_say_hello;
    public String login_status_msg;
    public String address;
    public int sex;
    public String me_login_status;
    public String user_balance;
    public String login_status;
    public String pw_status;
    public boolean is_follow;
    public String follow_status;
    public String order_num;
    public String avatar_frame;
    public List<InterEntity> inter_label;
    public String vip_uid;
    public String room_id;
    public String welcome;
    public String is_call;
    public String phone_harass;
    public int chat_status;
    public String chat_close;
    public RoomInfo room_info;
    public OrderBean order;
    /**
     * The list fields initialised here are never null after construction; the JSON constructor
     * only appends to them, so absent keys leave them empty rather than null.
     */
    public List<OrderBean> orders = new ArrayList<>();
    public List<PwService> service_list = new ArrayList<>();
    public PwDetail show_detail;
    public List<MakeFrendsInterInfo> cpInterLabelList = new ArrayList<>();
    public String cp_level_icon;
    public String cp_icon;
    public String cp_status;
    public List<PwGameCardListBean> pw_game_card_list = new ArrayList<>();
    public String media_path;
    public List<String> timbre_tags = new ArrayList<>();
    public List<String> user_tags = new ArrayList<>();
    public long one_chat_mute_limit_second;

    public String to_user_chat_hole;
    public String from_user_chat_hole;

    public class GreetGiftBean {

        public String explain;
        public Integer id;
        public Integer icon;
        public String icon_path;

        public String g_alias;
        public String subtitle;
        public String name;
        public Integer g_type;
        public Integer price;
    }

    /**
     * Built only from the "quick_phrase" object and fills quick_bubbles_reply; a null argument
     * returns early and leaves both lists null.
     */
    public class QuickPhraseBean {
        public List<String> quick_bubbles_welcome;
        public List<String> quick_bubbles_reply;

        public QuickPhraseBean(JSONObject jsonObject) {
            if (jsonObject == null) {
                return;
            }
            try {
                // optString returns the array as JSON text, or an empty string when the key is
                // missing, in which case Gson produces null; a parse error is caught and only
                // logged.
                String quick_reply_str = jsonObject.optString("quick_bubbles_reply");
                quick_bubbles_reply = new Gson().fromJson(quick_reply_str, new TypeToken<List<String>>() {
                }.getType());
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    public QuickPhraseBean quick_phrase;
    public int show_type;
    public int auth_follow_forbidden;
    /**
     * Not initialised, so it stays null when "greet_gift" is missing or empty, unlike the list
     * fields above.
     */
    public List<GreetGiftBean> greet_gift;

    /**
     * Does nothing when given null, leaving every field at its default. Note that the JSON key for
     * pw_nick is "nickname", not "pw_nick".
     */
    public PwUserInfo(JSONObject jsonObject) {
        if (jsonObject != null) {
            LogUtils.d("PwUserInfo action json = " , jsonObject.toString());
            // The opt* lookups never throw for missing keys: optInt and optLong give 0, optBoolean
            // gives false and optString gives an empty string.
            this.show_type = jsonObject.optInt("show_type");
            this.pw_status = jsonObject.optString("pw_status");
            this.avatar = jsonObject.optString("avatar");
            this.pw_nick = jsonObject.optString("nickname");
            this.address = jsonObject.optString("address");
            this.intro = jsonObject.optString("intro");
            this.avatar_frame = jsonObject.optString("avatar_frame");
            this.login_status_msg = jsonObject.optString("login_status_msg");
            this.me_login_status = jsonObject.optString("me_login_status");
            this.login_status = jsonObject.optString("login_status");
            this.order_num = jsonObject.optString("order_num");
            this.pw_uid = jsonObject.optString("pw_uid");
            this.welcome = jsonObject.optString("welcome");
            this.is_call = jsonObject.optString("is_call");
            this.sex = jsonObject.optInt("sex");
            this.age = jsonObject.optString("age");
            this.is_follow = jsonObject.optBoolean("is_follow");
            this.follow_status = jsonObject.optString("follow_status");
            this.chat_status = jsonObject.optInt("chat_status");

            this.room_id = jsonObject.optString("room_id");
            this.vip_uid = jsonObject.optString("vip_uid");
            this.user_balance = jsonObject.optString("user_balance");
            this.yi_yuan_status = jsonObject.optInt("yi_yuan_status");
            this.phone_harass = jsonObject.optString("phone_harass");
            this.chat_close = jsonObject.optString("chat_close");
            this.cp_level_icon = jsonObject.optString("cp_level_icon");
            this.cp_icon = jsonObject.optString("cp_icon");
            this.cp_status = jsonObject.optString("cp_status");
            this.show_greeting_bar = jsonObject.optInt("show_greeting_bar");
            this.is_say_hello = jsonObject.optInt("is_say_hello");
            this.auth_follow_forbidden = jsonObject.optInt("auth_follow_forbidden");

            this.media_path = jsonObject.optString("media_path");
            this.one_chat_mute_limit_second = jsonObject.optLong("one_chat_mute_limit_second");
            this.to_user_chat_hole = jsonObject.optString("to_user_chat_hole");
            this.from_user_chat_hole = jsonObject.optString("from_user_chat_hole");

            JSONObject quick_phrase = jsonObject.optJSONObject("quick_phrase");
            if (quick_phrase != null) {
                this.quick_phrase = new QuickPhraseBean(quick_phrase);
            }
            try {
                // greet_gift is read as the raw JSON text of the array and handed to Gson; a
                // missing key gives an empty string and so a null list, and any parse failure is
                // caught and logged.
                String greetGiftStr = jsonObject.optString("greet_gift");
                greet_gift = new Gson().fromJson(greetGiftStr, new TypeToken<List<GreetGiftBean>>() {
                }.getType());

            } catch (Exception e) {
                e.printStackTrace();
            }
            JSONObject room_info = jsonObject.optJSONObject("room_info");
            if (room_info != null) {
                this.room_info = new RoomInfo(room_info);
            }

            // The single order is taken as text here but only deserialised after the orders list,
            // and only when the text is non-empty.
            String orderStr = jsonObject.optString("order");

            try {
                String orderListStr = jsonObject.optString("orders");
                // Each array element is turned back into its own JSON string and passed to Gson,
                // so the list keeps the server's order; a JSONException aborts the loop, keeping
                // the entries already added.
                if (!TextUtils.isEmpty(orderListStr)) {
                    JSONArray jsonArray = new JSONArray(orderListStr);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        OrderBean orderBean = new Gson().fromJson(jsonArray.getJSONObject(i).toString(), OrderBean.class);
                        orders.add(orderBean);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (!TextUtils.isEmpty(orderStr)) {
                OrderBean orderBean = new Gson().fromJson(orderStr, OrderBean.class);
                order = orderBean;
            }

            try {
                String service = jsonObject.optString("service_list");
                if (!TextUtils.isEmpty(service)) {
                    JSONArray jsonArray = new JSONArray(service);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        PwService pwService = new Gson().fromJson(jsonArray.getJSONObject(i).toString(), PwService.class);
                        service_list.add(pwService);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Goes through setShow_detail rather than assigning the field so that an empty pw_uid
            // is filled from the detail's uid.
            JSONObject showDetail = jsonObject.optJSONObject("show_detail");
            if (showDetail != null) {
                setShow_detail(new PwDetail(showDetail));
            }
            // Builds InterEntity objects field by field with opt* defaults; if an element is not a
            // JSON object, getJSONObject throws and the wrapping RuntimeException escapes the
            // whole constructor.
            JSONArray inter_label = jsonObject.optJSONArray("inter_label");
            if (inter_label != null) {
                List<InterEntity> entityList = new ArrayList<>();
                for (int i = 0; i < inter_label.length(); i++) {
                    try {
                        JSONObject interInfo = inter_label.getJSONObject(i);
                        int id = interInfo.optInt("id");
                        int uid = interInfo.optInt("uid");
                        String label_alias = interInfo.optString("label_alias");
                        int label_score = interInfo.optInt("label_score");
                        int label_type = interInfo.optInt("label_type");
                        int create_time = interInfo.optInt("create_time");
                        int update_time = interInfo.optInt("update_time");
                        String label_name = interInfo.optString("label_name");
                        InterEntity inter = new InterEntity(create_time, id, label_alias, label_name, label_score, label_type, uid, update_time);
                        entityList.add(inter);
                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }
                }
                this.inter_label = entityList;
            }


            // The same "inter_label" array is read a second time, this time into cpInterLabelList
            // through Gson. All four lists in this block share one try, so a JSONException in an
            // earlier list stops the later ones from being filled.
            try {
                String interInfo = jsonObject.optString("inter_label");
                if (!TextUtils.isEmpty(interInfo)) {
                    JSONArray jsonArray = new JSONArray(interInfo);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        MakeFrendsInterInfo interInfoBean = new Gson().fromJson(jsonArray.getJSONObject(i).toString(), MakeFrendsInterInfo.class);
                        cpInterLabelList.add(interInfoBean);
                    }
                }
                String pw_games = jsonObject.optString("pw_game_card_list");
                if (!TextUtils.isEmpty(pw_games)) {
                    JSONArray jsonArray = new JSONArray(pw_games);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        PwGameCardListBean pwGameCardListBean = new Gson().fromJson(jsonArray.getJSONObject(i).toString(), PwGameCardListBean.class);
                        pw_game_card_list.add(pwGameCardListBean);
                    }
                }
                String timbre = jsonObject.optString("timbre_tags");
                if (!TextUtils.isEmpty(timbre)) {
                    JSONArray jsonArray = new JSONArray(timbre);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Empty strings are dropped, so an array such as ["", "warm"] leaves only
                        // "warm" in timbre_tags; user_tags below follows the same rule.
                        String timbreBean = jsonArray.getString(i);
                        if (!TextUtils.isEmpty(timbreBean)) {
                            timbre_tags.add(timbreBean);
                        }
                    }
                }
                String userTags = jsonObject.optString("user_tags");
                if (!TextUtils.isEmpty(userTags)) {
                    JSONArray jsonArray = new JSONArray(userTags);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        String userTagsBean = jsonArray.getString(i);
                        if (!TextUtils.isEmpty(userTagsBean)) {
                            user_tags.add(userTagsBean);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Minimal form for when only the id, nickname and avatar are known; all other fields keep
     * their defaults and the list fields start empty.
     */
    public PwUserInfo(String pw_uid, String pw_nick, String avatar) {
        this.avatar = avatar;
        this.pw_nick = pw_nick;
        this.pw_uid = pw_uid;
    }

    /**
     * True only when room_id is non-empty and not "0", room_info was parsed, and
     * Utils.isPushAllowed accepts the room type, show state, owner and this user's id. For
     * example, room_id "0" gives false even if room_info is present.
     */
    public boolean inChatRoom() {
        return !TextUtils.isEmpty(room_id) && !room_id.equals("0") && room_info != null && Utils.isPushAllowed(room_info.getRoom_type(), room_info.getShow_state(), room_info.getRoom_owner(), pw_uid);
    }
}
