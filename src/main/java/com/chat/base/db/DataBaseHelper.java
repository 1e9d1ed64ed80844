/*
 * Supplies one shared writable Room database and checks whether a named table exists. The nested
 * holder opens the database only when DbHolder is first touched, through getDatabase, because JVM
 * class initialization is lazy and runs once.
 */
package com.chat.base.db;

import android.database.Cursor;
import android.text.TextUtils;

import androidx.sqlite.db.SupportSQLiteDatabase;

import com.chat.base.util.LogUtils;

public class DataBaseHelper {

    public static class DbHolder {
        public static SupportSQLiteDatabase database = DjDataBase.Companion.getInstance().getOpenHelper().getWritableDatabase();
    }

    public static SupportSQLiteDatabase getDatabase() {
        return DbHolder.database;
    }

    public static boolean tableExists(SupportSQLiteDatabase db, String tableName) {
        // Null or empty names return false without running any query.
        if (TextUtils.isEmpty(tableName)) return false;
        boolean exists = false;
        // Counts sqlite_master rows of type table with exactly this name; the name is bound as a
        // parameter, not spliced into the SQL.
        String query = "select count(*) as c from sqlite_master where type ='table' and name =?;";
        Cursor cursor = null;
        try {
            cursor = db.query(query, new Object[]{tableName});
            if (cursor.moveToNext()) {
                int count = cursor.getInt(0);
                if (count > 0) {
                    exists = true;
                }
            }
        } catch (Exception e) {
            // Any query failure is logged and reported as false, so false means either absent or
            // unknown.
            e.printStackTrace();
            LogUtils.e(tableName + " tableIsExist error:" + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return exists;
    }
}
