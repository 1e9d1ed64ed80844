/*
 * Two separate click throttles built on static state that every caller shares. isRepeatedClick
 * keeps the last two uptime stamps and shows a toast when a click comes within 500 ms of the
 * previous one. isDoubleClick compares wall-clock time with the last accepted click, using a 750
 * ms gap.
 */
package com.chat.base.util;

import android.os.SystemClock;

public class NoDoubleClickUtil {
    public static long lastClickTime = 0;
    public static long[] clickTimes = new long[2];//长度2
    public static boolean isRepeatedClick() {
        // Shifts the two-slot window left, so slot 0 holds the previous click; e.g. [1000,1300]
        // plus a click at 1400 becomes [1300,1400], and 1300 > 900 marks it as repeated.
        System.arraycopy(clickTimes,1,clickTimes,0,clickTimes.length-1);//从第二位复制到数组第一位
        clickTimes[clickTimes.length-1] = SystemClock.uptimeMillis();
        if (clickTimes[0]>(SystemClock.uptimeMillis()-500)){
            ToastUtils.show("不能重复点击哦！！！");
            return true;
        }
        return false;
    }
    /**
     * 两次点击按钮之间的点击间隔不能少于750毫秒
     */
    private static final int MIN_CLICK_DELAY_TIME = 750;
    public static boolean isDoubleClick() {
        boolean flag = false;
        long curClickTime = System.currentTimeMillis();
        // lastClickTime moves only when a click is accepted, so rejected taps do not extend the
        // 750 ms window.
        if ((curClickTime - lastClickTime) >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = curClickTime;
            flag = false;
        } else {
            flag = true;
            return flag;
        }
        return flag;
    }
}
