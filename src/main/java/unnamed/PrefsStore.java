/*
 * Saves and reads strings in one private shared-preferences file, where ResourceWebClient keeps
 * resource version numbers. saveString writes with apply, and loadString returns defaultValue for
 * keys never saved.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsStore {

    public static void saveString(Context context, String key, String value) {
        SharedPreferences prefs =
                context.getSharedPreferences("SyroDexSDK", Context.MODE_PRIVATE);
        prefs.edit().putString(key, value).apply();
    }

    public static String loadString(Context context, String key, String defaultValue) {
        SharedPreferences prefs =
                context.getSharedPreferences("SyroDexSDK", Context.MODE_PRIVATE);
        return prefs.getString(key, defaultValue);
    }
}
