package com.chat.base.growingutil;

/**
 * Where the user came from, set just before a page opens and read by that page's tracking
 * (module, room, order, skill, service and recharge sources, and the price type).
 */
public final class GroWingIoConstants {

    public static int fromModuleCode;
    public static int roomFromCode;
    public static int yiyuanFromCode;
    public static int priceType;
    public static int apiConfirmOrderFromModule;
    public static int skillFromCode;
    public static int serviceFromCode;
    public static int serviceFromOrigin;

    private GroWingIoConstants() {
    }

    public static void setFromModuleByCode(int code) {
        fromModuleCode = code;
    }

    public static void setRoomFromCode(int code) {
        roomFromCode = code;
    }

    public static void setYiyuanFromCode(int code) {
        yiyuanFromCode = code;
    }

    public static void setPriceType(int type) {
        priceType = type;
    }

    public static void setApiConfirmOrderFromModule(int code) {
        apiConfirmOrderFromModule = code;
    }

    public static void setSkillFromCode(int code) {
        skillFromCode = code;
    }

    public static void setServiceFromCode(int code) {
        serviceFromCode = code;
    }

    public static void setServiceFromOrigin(int origin) {
        serviceFromOrigin = origin;
    }
}
