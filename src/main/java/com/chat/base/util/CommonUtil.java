/*
 * Gathers small stateless helpers for number parsing and for reaching system services, along with
 * test and debug mode checks hard-wired to false.
 */
package com.chat.base.util;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Vibrator;

import com.chat.base.constant.Constants;

/**
 * 通用方法类
 */
public class CommonUtil {

    public static final String defaultTag = Constants.appDir;
    public static long lastClickTime = 0;

    //测试模式
    public static boolean isTestMode() {
        return false;
    }

    public static boolean isDebugBuild() {
        return false;
    }


    //将字符串转换为数字
    public static int parseNumber(String data) {
        // Tries an integer parse first and then a float parse truncated toward zero: "42" gives
        // 42, "3.9" gives 3, "-2.7" gives -2, and "abc" or null gives 0 after both failures print
        // stack traces.
        int result = 0;
        boolean isFloatCheck = false;
        try {
            result = Integer.parseInt(data);
        } catch (Exception e) {
            e.printStackTrace();
            isFloatCheck = true;
        }

        if (isFloatCheck) {
            try {
                result = (int) Float.parseFloat(data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public static void vibrate(Context context) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // Cancelling first replaces any running vibration with a fresh 80 ms pulse; devices
        // without a vibrator do nothing.
        if (vibrator.hasVibrator()) {
            vibrator.cancel();
            vibrator.vibrate(80);
        }
    }

    public static ClipboardManager getClipboardManager(Context context) {
        ClipboardManager clipboard = null;
        // Exceptions from the lookup are swallowed, so callers must handle a null result.
        try {
            clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return clipboard;
    }

}
