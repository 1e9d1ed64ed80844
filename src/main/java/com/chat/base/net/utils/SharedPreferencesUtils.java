package com.chat.base.net.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's own settings (chosen language, invite code, cached app data such as the start-up
 * config JSON), kept in one SharedPreferences file.
 */
public final class SharedPreferencesUtils {

    private static final String FILE_NAME = "app_settings";
    private static final String KEY_LANGUAGE = "language";
    private static volatile SharedPreferencesUtils instance;

    private final SharedPreferences preferences;

    private SharedPreferencesUtils(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static SharedPreferencesUtils getInstance(Context context) {
        if (instance == null) {
            synchronized (SharedPreferencesUtils.class) {
                if (instance == null) {
                    instance = new SharedPreferencesUtils(context);
                }
            }
        }
        return instance;
    }

    public void put(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public String get(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    /** The language the user chose ("ar", "en", "zh", "tr"), or "" when none is saved. */
    public String getLanguage() {
        return preferences.getString(KEY_LANGUAGE, "");
    }

    public void setLang(String lang) {
        preferences.edit().putString(KEY_LANGUAGE, lang).apply();
    }

    public void putAppData(String key, String data) {
        preferences.edit().putString(key, data).apply();
    }

    public String getAppData(String key) {
        return preferences.getString(key, "");
    }
}
