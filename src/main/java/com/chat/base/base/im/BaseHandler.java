/*
 * Parses each chat-room socket message as JSON and dispatches it, by its "action" string, to
 * abstract callbacks that subclasses implement. onMessage is the single entry point. It drops text
 * that is not valid JSON, pulls the fields each action needs out of "data", and turns JSON arrays
 * into string lists or seat maps before calling one or more callbacks. Several seat actions also
 * pass the whole message to updateUserCloseMic, so the closed-mic member list is refreshed
 * alongside the seat change. Unmatched actions reach otherMessage with the raw text. Some listed
 * actions have empty cases and fire nothing.
 */
package com.chat.base.base.im;

import android.text.TextUtils;

import com.chat.base.bean.chatroom.CountdownBean;
import com.chat.base.bean.chatroom.MemberInfo;
import com.chat.base.bean.chatroom.RoomChatBean;
import com.chat.base.bean.chatroom.component.BarrageData;
import com.chat.base.chatsocket.ActionHelper;
import com.chat.base.chatsocket.WebSocketManage;
import com.chat.base.util.LogUtils;
import com.chat.base.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能说明:聊天室套接字事件处理基础类
 */
public abstract class BaseHandler {

    public boolean isMinimize(){
        return false;
    }

    /**
     * Every callback runs synchronously inside this call, on whatever thread hands the message in.
     */
    public void onMessage(String message) {
        LogUtils.logDebug("聊天室基础Handler", "收到消息：" + message);
        JSONObject jsonObject;
        try {
            // Text that fails to parse only prints a stack trace, and no callback fires for it.
            jsonObject = new JSONObject(message);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        // A missing "action" matches no case and so falls through to otherMessage.
        String serverAction = jsonObject.optString("action");
        switch (serverAction) {
            case "refresh_room":
                // "data" is passed as text, so a JSON object arrives serialized for the subclass
                // to parse.
                refreshSuccess(jsonObject.optString("data"));
                break;
            case "no_permission":
                break;
            case "chat":
                // The chat payload object is wrapped in a RoomChatBean before delivery.
                receiveRoomChat(new RoomChatBean(jsonObject.optJSONObject("data")));
                break;
            case "accept_service_notice":
                serviceNotice(jsonObject.optJSONObject("data").optString("message"));
                break;
            case "user_upgrade":
                break;
            case "new_login_success":
                // After a new login succeeds, the connect state goes back to 1 and the default
                // login frame is resent for ActionHelper.roomId.
                WebSocketManage.getInstance().setConnectState(1);
                WebSocketManage.getInstance().sendRaw(ActionHelper.buildDefaultLoginJson(ActionHelper.roomId));
                break;
            case "emcee_down_mic":
                // The leaving user is read from "uid" here, while emcee_mic reads "userid".
                hostDown(jsonObject.optJSONObject("data").optString("uid"));
                //更新封麦会员
                updateUserCloseMic(jsonObject);
                break;
            case "pw_down_mic":
                // When pw_mic_member is present, all eight keys "1" to "8" are filled, including
                // seats the server left out. When it is absent, the map stays empty but is still
                // passed to pwQueueUpdate.
                Map<String, String> pwTeamMap = new HashMap<>();

                JSONObject object = jsonObject.optJSONObject("data").optJSONObject("pw_mic_member");
                if (object != null) {
                    pwTeamMap.put("1", object.optString("1"));
                    pwTeamMap.put("2", object.optString("2"));
                    pwTeamMap.put("3", object.optString("3"));
                    pwTeamMap.put("4", object.optString("4"));
                    pwTeamMap.put("5", object.optString("5"));
                    pwTeamMap.put("6", object.optString("6"));
                    pwTeamMap.put("7", object.optString("7"));
                    pwTeamMap.put("8", object.optString("8"));
                }
                // The order is pwDownMic first, then the seat map, then the closed-mic list.
                pwDownMic(jsonObject.optJSONObject("data").optString("uid"));
                pwQueueUpdate(pwTeamMap);
                //更新封麦会员
                updateUserCloseMic(jsonObject);
                break;
            case "accept_goldegg_push":

                break;
            case "accept_treasure_box":

                break;
            case "kick_room":
                //执行强制踢人(自己)
                kickRoomSelf();
                break;
            case "user_defined":
                // A missing child_action matches none of the inner cases and reaches otherMessage
                // with the raw message.
                String childUserDefined = jsonObject.optJSONObject("data").optString("child_action");
                if (childUserDefined==null)break;
                // treasure_box, gift and golden_egg stop here with no callback. Other unknown
                // child actions go to otherMessage.
                switch (childUserDefined) {
                    case "treasure_box":
                    case "gift":
                    case "golden_egg":
                        break;
                    case "change_room_info":
                        //修改房间信息
                        notifyRoomInfo(jsonObject.optString("data"));
                        break;
                    case "hotScore":
                        //热度值
                        hotScore(jsonObject.optJSONObject("data").optString("hotScore"));
                        break;
                    default:
                        otherMessage(message);
                }
                break;
            case "update_general_ci":
                JSONObject updateGeneralPushData = jsonObject.optJSONObject("data");
                // optInt gives 0 for a missing key. For example,
                // {"wishing_val":30,"max_wishing_val":100} leads to refreshWishBottleProgress(30,
                // 100).
                int wishing_val = updateGeneralPushData.optInt("wishing_val");
                int max_wishing_val = updateGeneralPushData.optInt("max_wishing_val");
                refreshWishBottleProgress(wishing_val, max_wishing_val);
                break;
            case "mic_operate_fail":
                micOperateFail(jsonObject.optJSONObject("data").optString("message"));
                break;

            //**************************房间麦位变化******************************

            case "update_close_mic_user":
                //更新封麦会员
                updateUserCloseMic(jsonObject);
                break;
            case "emcee_mic":
                //判断是谁抱上麦
                hostUp(jsonObject.optJSONObject("data").optString("userid"));
                //更新封麦会员
                updateUserCloseMic(jsonObject);
                break;
            case "guest_join_room":
                MemberInfo memberInfo = new MemberInfo(jsonObject.optJSONObject("data").optJSONObject("member_info"));
                // The flag is false only when refresh_room is exactly "0". A missing key or any
                // other value gives true.
                guestJoinRoom(memberInfo, jsonObject.optJSONObject("data").optInt("room_number"), !"0".equals(jsonObject.optJSONObject("data").optString("refresh_room")));
                String preside_welcoming = jsonObject.optJSONObject("data").optString("preside_welcoming");
                // hostWelcome runs only after guestJoinRoom, with the same MemberInfo, and only
                // when a welcome text is present.
                if (!TextUtils.isEmpty(preside_welcoming)){
                    hostWelcome(memberInfo,preside_welcoming);
                }
                break;
            case "guest_quit_room":
                guestQuitRoom(jsonObject.optJSONObject("data").optString("uid"), jsonObject.optJSONObject("data").optInt("room_number"));
                break;
            case "accept_room_push_gift":
                break;
            case "please_civilized_language":
                // "data" is read as text and every double quote is stripped from it before
                // pleaseCivilized receives it.
                String warning = jsonObject.optString("data");
                if (!TextUtils.isEmpty(warning)) {
                    warning = warning.replace("\"", "");
                }
                pleaseCivilized(warning);
                break;
            case "disable_mic_location":
                // 封锁麦
                JSONArray jsonArray = jsonObject.optJSONObject("data").optJSONArray("close_mic_location");
                List<String> closeMicLocations = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    closeMicLocations.add(jsonArray.optString(i));
                }
                disableMicLocation(closeMicLocations);
                break;
            case "accept_room_pk_matching":
                //进入pk匹配
                pkMatching();
                break;
            case "accept_end_room_pk_matching":
                //结束pk匹配
                endPKMatching();
                break;
            case "accept_room_cover_avatar":
                break;
            case "enable_mic_location":
                //取消封锁麦
                JSONArray jsonArrayEnable = jsonObject.optJSONObject("data").optJSONArray("close_mic_location");
                List<String> closeMicLocationsEnabled = new ArrayList<>();
                for (int i = 0; i < jsonArrayEnable.length(); i++) {
                    closeMicLocationsEnabled.add(jsonArrayEnable.optString(i));
                }
                enableMicLocation(closeMicLocationsEnabled);
                break;
            case "accept_end_room_pk":
                //结束pk
                break;
            case "accept_room_speed_log":
                // The countdown payload object is wrapped in a CountdownBean.
                CountdownBean countdownBean = new CountdownBean(jsonObject.optJSONObject("data"));
                handleCountDown(countdownBean);
                break;
            case "accept_update_room_pk_time":
                break;
            case "change_wishing_mode":
                //愿望瓶模式切换
                changeWishBottleType(jsonObject.optJSONObject("data").optString("type"));
                break;
            case "soon_change_wishing_mode":
                // The message body is not read, and a constant argument is passed.
                wishBottleSystemHint("1");
                break;
            case "plane_show":

                break;
            case "update_audition_queue":
                //更新试音嘉宾数组
                JSONArray updateShiyinArray = jsonObject.optJSONObject("data").optJSONArray("audition_member");
                // Without audition_member, the raw message goes to otherMessage instead. Otherwise
                // the queue update runs before shiyinUid.
                if (updateShiyinArray != null) {
                    List<String> updateShiyinArrays = new ArrayList<>();
                    for (int i = 0; i < updateShiyinArray.length(); i++) {
                        updateShiyinArrays.add(updateShiyinArray.optString(i));
                    }
                    updateShiYinQueue(updateShiyinArrays);
                    // 通知试音嘉宾id
                    shiyinUid(jsonObject.optJSONObject("data").optString("uid"));
                } else {
                    otherMessage(message);
                }
                break;
            case "accept_update_pk_room_user":

                break;
            case "bullet_screen_config":
                //收到弹幕配置通知
                JSONArray barrageArray = jsonObject.optJSONArray("data");
                List<BarrageData> barrageDatas = BarrageData.parseBarrageConfig(barrageArray);
                barrageSwitch(barrageDatas);
                break;
            case "accept_update_room_pk_score":
                //刷新PK获得分数

                break;
            case "accept_match_room_pk":

                break;
            // These three actions are recognised but fire no callback.
            case "wish_bottle":
            case "photo_wall":
            case "reconnect":
                break;
            case "admin_pw_mic":
                // This action can fire up to five callbacks, each only when its own key is
                // present. In order they are the audition queue, the red and blue queues, the seat
                // map, the closed-mic list and pwUpMic.
                JSONArray array = jsonObject.optJSONObject("data").optJSONArray("audition_member");
                if (array != null) {
                    List<String> shiyins = new ArrayList<>();
                    for (int i = 0; i < array.length(); i++) {
                        shiyins.add(array.optString(i));
                    }
                    updateShiYinQueue(shiyins);
                }
                // has() checks only whether a key exists. Both team keys must be present before
                // either list is built.
                if (jsonObject.optJSONObject("data").has("red_audition_member") && jsonObject.optJSONObject("data").has("blues_audition_member")) {
                    JSONArray red_audition_member = jsonObject.optJSONObject("data").optJSONArray("red_audition_member");

                    List<String> reds = new ArrayList<>();
                    for (int i = 0; i < red_audition_member.length(); i++) {
                        reds.add(red_audition_member.optString(i));
                    }

                    JSONArray blues_audition_member = jsonObject.optJSONObject("data").optJSONArray("blues_audition_member");

                    List<String> blues = new ArrayList<>();
                    for (int i = 0; i < blues_audition_member.length(); i++) {
                        blues.add(blues_audition_member.optString(i));
                    }
                    fightQueueUpdate(reds, blues);
                }

                //更新舞台数据
                Map<String, String> map = new HashMap<>();
                JSONObject pwMicMember = jsonObject.optJSONObject("data").optJSONObject("pw_mic_member");
                // Unlike pw_down_mic, pwQueueUpdate is skipped here when pw_mic_member is absent.
                if (pwMicMember != null) {
                    map.put("1", pwMicMember.optString("1"));
                    map.put("2", pwMicMember.optString("2"));
                    map.put("3", pwMicMember.optString("3"));
                    map.put("4", pwMicMember.optString("4"));
                    map.put("5", pwMicMember.optString("5"));
                    map.put("6", pwMicMember.optString("6"));
                    map.put("7", pwMicMember.optString("7"));
                    map.put("8", pwMicMember.optString("8"));
                    pwQueueUpdate(map);
                }
                //更新封麦会员
                updateUserCloseMic(jsonObject);
                // pwUpMic fires last, after the seat and closed-mic updates have been delivered.
                if (jsonObject.optJSONObject("data").has("pw_uid")){
                    pwUpMic(jsonObject.optJSONObject("data").optString("pw_uid"));
                }
                break;
            case "accept_close_action":
                //聊天室关闭动画
                closeAction(jsonObject.optJSONObject("data").optString("value"));
                break;
            case "add_audition_fail":
                //添加试音嘉宾失败
                ToastUtils.showShort(jsonObject.optJSONObject("data").optString("message"));
                break;
            case "all_user_down_mic":
                //抱下所有麦
                pretreatmentAllUserDownMic(jsonObject);
                break;
            case "room_swish_change":
                handleRoomSwitchChange(jsonObject.optJSONObject("data"));
                break;
            default:
                //其他Socket事件处理(抽象方法)
                otherMessage(message);
                break;
        }
    }


    /**
     * 抱下所有麦事件的预处理
     */
    private void pretreatmentAllUserDownMic(JSONObject jsonObject) {
        //辅助更新PW列表数据
        JSONObject object = jsonObject.optJSONObject("data").optJSONObject("pw_mic_member");
        // pwDownMic fires first. The seat map and closed-mic list then go together to
        // allUserDownMic, not through pwQueueUpdate and updateCloseMicUser.
        pwDownMic(jsonObject.optJSONObject("data").optString("uid"));
        Map<String, String> map = new HashMap<>();
        // As in pw_down_mic, a missing pw_mic_member leaves the map empty, and the map is still
        // passed on.
        if (object != null) {
            map.put("1", object.optString("1"));
            map.put("2", object.optString("2"));
            map.put("3", object.optString("3"));
            map.put("4", object.optString("4"));
            map.put("5", object.optString("5"));
            map.put("6", object.optString("6"));
            map.put("7", object.optString("7"));
            map.put("8", object.optString("8"));
        }

        //辅助更新封麦列表数据
        List<String> audience_users_list = new ArrayList<>();
        JSONArray audience_array = jsonObject.optJSONObject("data").optJSONArray("close_mic_member");
        // The null test in the loop condition turns a missing close_mic_member into an empty list.
        // allUserDownMic is still called with that empty list.
        for (int i = 0; audience_array != null && i < audience_array.length(); i++)
            audience_users_list.add(audience_array.optString(i));

        //统一上下麦操作方法(整合更新所有麦位表)
        allUserDownMic(map, audience_users_list);
    }

    private void handleRoomSwitchChange(JSONObject data) {
    }


    /**
     * 更新封麦会员数据源
     *
     * @param jsonObject
     */
    public void updateUserCloseMic(JSONObject jsonObject) {
        List<String> audience_users_list = new ArrayList<>();  //更新封麦会员
        JSONArray audience_array = jsonObject.optJSONObject("data").optJSONArray("close_mic_member");
        // Unlike the all-down case, a missing close_mic_member means updateCloseMicUser is not
        // called at all.
        if (audience_array == null) return;
        for (int i = 0; i < audience_array.length(); i++)
            audience_users_list.add(audience_array.optString(i));
        updateCloseMicUser(audience_users_list);
    }

    /**
     * Receives the list BarrageData.parseBarrageConfig builds from a bullet_screen_config array.
     */
    public abstract void barrageSwitch(List<BarrageData> datas);

    /**
     * Called only for soon_change_wishing_mode, with a constant argument.
     */
    public abstract void wishBottleSystemHint(String s);

    /**
     * Called for accept_room_speed_log with the CountdownBean built from "data".
     */
    public abstract void handleCountDown(CountdownBean data);

    /**
     * Called from update_audition_queue and admin_pw_mic. The ids are strings in server order.
     */
    public abstract void updateShiYinQueue(List<String> shiyin);

    /**
     * 进入pk匹配
     */
    public abstract void pkMatching();

    /**
     * 结束pk匹配
     */
    public abstract void endPKMatching();

    /**
     * 执行强制踢人
     */
    public abstract void kickRoomSelf();

    /**
     * 提示用户文明用语
     *
     * @param data
     */
    public abstract void pleaseCivilized(String data);

    /**
     * 封锁麦
     *
     * @param closeMicLocations
     */
    public abstract void disableMicLocation(List<String> closeMicLocations);

    /**
     * 取消封锁麦
     *
     * @param closeMicLocationsEnabled
     */
    public abstract void enableMicLocation(List<String> closeMicLocationsEnabled);

    /**
     * 聊天室关闭动画
     *
     * @param data
     */
    public abstract void closeAction(String data);

    public abstract void chatVFXSwitch(boolean banRoomMessage);

    /**
     * 刷新房间信息
     */
    public abstract void refreshSuccess(String data);

    /**
     * 让人下麦
     *
     * @param uId 操作用户
     */
    public abstract void hostDown(String uId);

    /**
     * 抱上麦
     *
     * @param uId 上麦用户
     */
    public abstract void hostUp(String uId);

    /**
     * 封麦会员改变
     *
     * @param closeMicUsersList
     */
    public abstract void updateCloseMicUser(List<String> closeMicUsersList);

    /**
     * 通知房间信息修改
     */
    public abstract void notifyRoomInfo(String jsonObj);

    /**
     * 嘉宾进入房间
     *
     * @param memberInfo
     * @param roomNumber
     * @param msgType
     */
    public abstract void guestJoinRoom(MemberInfo memberInfo, int roomNumber, boolean msgType);


    /**
     * Called right after guestJoinRoom with the same MemberInfo, and only when preside_welcoming
     * is non-empty.
     */
    public abstract void hostWelcome(MemberInfo memberInfo, String preside_welcoming);

    /**
     * 嘉宾退出房间
     *
     * @param uid
     * @param roomNumber
     */
    public abstract void guestQuitRoom(String uid, int roomNumber);

    /**
     * 热度值改变
     */
    public abstract void hotScore(String hot_score);

    /**
     * PW队列数据源更新
     */
    public abstract void pwQueueUpdate(Map<String,String> data);

    /**
     * 桌操作人员下麦操作
     */
    public abstract void allUserDownMic(Map<String,String> pwData,List<String> audience_users_list);

    /**
     * PW嘉宾下麦
     */
    public abstract void pwDownMic(String uid);

    /**
     * Only admin_pw_mic calls this, and only when "data" has a pw_uid key.
     */
    public abstract void pwUpMic(String uid);


    /**
     * 舞台队列更新
     */
    public abstract void fightQueueUpdate(List<String> red_audition_member,List<String> blues_audition_member);

    /**
     * 服务号消息
     *
     * @param message
     */
    public abstract void serviceNotice(String message);

    /**
     * 收到群聊消息回调
     *
     * @param roomChatBean
     */
    public abstract void receiveRoomChat(RoomChatBean roomChatBean);

    /**
     * 愿望瓶免费游戏进度
     */
    public abstract void refreshWishBottleProgress(int wishing_val, int max_wishing_val);

    /**
     * 通知愿望瓶开关
     */
    public abstract void wishBottleSwitch(String status);

    /**
     * 改变愿望瓶模式
     */
    public abstract void changeWishBottleType(String type);


    /**
     * 通知试音嘉宾id
     */
    public abstract void shiyinUid(String data);

    /**
     * 开关转盘
     */
    public abstract void turntableSwitch(String status);

    /**
     * 通知麦位操作执行不成功
     */
    public abstract void micOperateFail(String msg);


    /**
     * 其他Socket事件处理(抽象方法)
     *
     * @param message
     */
    public abstract void otherMessage(String message);

}
