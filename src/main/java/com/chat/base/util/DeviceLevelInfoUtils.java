/*
 * Returns the device level cached under "device_info_level" in the default SPUtils store, or 0
 * when the key is absent.
 */
package com.chat.base.util;

import android.content.Context;

public class DeviceLevelInfoUtils {

    public static int getDeviceLevel(Context mContext){
        return SPUtils.getDefaultInstance().getIntValue("device_info_level",0);
    }

}
