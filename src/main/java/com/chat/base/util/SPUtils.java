/*
 * Keeps one SharedPreferences wrapper per file name in a process-wide synchronized map, so
 * repeated lookups for the same name reuse one instance. A blank or null name maps to "spUtils".
 * The mode only takes effect when a name's instance is first created. Two-argument writes go
 * through apply, and the three-argument forms take an immediate flag that switches to commit.
 * Reads return the stored value, or the caller's default when the key is absent.
 */
package com.chat.base.util;

import android.content.SharedPreferences;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class SPUtils {

    // 按文件名缓存的实例
    public static final Map instanceCache = Collections.synchronizedMap(new HashMap());

    public static SPUtils getInstance(String spName, int mode) {
        if (isBlank(spName))
            spName = "spUtils";

        // The first lookup takes no lock. The synchronized map keeps get itself consistent, and
        // the lock is only entered when no instance exists yet.
        SPUtils spUtils = (SPUtils)instanceCache.get(spName);
        if(spUtils == null) {
            synchronized (SPUtils.class) {
                // Checked again under the class lock, because another thread may have inserted the
                // same name between the first lookup and entering the lock; without this, two
                // instances could be created and one overwritten.
                spUtils = (SPUtils)instanceCache.get(spName);
                if(spUtils == null) {
                    // The mode is used only here, so a later call with the same name but a
                    // different mode still gets the cached instance.
                    spUtils = new SPUtils(spName, mode);
                    instanceCache.put(spName, spUtils);
                }
            }
        }
        return spUtils;
    }

    public static SPUtils getDefaultInstance() {
        // The empty name is blank, so this resolves to the "spUtils" file opened with mode 0.
        return getInstance("", 0);
    }

    /** The same as getDefaultInstance(). */
    public static SPUtils getInstance() {
        return getDefaultInstance();
    }

    public SharedPreferences sharedPreferences;

    public void putString(String key, String value) {
        putString2(key, value);
    }

    public void putInt(String key, int value) {
        putInt2(key, value);
    }

    public void put(String key, String value) {
        putString2(key, value);
    }

    public void put(String key, boolean value) {
        putBoolean(key, value);
    }

    public void put(String key, int value) {
        putInt2(key, value);
    }

    public void put(String key, long value) {
        putLong(key, value);
    }

    public void put(String key, float value) {
        // Unlike the other types, float writes have no immediate variant and are always applied
        // asynchronously.
        sharedPreferences.edit().putFloat(key, value).apply();
    }

    public void remove(String key) {
        remove3(key);
    }

    public SPUtils(String spName, int mode) {
        // The preferences come from the context returned by Utils.getApp(), so it must be
        // available before the first instance for a name is built.
        this.sharedPreferences = Utils.getApp().getSharedPreferences(spName, mode);
    }

    public void putBoolean(String key, boolean value) {
        putBoolean(key, value, false);
    }

    public void putBoolean(String key, boolean value, boolean immediate) {
        if(immediate) {
            // commit writes to disk on the calling thread and returns a success flag, which is
            // dropped here. apply updates the in-memory values at once and queues the disk write.
            sharedPreferences.edit().putBoolean(key, value).commit();
        } else {
            sharedPreferences.edit().putBoolean(key, value).apply();
        }
    }

    public String getString(String key) {
        // A missing key yields "" rather than null.
        return getStringOrDefault(key, "");
    }

    public void putString(String key, String value, boolean immediate) {
        if(immediate) {
            sharedPreferences.edit().putString(key, value).commit();
        } else {
            sharedPreferences.edit().putString(key, value).apply();
        }
    }

    public String getString(String key, String defValue) {
        return getStringOrDefault(key, defValue);
    }

    public void putInt(String key, int value, boolean immediate) {
        if(immediate) {
            sharedPreferences.edit().putInt(key, value).commit();
        } else {
            sharedPreferences.edit().putInt(key, value).apply();
        }
    }

    public void putLong(String key, long value) {
        putLong(key, value, false);
    }

    public boolean getBoolean(String key, boolean defValue) {
        // SharedPreferences getters throw ClassCastException when the key holds a value of another
        // type, for example an int read through getBoolean.
        return sharedPreferences.getBoolean(key, defValue);
    }

    public void putString2(String key, String value) {
        putString(key, value, false);
    }

    public void remove3(String key) {
        remove(key, false);
    }

    public int getInt(String key, int defValue) {
        return sharedPreferences.getInt(key, defValue);
    }

    public String getStringOrDefault(String key, String defValue) {
        return sharedPreferences.getString(key, defValue);
    }

    public void putInt2(String key, int value) {
        putInt(key, value, false);
    }

    public long getLong(String key, long defValue) {
        return sharedPreferences.getLong(key, defValue);
    }

    public String getStringOrEmpty(String key) {
        return getStringOrDefault(key, "");
    }

    public void remove(String key, boolean immediate) {
        if(immediate) {
            sharedPreferences.edit().remove(key).commit();
        } else {
            sharedPreferences.edit().remove(key).apply();
        }
    }

    public int getIntValue(String key, int defValue) {
        return getInt(key, defValue);
    }

    public void putLong(String key, long value, boolean immediate) {
        if(immediate) {
            sharedPreferences.edit().putLong(key, value).commit();
        } else {
            sharedPreferences.edit().putLong(key, value).apply();
        }
    }

    /**
     * Returns true for null, "" and whitespace-only input. For example, " \t" scans both
     * characters and returns true, while " a" returns false at index 1.
     */
    public static boolean isBlank(String s) {
        if(s == null)
            return true;
        int len = s.length();
        for(int i = 0; i < len; i++)
            if(!Character.isWhitespace(s.charAt(i)))
                return false;

        return true;
    }

}

/**
 putxxx(key, value); 直接存储（apply）
 putxxx(key, value, immediate); immediate 是否立即存储（commit）
 * */
