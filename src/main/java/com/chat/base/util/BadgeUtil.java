package com.chat.base.util;

import android.content.Context;

public class BadgeUtil {
    public static void setBadgeCount(Context context, int count) {
    }
}
