/*
 * Writes SDK messages to logcat under one tag, so they can be filtered together; each warning
 * checks SdkConfig's debug flag.
 */
package unnamed;

import android.util.Log;

// SDK 日志：警告只在调试模式下输出，错误总是输出
public class Logger {

    public static final String TAG = "SyroDexSDK";

    public static void logWarning(String message) {
        if (SdkConfig.getInstance().isDebug()) {
            Log.w(TAG, message);
        }
    }

    public static void logError(String message) {
        Log.e(TAG, message);
    }
}
