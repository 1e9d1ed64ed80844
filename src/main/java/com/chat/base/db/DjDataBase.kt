/*
 * Holds the app's single Room database, stored in chat_data.db, and hands out its DAOs.
 * getDatabase (or init) builds it once under a class lock and keeps it in a volatile companion
 * field. instance() and getInstance() only read that field and return null until the first build.
 * The builder registers two schema migrations, 13 to 14 and 14 to 15, which Room runs in order
 * when it opens an older file. It also allows queries on the main thread.
 */
package com.chat.base.db

import android.content.Context
import android.database.Cursor
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.chat.base.db.dao.ChatLastBeanDao
import com.chat.base.db.dao.ChatTopRemarkDao
import com.chat.base.db.dao.ChatUserDao
import com.chat.base.db.dao.DataCacheDao
import com.chat.base.db.dao.PwTaskConfigDao
import com.chat.base.db.dao.PwTaskRecordDao
import com.chat.base.db.dao.ResourcePackageDao

abstract class DjDataBase : RoomDatabase() {
    abstract fun getChatUserDao(): ChatUserDao
    abstract fun getChatLastBeanDao(): ChatLastBeanDao
    abstract fun getChatTopRemarkDao(): ChatTopRemarkDao
    abstract fun getDataCacheDao(): DataCacheDao
    abstract fun getPwTaskRecordDao(): PwTaskRecordDao
    abstract fun getPwTaskConfigDao(): PwTaskConfigDao
    abstract fun getResourcePackageDao(): ResourcePackageDao

    // The DAOs under the names the repositories use.
    fun chatTopRemarkDao(): ChatTopRemarkDao = getChatTopRemarkDao()
    val chatUserDao: ChatUserDao @JvmName("chatUserDaoOf") get() = getChatUserDao()
    val dataCacheDao: DataCacheDao @JvmName("dataCacheDaoOf") get() = getDataCacheDao()
    val pwTaskConfigDao: PwTaskConfigDao @JvmName("pwTaskConfigDaoOf") get() = getPwTaskConfigDao()
    val pwTaskRecordDao: PwTaskRecordDao @JvmName("pwTaskRecordDaoOf") get() = getPwTaskRecordDao()


    companion object {

        // Volatile so that a thread taking the unlocked path in getDatabase sees the fully built
        // database once another thread has stored it. The getter is renamed because getInstance is
        // already taken by the function below.
        @Volatile
        @get:JvmName("currentInstance")
        var instance: DjDataBase? = null
            private set

        /** The database, null until getDatabase (or init) has built it. */
        fun instance(): DjDataBase? = instance

        /** Builds the database (see getDatabase). */
        @JvmStatic
        fun init(context: Context) {
            // The built database is discarded here; callers fetch it later through instance() or
            // getDatabase.
            getDatabase(context)
        }

        // Every session has its own table, named after its session_id
        private val MIGRATION_13_14: Migration = object : Migration(13, 14) {
            override fun migrate(database: SupportSQLiteDatabase) {

                // Each returned session_id is used as a table name below, so each one must name an
                // existing table, or execSQL throws and the upgrade stops.
                val cursor: Cursor = database.query("SELECT session_id from last_bean")

                val count = cursor.count

                if (count > 0) {

                    cursor.moveToFirst()

                    // With three rows, i = 0 reads the row where moveToFirst left the cursor, and
                    // i = 1 and 2 each step forward once. An empty last_bean skips the loop and
                    // alters nothing.
                    for (i in 0..count.minus(1)) {
                        if (i > 0) {
                            cursor.moveToNext()
                        }
                        // Doubling single quotes keeps a quote inside the id from ending the
                        // quoted table name in the ALTER statement.
                        val tableName = cursor.getString(0)?.replace("'", "''")
                        val sql =
                            "ALTER TABLE '${tableName}' ADD COLUMN play_status INTEGER NOT NULL DEFAULT 0"
                        // Rows already in each table get play_status 0 from the column default.
                        database.execSQL(sql)
                    }
                }
                cursor.close()

            }
        }
        private val MIGRATION_14_15: Migration = object : Migration(14, 15) {
            override fun migrate(database: SupportSQLiteDatabase) {

                // SQLite accepts adding a NOT NULL column only with a non-null default, and that
                // default also fills the chat_user rows already present.
                database.execSQL("ALTER TABLE chat_user ADD COLUMN avatar_frame TEXT  NOT NULL DEFAULT ''")
            }
        }

        fun getInstance(): DjDataBase? {
            return instance
        }

        // Public writer; passing null makes the next getDatabase call build a fresh database.
        fun setInstance(base: DjDataBase?) {
            this.instance = base
        }


        // Double-checked locking: the outer test skips the lock once the database exists. The
        // inner test stops two threads that both saw null from building twice. Room opens the
        // file, and so runs the migrations, on first use rather than at build.
        fun getDatabase(context: Context): DjDataBase? {
            if (getInstance() == null) {
                synchronized(DjDataBase::class.java) {
                    if (getInstance() == null) {
                        setInstance(
                            Room.databaseBuilder(
                                context, DjDataBase::class.java, "chat_data.db"
                            ).allowMainThreadQueries().addMigrations(MIGRATION_13_14)
                                .addMigrations(MIGRATION_14_15)
                                .build()
                        )
                    }
                }
            }
            return getInstance()
        }
    }


}
