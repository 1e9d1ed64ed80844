package unnamed;

import android.os.Build;

// 设备信息，来自 android.os.Build
public class DeviceInfo {

    /**
     * A stable id for this device: the MD5 of its build identity (brand, manufacturer, model,
     * device, board, hardware, product, build id).
     */
    public static String getDeviceId() {
        return WebUtils.md5Hex(Build.BRAND + "|" + Build.MANUFACTURER + "|" + Build.MODEL + "|"
                + Build.DEVICE + "|" + Build.BOARD + "|" + Build.HARDWARE + "|" + Build.PRODUCT
                + "|" + Build.ID);
    }

    public static String getModel() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public static String getOsVersion() {
        return "Android " + Build.VERSION.RELEASE + " (" + Build.VERSION.SDK_INT + ")";
    }
}
