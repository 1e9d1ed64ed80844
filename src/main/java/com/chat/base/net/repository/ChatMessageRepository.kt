/*
 * Reads and writes chat messages stored in SQLite, one table per conversation, named by the
 * session id or by "<own uid>-<peer uid>" for the methods that take a peer uid. Nearly every
 * method first gets the database from DataBaseHelper and checks that the session table exists, so
 * a missing table gives a no-op, an empty list or null instead of an SQL error. Writes either run
 * at once on the caller's thread or are launched on CoroutinesUtils.backgroundScope with the IO
 * dispatcher; in the second case the caller returns before the row changes. Inserts go through
 * ChatMsgRepository, and every read turns rows into ChatMessage objects through
 * formatMessageCursor. Exceptions are caught and printed inside each method and are not rethrown.
 */
package com.chat.base.net.repository

import android.database.Cursor
import android.text.TextUtils
import androidx.sqlite.db.SupportSQLiteDatabase
import com.chat.base.bean.message.ChatMessage
import com.chat.base.db.DataBaseHelper
import com.chat.base.util.CoroutinesUtils
import com.chat.base.util.LogUtils
import com.chat.base.util.LoginUtils
import com.chat.base.util.TimeFormatUtils
import io.reactivex.functions.Action
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * A Kotlin object, so all callers share one instance; apart from TAG it keeps no state, and each
 * call gets the database and its own cursor afresh.
 */
object ChatMessageRepository {

    @JvmField
    val TAG = "DbHelper  " + ChatMessageRepository::class.simpleName

    fun getTAG(): String {
        return TAG
    }

    /**
     * Passes false as the second argument of ChatMsgRepository.insert; insertWeb makes the same
     * call with true.
     */
    fun insert(message: ChatMessage) {
        ChatMsgRepository.insert(message, false)
    }

    /**
     * Returns at once for an empty messageId. Otherwise it deletes in the background on the IO
     * dispatcher, so the row may still be present when this method returns. Only rows whose
     * message_id matches are removed.
     */
    fun delMessageItem(sessionId: String, sequId: Long, messageId: String) {
        if (TextUtils.isEmpty(messageId)) {
            return
        }
        CoroutinesUtils.backgroundScope.launch {
            withContext(Dispatchers.IO) {
                try {
                    val db = DataBaseHelper.getDatabase()
                    // The DELETE runs only if the table exists; a session that never stored a
                    // message has no table, and the statement would throw.
                    if (DataBaseHelper.tableExists(db, sessionId)) {
                        db?.execSQL(
                            "DELETE FROM '$sessionId' WHERE message_id=?",
                            arrayOf(messageId)
                        )
                    }
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Does the same delete as delMessageItem but takes the session and id from the message. It has
     * no empty-id check, so an empty message_id is bound to the WHERE clause as it is.
     */
    fun deleteItemMsg(message: ChatMessage) {
        CoroutinesUtils.backgroundScope.launch(Dispatchers.IO) {
            try {
                val db = DataBaseHelper.getDatabase()
                if (DataBaseHelper.tableExists(db, message.session_id)) {
                    db?.execSQL(
                        "DELETE FROM '${message.session_id}' WHERE message_id = ?",
                        arrayOf(message.message_id)
                    )
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
    }

    // The guide row is marked by timestamp 1 and inserted only once per session table
    fun inserUserGuideInfo(sessionId: String) {
        // Runs synchronously on the caller's thread. If the session table does not exist yet, the
        // guide row is inserted with flag false. Otherwise the table is searched for a row with
        // timestamp 1, and the row is inserted with flag true only if none is found, so a repeated
        // call adds no duplicate.
        try {
            val db = DataBaseHelper.getDatabase()
            if (!DataBaseHelper.tableExists(db, sessionId)) {
                val message = ChatMessage()
                message.auto_id = "1"
                message.session_id = sessionId
                message.user_type = 5002
                message.read_status = 1
                message.timestamp = 1L
                ChatMsgRepository.insert(message, false)
            } else {
                // Quoting the table name lets ids such as "100-200" parse as a single identifier;
                // every statement in this object quotes it the same way.
                val cursor = db?.query("SELECT * FROM '$sessionId' WHERE timestamp == 1")
                // Parsed as (cursor?.count ?: 0) < 1, so a null cursor counts as zero rows and
                // also leads to an insert.
                if (cursor?.count ?: 0 < 1) {
                    val message = ChatMessage()
                    message.auto_id = "1"
                    message.session_id = sessionId
                    message.user_type = 5002
                    message.read_status = 1
                    message.timestamp = 1L
                    ChatMsgRepository.insert(message, true)
                }
                // The cursor is closed whichever way the count check went.
                cursor?.close()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtils.e("插入记录异常   ${e.message}")
        }
    }

    // The header row is marked by timestamp 0 and inserted only once per session table
    fun insertUserHeaderInfo(sessionId: String) {
        // Follows the same flow as the guide row, but it looks for timestamp 0 and builds the row
        // with auto_id "0" and user_type 5001. No timestamp is assigned here, so the row carries
        // the value ChatMessage starts with.
        try {
            val db = DataBaseHelper.getDatabase()
            if (!DataBaseHelper.tableExists(db, sessionId)) {
                val message = ChatMessage()
                message.auto_id = "0"
                message.session_id = sessionId
                message.user_type = 5001
                message.read_status = 1
                ChatMsgRepository.insert(message, false)
            } else {
                val cursor = db?.query("SELECT * FROM '$sessionId' WHERE timestamp == 0")
                if (cursor?.count ?: 0 < 1) {
                    val message = ChatMessage()
                    message.auto_id = "0"
                    message.session_id = sessionId
                    message.user_type = 5001
                    message.read_status = 1
                    ChatMsgRepository.insert(message, true)
                }
                cursor?.close()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtils.e("插入记录异常   ${e.message}")
        }
    }

    /**
     * Same as insert, but passes true as the second argument of ChatMsgRepository.insert.
     */
    fun insertWeb(message: ChatMessage) {
        ChatMsgRepository.insert(message, true)
    }

    /**
     * Synchronous twin of updateMessageStatus. It runs the same UPDATE of send_status by
     * message_id on the calling thread, so the row has changed by the time this returns.
     */
    fun notifyItemState(sessionId: String, messageId: String, state: Int) {
        try {
            val db = DataBaseHelper.getDatabase()
            if (DataBaseHelper.tableExists(db, sessionId)) {
                db?.execSQL(
                    "UPDATE '$sessionId' SET send_status=? WHERE message_id=?",
                    arrayOf(state, messageId)
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Runs in the background and sets sequence_id on the row found by message_id. Later
     * sequence-keyed updates, such as updatePlayStatus and updateMessageContentExt, match rows on
     * this column.
     */
    fun updateSequenceId(sessionId: String, sequeceId: Long, messageId: String) {

        CoroutinesUtils.backgroundScope.launch(Dispatchers.IO) {
            try {
                val db = DataBaseHelper.getDatabase()
                if (DataBaseHelper.tableExists(db, sessionId)) {
                    db?.execSQL(
                        "UPDATE '$sessionId' SET sequence_id=? WHERE message_id=?",
                        arrayOf(sequeceId, messageId)
                    )
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Always writes read_status 1 for this message_id; this method never marks a message unread.
     */
    fun updateMessageReadStatus(message: ChatMessage) {
        CoroutinesUtils.backgroundScope.launch(Dispatchers.IO) {
            try {
                val db = DataBaseHelper.getDatabase()
                if (DataBaseHelper.tableExists(db, message.session_id)) {
                    db?.execSQL(
                        "UPDATE '${message.session_id}' SET read_status=? WHERE message_id=?",
                        arrayOf(1, message.message_id)
                    )
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * sequenceId arrives as a String and is bound as text. play_status is set to 1 on every row
     * whose sequence_id matches.
     */
    fun updatePlayStatus(sessionId: String, sequenceId: String) {
        CoroutinesUtils.backgroundScope.launch(Dispatchers.IO) {
            try {
                val db = DataBaseHelper.getDatabase()
                if (DataBaseHelper.tableExists(db, sessionId)) {
                    db?.execSQL(
                        "UPDATE '$sessionId' SET play_status=1 WHERE sequence_id=?",
                        arrayOf(sequenceId)
                    )
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Skips empty ids, then replaces the content column in the background. Rows are matched by
     * message_id, not by sequence number.
     */
    fun updateMessageContent(sessionId: String, content: String, messageId: String) {
        if (TextUtils.isEmpty(messageId)) {
            return
        }
        CoroutinesUtils.backgroundScope.launch {
            withContext(Dispatchers.IO) {
                try {
                    val db = DataBaseHelper.getDatabase()
                    if (DataBaseHelper.tableExists(db, sessionId)) {
                        db?.execSQL(
                            "UPDATE '$sessionId' SET content=? WHERE message_id=?",
                            arrayOf(content, messageId)
                        )
                    }
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Returns early for an empty ext, so this path never blanks the stored ext. Otherwise it runs
     * updateMessageContentExt on the IO dispatcher.
     */
    fun updateCpStateExt(sessionId: String, sequId: Long, ext: String) {
        if (TextUtils.isEmpty(ext)) {
            return
        }
        CoroutinesUtils.backgroundScope.launch(Dispatchers.IO) {
            try {
                updateMessageContentExt(sessionId, sequId, ext)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Runs synchronously. If several rows share the sequence id, the loop keeps the ext of the
     * last row read. A missing table or a thrown query returns "". If the table exists but no row
     * matches, ext stays null and toString() yields the text "null".
     */
    fun getExtFromTableSqu(sessionId: String, sequId: Long): String {
        try {
            val db = DataBaseHelper.getDatabase()
            if (DataBaseHelper.tableExists(db, sessionId)) {
                val cursor: Cursor? =
                    db?.query("SELECT * FROM '$sessionId' WHERE sequence_id = '$sequId'")
                var ext: String? = null
                // The !! turns a null cursor into an exception; the catch below handles it by
                // falling through to return "".
                while (cursor!!.moveToNext()) {
                    val message = formatMessageCursor(cursor)
                    ext = message.ext
                }
                cursor.close()
                return ext.toString()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }

    /**
     * Synchronous; rows are matched by sequence_id. setDiceState issues the identical statement.
     */
    fun updateMessageContentExt(sessionId: String, sequId: Long, ext: String) {
        try {
            val db = DataBaseHelper.getDatabase()
            if (DataBaseHelper.tableExists(db, sessionId)) {
                db?.execSQL(
                    "UPDATE '$sessionId' SET ext=? WHERE sequence_id=?",
                    arrayOf(ext, sequId)
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Writes state into the ext column, keyed by sequence_id, on the caller's thread.
     */
    fun setDiceState(sessionId: String, sequId: Long, state: String) {
        try {
            val db = DataBaseHelper.getDatabase()
            if (DataBaseHelper.tableExists(db, sessionId)) {
                db?.execSQL(
                    "UPDATE '$sessionId' SET ext=? WHERE sequence_id=?",
                    arrayOf(state, sequId)
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Issues one UPDATE per id, each setting send_status to 2. An exception on one id stops the
     * loop, so earlier ids stay updated and later ones are not touched.
     */
    fun updateReadAckState(action: String, sessionId: String, sequenceIds: List<String>) {
        CoroutinesUtils.backgroundScope.launch(Dispatchers.IO) {
            try {
                val db = DataBaseHelper.getDatabase()
                if (DataBaseHelper.tableExists(db, sessionId)) {
                    for (sequence in sequenceIds) {
                        db?.execSQL(
                            "UPDATE '$sessionId' SET send_status=2 WHERE sequence_id=?",
                            arrayOf(sequence)
                        )
                    }
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
    }

    fun updateMessageStatus(sessionId: String, messageId: String, state: Int) {

        CoroutinesUtils.backgroundScope.launch(Dispatchers.IO) {
            try {
                val db = DataBaseHelper.getDatabase()
                if (DataBaseHelper.tableExists(db, sessionId)) {
                    db?.execSQL(
                        "UPDATE '$sessionId' SET send_status=? WHERE message_id=?",
                        arrayOf(state, messageId)
                    )
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Skips both an empty toUid and the literal text "null".
     */
    fun updateAllMsgReadstate(toUid: String?) {
        if (TextUtils.isEmpty(toUid) || toUid == "null") {
            return
        }
        // The table name is the own uid and the peer uid joined by a dash; for example, uid 100
        // and toUid 200 give table "100-200".
        val user_type = "${LoginUtils.getUid()}-${toUid}"
        CoroutinesUtils.backgroundScope.launch(Dispatchers.IO) {
            try {
                val db = DataBaseHelper.getDatabase()
                if (DataBaseHelper.tableExists(db, user_type)) {
                    db?.execSQL(
                        "UPDATE '$user_type' SET read_status=?",
                        arrayOf(1)
                    )
                    // Called only when the table exists and the UPDATE did not throw, so the
                    // last-message record is updated after the rows.
                    ChatBeanLastRepository.updateReadState(user_type)
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Synchronous paging with 10 rows per page, newest page first. Page 1 gives offset 0, the rows
     * ranked 1–10 by descending timestamp; page 3 gives offset 20, the rows ranked 21–30.
     */
    fun getListPage(sessionId: String, page: Int): List<ChatMessage> {
        val chatItems: MutableList<ChatMessage> = ArrayList<ChatMessage>()
        return try {
            val db: SupportSQLiteDatabase? = DataBaseHelper.getDatabase()
            if (!DataBaseHelper.tableExists(db, sessionId)) {
                return emptyList<ChatMessage>()
            }
            val cursor: Cursor? =
                db?.query("SELECT * FROM '$sessionId' ORDER BY timestamp DESC limit 10 offset (10*($page -1))")
            while (cursor!!.moveToNext()) {
                val message: ChatMessage = formatMessageCursor(cursor)
                chatItems.add(message)
            }
            cursor.close()
            // asReversed returns a reversed view, so within a page the messages run from oldest to
            // newest.
            chatItems.asReversed()
        } catch (e: Exception) {
            e.printStackTrace()
            // On an error, the rows read so far are returned unreversed, newest first.
            chatItems
        }
    }

    fun getChatList(sessionId: String, page: Int): List<ChatMessage>? {

        CoroutinesUtils.backgroundScope.launch(Dispatchers.IO) {
            val messages = ArrayList<ChatMessage>()
            try {
                val cursor: Cursor? =
                    DataBaseHelper.getDatabase()?.query("SELECT * FROM '$sessionId' ORDER BY timestamp DESC")
                while (cursor!!.moveToNext()) {
                    val message: ChatMessage = formatMessageCursor(cursor)
                    messages.add(message)
                }
                cursor.close()
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
        return null
    }

    /**
     * The value passed as ext is written to the action column of the row with this sequence_id.
     * success runs on the IO thread after the UPDATE, and also when the table does not exist; it
     * is skipped only if execSQL throws.
     */
    fun updateMessageContentTask(
        sessionId: String,
        sequId: Long,
        ext: String,
        success: Action
    ) {
        CoroutinesUtils.backgroundScope.launch {
            withContext(Dispatchers.IO) {
                try {
                    val db = DataBaseHelper.getDatabase()
                    if (DataBaseHelper.tableExists(db, sessionId)) {
                        db?.execSQL(
                            "UPDATE '$sessionId' SET action=? WHERE sequence_id=?",
                            arrayOf(ext, sequId)
                        )
                    }
                    success?.run()
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }
        }
    }


    /**
     * Overwrites the row found by message_id with a fixed recall text in content, location 3 and
     * user_type 0, keeping the row itself. Empty ids are ignored.
     */
    fun updateRecallMessage(sessionId: String, sequId: Long, messageId: String) {
        if (TextUtils.isEmpty(messageId)) {
            return
        }
        CoroutinesUtils.backgroundScope.launch {
            withContext(Dispatchers.IO) {
                try {
                    val db = DataBaseHelper.getDatabase()
                    if (DataBaseHelper.tableExists(db, sessionId)) {
                        db?.execSQL(
                            "UPDATE '$sessionId' SET content=?, location=?, user_type=? WHERE message_id=?",
                            arrayOf("对方已撤回", 3, 0, messageId)
                        )
                    }
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Uses the same query and paging as getListPage: page n skips 10*(n-1) rows of the
     * newest-first order, and the page is reversed to oldest-first.
     */
    fun getList(sessionId: String, page: Int): List<ChatMessage> {
        val chatItems: MutableList<ChatMessage> = ArrayList<ChatMessage>()
        return try {
            var cursor: Cursor?
            val db = DataBaseHelper.getDatabase()
            if (!DataBaseHelper.tableExists(db, sessionId)) {
                return emptyList<ChatMessage>()
            }
            cursor =
                db?.query("SELECT * FROM '$sessionId' ORDER BY timestamp DESC limit 10 offset (10*($page -1))")
            while (cursor!!.moveToNext()) {
                val item: ChatMessage = formatMessageCursor(cursor)
                chatItems.add(item)
            }
            cursor.close()
            chatItems.asReversed()
        } catch (e: Exception) {
            e.printStackTrace()
            chatItems
        }
    }

    /**
     * Loads every row newer than TimeFormatUtils.getMillisDaysAgo(7), with no paging. The query
     * sorts ascending and asReversed flips that order, so the returned list is newest first.
     */
    fun getAllListPage(sessionId: String): List<ChatMessage> {
        val chatItems: MutableList<ChatMessage> = ArrayList<ChatMessage>()
        return try {
            var cursor: Cursor?
            val db = DataBaseHelper.getDatabase()
            if (!DataBaseHelper.tableExists(db, sessionId)) {
                return emptyList<ChatMessage>()
            }
            val timestamp: Long = TimeFormatUtils.getMillisDaysAgo(7)
            cursor =
                db?.query("SELECT * FROM '$sessionId' WHERE timestamp > '$timestamp' ORDER BY timestamp ASC")
            while (cursor!!.moveToNext()) {
                val item: ChatMessage = formatMessageCursor(cursor)
                chatItems.add(item)
            }
            cursor.close()
            chatItems.asReversed()
        } catch (e: Exception) {
            e.printStackTrace()
            chatItems
        }
    }

    /**
     * Returns null if the table is missing or on any error. Otherwise it returns at most 5 rows
     * with msg_type 'gift', location 1 and read_status 0, newest first. An empty list means the
     * table exists but no row matches.
     */
    fun getGiftType(toUid: String): List<ChatMessage>? {
        val user_type = "${LoginUtils.getUid()}-${toUid}"
        return try {
            var cursor: Cursor?
            val chatItems: MutableList<ChatMessage> = ArrayList<ChatMessage>()
            val db: SupportSQLiteDatabase? = DataBaseHelper.getDatabase()
            if (!DataBaseHelper.tableExists(db, user_type)) {
                return null
            }
            cursor = db?.query("SELECT * FROM '$user_type' WHERE msg_type = 'gift' AND location = 1 AND read_status = 0 ORDER BY timestamp DESC LIMIT 5")
            while (cursor!!.moveToNext()) {
                val item: ChatMessage = formatMessageCursor(cursor)
                chatItems.add(item)
            }
            cursor.close()
            chatItems
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Unlike getGiftType, a missing table or an error yields an empty list, never null. The query
     * has no ORDER BY, so rows come in whatever order SQLite returns them.
     */
    fun getLocationRight(toUid: String): List<ChatMessage> {
        val user_type = "${LoginUtils.getUid()}-${toUid}"
        val chatItems: MutableList<ChatMessage> = ArrayList<ChatMessage>()
        val db: SupportSQLiteDatabase? = DataBaseHelper.getDatabase()
        return try {
            if (DataBaseHelper.tableExists(db, user_type)) {
                val cursor: Cursor? =
                    db?.query("SELECT * FROM '$user_type' WHERE location = 2")
                while (cursor!!.moveToNext()) {
                    val item: ChatMessage = formatMessageCursor(cursor)
                    chatItems.add(item)
                }
                cursor.close()
            }
            chatItems
        } catch (e: Exception) {
            e.printStackTrace()
            chatItems
        }
    }

    /**
     * Removes all rows but keeps the table, working on the IO dispatcher.
     */
    fun clearTableName(sessionId: String) {
        CoroutinesUtils.backgroundScope.launch {
            withContext(Dispatchers.IO) {
                try {
                    val db = DataBaseHelper.getDatabase()
                    if (!DataBaseHelper.tableExists(db, sessionId)) {
                        // return@withContext leaves only the IO block, so clearLastBean below
                        // still runs when the table is missing and also after a failed delete.
                        return@withContext
                    }
                    db?.execSQL("delete from '$sessionId'")
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }
            // Runs after the withContext block has finished, so the last-message record is cleared
            // only after the delete has completed or been skipped.
            ChatBeanLastRepository.clearLastBean(sessionId, true)
        }
    }

    /**
     * Copies the row at the cursor's current position and does not move the cursor, so callers
     * step it with moveToNext first. Every listed column must exist: getColumnIndex gives -1 for
     * an absent name, and reading that index fails.
     */
    fun formatMessageCursor(cursor: Cursor): ChatMessage {
        val message = ChatMessage()
        message.session_id = cursor.getString(cursor.getColumnIndex("session_id"))
        message.sequence_id = cursor.getLong(cursor.getColumnIndex("sequence_id"))
        message.message_id = cursor.getString(cursor.getColumnIndex("message_id"))
        message.auto_id = cursor.getString(cursor.getColumnIndex("auto_id"))
        message.action = cursor.getString(cursor.getColumnIndex("action"))
        message.to_uid = cursor.getString(cursor.getColumnIndex("to_uid"))
        message.userid = cursor.getString(cursor.getColumnIndex("userid"))
        message.type = cursor.getString(cursor.getColumnIndex("type"))
        message.msg_type = cursor.getString(cursor.getColumnIndex("msg_type"))
        message.content = cursor.getString(cursor.getColumnIndex("content"))
        message.timestamp = cursor.getLong(cursor.getColumnIndex("timestamp"))
        message.location = cursor.getInt(cursor.getColumnIndex("location"))
        message.user_type = cursor.getInt(cursor.getColumnIndex("user_type"))
        message.send_status = cursor.getInt(cursor.getColumnIndex("send_status"))
        message.read_status = cursor.getInt(cursor.getColumnIndex("read_status"))
        message.ext = cursor.getString(cursor.getColumnIndex("ext"))
        // is_task is stored as an integer; only 1 maps to true, and any other value maps to false.
        message.isTask = cursor.getInt(cursor.getColumnIndex("is_task")) == 1
        message.play_status = cursor.getInt(cursor.getColumnIndex("play_status"))
        return message
    }
}
