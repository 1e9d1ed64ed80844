/*
 * Turns a push notification's extra payload into in-app navigation or events. doEvent reads txt,
 * type and dy_type from the outer JSON and parses its extras string as a second JSON object. It
 * may then request an offline message pull, and then switches on type to start an activity, post a
 * changeMainTab event on the default EventBus, or call a provider. Many branches do nothing while
 * GlobalVal.reloadFlag is set, and several also require a logged-in user. For the chat_induce
 * types, jumpToRoomWhenConnected polls the WebSocket state on a Timer and jumps to the room only
 * once that state reads 1.
 */
package com.chat.app.firebase;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.chat.base.chatsocket.WebSocketManage;
import com.chat.base.event.EventBusEntity;
import com.chat.base.ktx.BannerClickHelperKt;
import com.chat.base.ktx.GlobalFun;
import com.chat.base.ktx.GlobalVal;
import com.chat.base.net.repository.OfflineRepository;
import com.chat.base.provider.ProviderUtil;
import com.chat.base.util.ActionRoomUtils;
import com.chat.base.util.LogUtils;
import com.chat.base.util.LoginUtils;
import com.chat.base.web.HtmlActivity;
import com.chat.im.ui.message.FamilyMessageListActivity;
import com.chat.im.ui.message.NoticeMessageActivity;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each instance is bound to one Context, which the branches below use to start activities and to
 * reach the main screen.
 */
public class MyPushEventUtils {
    public final Context context;

    public MyPushEventUtils(Context context) {
        this.context = context;
    }

    /**
     * extra must be a JSON object string whose extras field is itself a JSON object string; if
     * either fails to parse, the JSONException is caught and logged and no branch runs. Missing
     * string fields read as empty via optString, so a missing type matches no case.
     */
    public void doEvent(String extra) {
        try {
            LogUtils.e("MyPushEventUtils \u63a8\u9001", " doEvent- " + extra);
            JSONObject extraObj = new JSONObject(extra);
            String txt = extraObj.optString("txt");
            String type = extraObj.optString("type");
            String dy_type = extraObj.optString("dy_type");
            String extras = extraObj.optString("extras");
            // An absent extras field yields an empty string here, which org.json rejects, so a
            // payload without extras stops before the sync check and the switch.
            JSONObject json = new JSONObject(extras);
            String action = json.optString("action");
            // The sync request is independent of the type dispatch below and runs first.
            if (!TextUtils.isEmpty(action) && action.equals("messageSync")) {
                // Pull messages that arrived while offline
                OfflineRepository.requestOfflinemsg("");
            }
            // One Intent is created up front, but only the activity, union and admin branches fill
            // it in and start it.
            Intent intent = new Intent();
            // A type not listed here leaves the switch with no effect.
            switch (type) {
                case "activity":
                    if (!GlobalVal.reloadFlag) {
                        intent.setClass(context, HtmlActivity.class);
                        // When logged in, the token is appended as a query parameter: txt "page"
                        // with token "T" becomes "page?token=T"; when logged out, txt is used as
                        // is.
                        intent.putExtra("url", LoginUtils.isLoggedIn() ? txt + "?token=" + LoginUtils.getToken() : txt);
                        intent.putExtra("title", "Activity");
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                    break;
                case "union":
                    EventBus.getDefault().post(new EventBusEntity<>("changeMainTab", 2));

                    intent.setClass(context, FamilyMessageListActivity.class);
                    // The session id is the user id plus a fixed suffix, e.g. uid 42 gives "42-9".
                    intent.putExtra("sessionID", LoginUtils.getUid() + "-9");
                    intent.putExtra("type", "union");
                    intent.putExtra("fromPush", true);
                    context.startActivity(intent);
                    break;
                // one_chat and one share this block, and txt is used as the peer uid.
                case "one_chat":
                    case "one": {
                        // Returning instead of breaking has the same effect here, because nothing
                        // follows the switch inside doEvent.
                        if (!LoginUtils.isLoggedIn() || GlobalVal.reloadFlag)
                            return;

                        Map<String, String> params = new HashMap<>();
                        params.put("touid", txt);

                        // Opens the chat with txt first, then asks the main screen to switch to
                        // tab 2.
                        ProviderUtil.getIMProvider().jumpChatActivityWithFlags(context, txt, Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        EventBus.getDefault().post(new EventBusEntity<>("changeMainTab", 2));
                        break;
                    }
                case "admin_gift":
                    EventBus.getDefault().post(new EventBusEntity<>("changeMainTab", 2));
                    break;
                case "admin": {
                    if (!GlobalVal.reloadFlag) {
                        intent.setClass(context, NoticeMessageActivity.class);

                        intent.putExtra("touid", txt);
                        // Here the session id pairs the user id with txt, e.g. uid 42 and txt 7
                        // give "42-7".
                        intent.putExtra("sessionID", LoginUtils.getUid() + "-" + txt);
                        intent.putExtra("type", "admin");
                        intent.putExtra("isInRoom", false);
                        intent.putExtra("fromPush", true);
                        context.startActivity(intent);
                    }

                    break;
                }
                case "dynamic_details": {
                    if (!GlobalVal.reloadFlag) {
                        LogUtils.d(
                                "MyPushEventUtils \u63a8\u9001",
                                " \u8df3\u8f6c\u52a8\u6001\u8be6\u60c5\u9875\u9762- "
                        );
                        // dy_type and txt are passed on exactly as read from the payload.
                        BannerClickHelperKt.jumpToDynamicDetail(dy_type, txt, true);
                    }
                    break;
                }
                case "topic_details": {
                    if (!GlobalVal.reloadFlag) {
                        LogUtils.d(
                                "MyPushEventUtils \u63a8\u9001",
                                " \u8df3\u8f6c\u52a8\u6001\u8bdd\u9898\u8be6\u60c5\u9875- "
                        );
                        // A raw Map lets a Boolean and a String sit together in the Flutter page
                        // parameters.
                        Map params = new HashMap<>();
                        params.put("isJPush", true);
                        params.put("id", txt);
                        ProviderUtil.getFlutterProvider().jumpFlutterPage("dynamicTopicDetailPage", params);
                    }
                    break;
                }
                case "square": {
                    if (!GlobalVal.reloadFlag) {
                        LogUtils.d(
                                "MyPushEventUtils \u63a8\u9001",
                                " \u8df3\u8f6c\u5230\u5e7f\u573a\u9875\u9762- "
                        );
                        ProviderUtil.getAppProvider().notificationToMain(context, 1);
                    }
                    break;
                }
                case "praised": {
                    EventBus.getDefault().post(new EventBusEntity<>("changeMainTab", 2));
                    break;
                }
                case "live_room":
                    if (!GlobalVal.reloadFlag) {
                        ProviderUtil.getFlutterProvider().jumpChatRoom(txt, "108");
                    }
                    break;
                case "allhi":
                    EventBus.getDefault().post(new EventBusEntity<>("changeMainTab", 2));
                    break;
                case "gift_greeting":
                    EventBus.getDefault().post(new EventBusEntity<>("changeMainTab", 2));
                    break;
                case "chat_room":
                    // The jump is handed to GlobalFun.runOnIOThread together with 1000L; the
                    // lambda returns null to satisfy its return type.
                    if (LoginUtils.isLoggedIn() && !GlobalVal.reloadFlag) {
                        GlobalFun.runOnIOThread(
                                1000L,
                                () -> {
                                    ProviderUtil.getFlutterProvider().jumpChatRoom(txt, "");
                                    return null;
                                }
                        );
                    }
                    break;
                case "little_game":
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("room_type", "100");
                        jsonObject.put("type", txt);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Routes the main screen to index 0.
                    ProviderUtil.getAppProvider().notificationToMain(context, 0);
                    break;
                case "chat_induce_social":
                    if (LoginUtils.isLoggedIn() && !GlobalVal.reloadFlag) {
                        // Sets the shared cacheReadyFlag before requesting the release page and
                        // switching to tab 1.
                        GlobalVal.cacheReadyFlag = true;
                        ProviderUtil.getFlutterProvider().jumpDynamicRelease("tryShowReleasePage", "");
                        EventBus.getDefault().post(new EventBusEntity<>("changeMainTab", 1));
                    }
                    break;
                case "chat_induce_game_back":
                case "chat_induce_chat": {
                    if (LoginUtils.isLoggedIn() && !GlobalVal.reloadFlag) {
                        WebSocketManage.getInstance().getConnectionState();
                        GlobalVal.cacheReadyFlag = true;
                        // The room id is carried in the "data" of the extras
                        String roomData = json.optString("data");
                        // A missing or non-JSON data field throws JSONException here, which is
                        // caught below, so no room jump is scheduled.
                        JSONObject objRoom = new JSONObject(roomData);
                        String roomNumber = objRoom.optString("room_id");
                        jumpToRoomWhenConnected(roomNumber);

                    }
                    break;
                }
                case "notice": {
                    EventBus.getDefault().post(new EventBusEntity<>("changeMainTab", 2));
                    break;
                }
                case "live_list":
                    LogUtils.d(
                            "MyPushEventUtils \u63a8\u9001",
                            " \u8df3\u8f6c\u76f4\u64ad\u5217\u8868- "
                    );
                    // Switches the main screen to index 0, then sends tryShowLiveRoomPage to
                    // Flutter with an empty parameter map.
                    ProviderUtil.getAppProvider().notificationToMain(context, 0);
                    HashMap<String, Object> param = new HashMap<>();
                    ProviderUtil.getFlutterProvider().homePagePluginSendToFlutter("tryShowLiveRoomPage", param);
                    break;
                case "chat_fold":
                    EventBus.getDefault().post(new EventBusEntity<>("changeMainTab", 2));
                    break;
                case "msg_list":
                    if (!GlobalVal.reloadFlag) {
                        LogUtils.d(
                                "MyPushEventUtils \u63a8\u9001",
                                " \u8df3\u8f6c\u6d88\u606f\u5217\u8868- "
                        );
                        ProviderUtil.getAppProvider().notificationToMain(context, 2);
                    }
                    break;
                case "join_room": {
                    if (!GlobalVal.reloadFlag) {
                        ActionRoomUtils.joinMatchRoom(txt);
                    }
                    break;
                }
            }
        } catch (JSONException e) {
            // Covers a malformed outer payload as well as malformed nested extras or room data.
            LogUtils.e("MyPushEventUtils \u63a8\u9001", "Get message extra JSON error!");
        } catch (NumberFormatException e) {
            LogUtils.e("MyPushEventUtils \u63a8\u9001", "Get message extra error roomId, " + e);
        }
    }

    /**
     * Each call creates its own Timer and counter, so separate calls do not share attempt counts.
     */
    public void jumpToRoomWhenConnected(String roomId) {
        LogUtils.e("MyPushEventUtils \u63a8\u9001", "\u8fdb\u623f\u8df3\u8f6c " + roomId);
        // A single-element array lets the anonymous TimerTask change the counter.
        int[] runCount = {0};
        final Timer timer = new Timer();
        // Poll every 2 seconds until the socket is connected, for a few attempts
        timer.schedule(new TimerTask() {
                           @Override
                           public void run() {
                               // Runs happen at 0, 2, 4 and 6 seconds, and the counter is 3 on the
                               // fourth run, so that run cancels the timer; the connection check
                               // below still executes once more, which gives at most four checks.
                               if (runCount[0] > 2) {
                                   timer.cancel();
                               }

                               // The jump happens only when getConnectionState returns 1;
                               // cancelling afterwards stops any further runs.
                               if (WebSocketManage.getInstance().getConnectionState() == 1) {
                                   ProviderUtil.getFlutterProvider().jumpChatRoom(roomId, "");
                                   timer.cancel();
                               }
                               // The counter is incremented after the checks, so the first run
                               // sees 0.
                               runCount[0]++;
                           }
                       }
                , 0, 2000);
    }

}
