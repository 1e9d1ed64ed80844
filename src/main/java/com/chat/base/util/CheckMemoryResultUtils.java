package com.chat.base.util;

import android.content.Context;

public class CheckMemoryResultUtils {

    public static volatile CheckMemoryResultUtils instance;

    /**
     * volatile lets the double-checked lock hand other threads a fully built instance.
     */
    public static CheckMemoryResultUtils getInstance() {
        if (instance == null) {
            synchronized (CheckMemoryResultUtils.class) {
                if (instance == null) {
                    instance = new CheckMemoryResultUtils();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the device level as low memory or not from the cached value saved in SharedPreferences.
     */
    /** The same as getMemoryFlag. */
    public String getMemory(Context mContext) {
        return getMemoryFlag(mContext);
    }

    public String getMemoryFlag(Context mContext) {

        // Returns "0" only when the stored level is exactly 1. Any other level, including the
        // default 0 when none was saved, gives "1".
        int deviceLevel = DeviceLevelInfoUtils.getDeviceLevel(mContext);
        if (deviceLevel != 1) {
            return "1";
        }
        return "0";
    }

}
