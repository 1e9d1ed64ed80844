package com.chat.base.growingutil;

import com.chat.base.logreport.LogReport;

import java.util.HashMap;
import java.util.Map;

/**
 * Tracking events of the chat pages (chat page actions, message centre modules, relations and
 * orders started in a chat), sent through LogReport with the event id as the action.
 */
public final class GroWingIoChattingUtil {

    private GroWingIoChattingUtil() {
    }

    /** An action on a chat page: event id, the other user, the scene the chat runs in. */
    public static void reportChatPageDefault(String eventId, String toUid, String chatScene) {
        Map<String, Object> params = new HashMap<>();
        params.put("to_uid", toUid);
        params.put("chat_scene", chatScene);
        LogReport.INSTANCE.reportActionParams(eventId, params);
    }

    /** A message centre module shown (4600) or one of its messages clicked (4601). */
    public static void reportMassageModule(int eventId, String moduleCode, String title, String note, String extra) {
        Map<String, Object> params = new HashMap<>();
        params.put("module", moduleCode);
        params.put("title", title);
        params.put("note", note);
        params.put("extra", extra);
        LogReport.INSTANCE.reportActionParams(String.valueOf(eventId), params);
    }

    /** A relation (e.g. close friend) offered or made in a chat. */
    public static void reportRelationInChat(int eventId, String toUid, String relation) {
        Map<String, Object> params = new HashMap<>();
        params.put("to_uid", toUid);
        params.put("relation", relation);
        LogReport.INSTANCE.reportActionParams(String.valueOf(eventId), params);
    }

    /** An order step taken from a chat: the service or class, and the order id once there is one. */
    public static void reportOrderInChat(int eventId, String toUid, String service, String orderId) {
        Map<String, Object> params = new HashMap<>();
        params.put("to_uid", toUid);
        params.put("service", service);
        params.put("order_id", orderId);
        LogReport.INSTANCE.reportActionParams(String.valueOf(eventId), params);
    }
}
