/*
 * Reacts to server push messages, each handler tagged with an action name through @SOCKET. Most
 * handlers take the raw JSON text and unwrap its "data" object, either through getObjectData or
 * inline. The unwrapped data then updates stored user state through LoginUtils or SPUtils, shows a
 * toast or dialog, or is posted on EventBus. Parse errors are caught and printed, so a malformed
 * message changes nothing.
 */
package com.chat.app.socketobserver;

import android.content.Context;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.chat.base.bean.my.InvitationSuccessBean;
import com.chat.base.chatsocket.dispatch.MessageObserver;
import com.chat.base.chatsocket.dispatch.SOCKET;
import com.chat.base.provider.ProviderUtil;
import com.chat.base.util.CommonUtil;
import com.chat.base.util.LoginUtils;
import com.chat.base.util.SPUtils;
import com.chat.base.util.ToastUtils;
import com.chat.im.R;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class GlobalMessageObserver implements MessageObserver {
    /**
     * Fetches the default SPUtils instance on each call instead of keeping a field.
     */
    private SPUtils sharedPreference() {
        return SPUtils.getDefaultInstance();
    }

    /**
     * Gives null when the text is not valid JSON (the exception is printed) or has no "data"
     * object; for example {"data":{"uid":"7"}} yields {"uid":"7"}.
     */
    public static JSONObject getObjectData(String json) {
        JSONObject dataJsonObject = null;
        try {
            dataJsonObject = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return dataJsonObject == null ? null : dataJsonObject.optJSONObject("data");

    }

    @SOCKET(action = "user_first_pay")
    public void userFirstPay(String json) {
    }

    @SOCKET(action = "user_become_pw")
    public void userBecomePw(String json) {
        try {
            JSONObject dataJsonObject = getObjectData(json);
            if (dataJsonObject != null) {
                String uid = dataJsonObject.optString("uid");
                // Only a message whose uid matches the logged-in user sets the pw status, so a
                // broadcast about someone else leaves this user unchanged.
                if (TextUtils.equals(uid, LoginUtils.getUid())) {
                    LoginUtils.setPwStatus("1");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SOCKET(action = "app_exit")
    public void exitApp(Map<String, String> json) {
        // The message comes from the map as is; a missing "msg" key gives null.
        String msg = json.get("msg");
        Context activity = ActivityUtils.getTopActivity();
        // With no activity in front there is nowhere to attach the dialog, so the message is
        // dropped.
        if (activity == null) {
            return;
        }
        // The dialog cannot be cancelled, so the confirm button is the only way out, and it
        // relaunches the app with its process killed.
        new AlertDialog.Builder(activity)
                .setTitle("Tips")
                .setMessage(msg)
                .setNegativeButton(activity.getString(R.string.confirm), (dialogInterface, i) -> {
                    AppUtils.relaunchApp(true);
                })
                .setCancelable(false)
                .create()
                .show();
    }

    @SOCKET(action = "please_civilized_language_one_chat")
    public void civilizedLanguage(String json) {
        if (TextUtils.isEmpty(json)) {
            return;
        }
        try {
            JSONObject dataJsonObject = new JSONObject(json).optJSONObject("data");
            if (dataJsonObject != null) {
                // optString gives an empty string when "message" is absent, so the toast may be
                // blank.
                String message = dataJsonObject.optString("message");
                ToastUtils.show(message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @SOCKET(action = "one_chat_anti_harassment")
    public void chatAntiHarassment(String json) {
        if (TextUtils.isEmpty(json)) {
            return;
        }
        try {
            JSONObject dataJsonObject = new JSONObject(json).optJSONObject("data");
            if (dataJsonObject != null) {
                String message = dataJsonObject.optString("message");
                String chatUid = dataJsonObject.optString("chat_uid");
                // The message goes to the IM provider together with the chat uid, and only when
                // that uid is present.
                if (!TextUtils.isEmpty(chatUid)) {
                    ProviderUtil.getIMProvider().showToastMsg(chatUid, message);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @SOCKET(action = "gift_send_self")
    public void onSendSelfGiftSwitchChange(Map map) {
        int status = (Integer) map.get("status");
    }

    @SOCKET(action = "noble_level_upgrade")
    public void nobleLevelUpgrade(String json) {
        if (TextUtils.isEmpty(json)) {
            return;
        }
        try {
            JSONObject dataJsonObject = new JSONObject(json).optJSONObject("data");
            if (dataJsonObject != null) {
                // optString turns a numeric field into text, for example 3 becomes "3", which
                // CommonUtil.parseNumber then converts for LoginUtils.
                String afterNobleLevel = dataJsonObject.optString("after_noble_level");
                LoginUtils.setNobleLevel(CommonUtil.parseNumber(afterNobleLevel));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @SOCKET(action = "order_level_upgrade")
    public void orderLevelUpgrade(String json) {
        if (TextUtils.isEmpty(json)) {
            return;
        }
        try {
            JSONObject dataJsonObject = new JSONObject(json).optJSONObject("data");
            if (dataJsonObject != null) {
                String after = dataJsonObject.optString("after");
                // Stores "after" as text under the "level" key; a missing field stores an empty
                // string.
                sharedPreference().putString2("level", after);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @SOCKET(action = "cp_popup_message")
    public void sendFriendsInRoom(String json) {
        if (TextUtils.isEmpty(json)) {
            return;
        }
        try {
            JSONObject dataJsonObject = getObjectData(json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SOCKET(action = "coupling_popup_message")
    public void sendFriendCanMakeFriend(String json) {
        if (TextUtils.isEmpty(json)) {
            return;
        }
        try {
            JSONObject dataJsonObject = getObjectData(json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SOCKET(action = "change_expansion_switch")
    public void changeExpansionSwitch(String json) {
        if (TextUtils.isEmpty(json)) {
            return;
        }
        try {
            JSONObject dataJsonObject = getObjectData(json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //用户实名认证成功通知
    @SOCKET(action = "user_real_name_success")
    public void realNameSuccess(String json) {
        // Ignores the payload: marks real-name status as done and real-name as no longer needed.
        sharedPreference().putString2("realname_status", "1");
        sharedPreference().putString2("need_real_name", "0");
    }

    @SOCKET(action = "union_room_take_back_owner")
    public void unionRoomTakeBackOwner(String json) {
        if (TextUtils.isEmpty(json)) {
            return;
        }
        try {
            JSONObject dataJsonObject = new JSONObject(json).optJSONObject("data");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //主播切换直播状态
    @SOCKET(action = "change_live_state")
    public void changeLiveSwitch(String json) {
        if (TextUtils.isEmpty(json)) {
            return;
        }
        try {
            JSONObject dataJsonObject = new JSONObject(json).optJSONObject("data");
            if (dataJsonObject != null) {
                int live_state = dataJsonObject.optInt("live_state");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SOCKET(action = "car_room_pw_order_newuser_sign_change")
    public void newUserChange(String json) {
    }

    @SOCKET(action = "cp_invitation_success")
    public void invitationSuccess(String json) {
        if (TextUtils.isEmpty(json)) {
            return;
        }
        try {
            JSONObject dataJsonObject = new JSONObject(json).optJSONObject("data");
            if (dataJsonObject != null) {
                // Wraps the data object in an InvitationSuccessBean and posts it on the default
                // EventBus for its subscribers; nothing is posted when "data" is absent.
                EventBus.getDefault().post(new InvitationSuccessBean(dataJsonObject));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
