/*
 * Lazily created singleton over one SharedPreferences file. put maps the value's runtime type to a
 * typed write and commits it asynchronously.
 */
package com.chat.base.net.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Writes into the file the Flutter shared_preferences plugin reads ("FlutterSharedPreferences";
 * keys carry the plugin's "flutter." prefix), so native code can hand settings to the Flutter side.
 */
public final class FlutterSharedPreferencesUtils {

    private static final String FILE_NAME = "FlutterSharedPreferences";
    /**
     * volatile makes the double-checked creation in getInstance publish a fully built instance.
     */
    private static volatile FlutterSharedPreferencesUtils instance;

    private final SharedPreferences preferences;

    private FlutterSharedPreferencesUtils(Context context) {
        // Holds the application context so that no activity is kept; the context from the first
        // call decides which one is used.
        preferences = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static FlutterSharedPreferencesUtils getInstance(Context context) {
        if (instance == null) {
            synchronized (FlutterSharedPreferencesUtils.class) {
                if (instance == null) {
                    instance = new FlutterSharedPreferencesUtils(context);
                }
            }
        }
        return instance;
    }

    public void put(String key, Object value) {
        SharedPreferences.Editor editor = preferences.edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer || value instanceof Long) {
            // Integers are widened to long, so 5 and 5L are stored alike.
            editor.putLong(key, ((Number) value).longValue());
        } else {
            // Anything else, including a Float or a Double, is stored as its text; null is passed
            // to putString, which removes the key.
            editor.putString(key, value == null ? null : String.valueOf(value));
        }
        editor.apply();
    }
}
