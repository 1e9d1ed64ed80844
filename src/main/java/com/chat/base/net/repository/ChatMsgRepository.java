/*
 * Stores chat messages in one SQLite table per session, named by the session id, and reads pages
 * and counts back from those tables. The two insert methods create the table, write the row inside
 * a transaction on RxJava's single scheduler, and on success return to the main thread to refresh
 * the chat-list entry through ChatBeanLastRepository. The read methods work on the session "<own
 * uid>-<other uid>" and run on the caller's thread. The page reads go through one paging helper,
 * while the counters query directly. Table names are wrapped in single quotes with embedded quotes
 * doubled, and values go through bound arguments.
 */
package com.chat.base.net.repository;

import android.database.Cursor;
import android.text.TextUtils;

import androidx.sqlite.db.SupportSQLiteDatabase;

import com.chat.base.bean.message.ChatMessage;
import com.chat.base.db.DataBaseHelper;
import com.chat.base.util.LogUtils;
import com.chat.base.util.LoginUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChatMsgRepository {
    private static final String TAG = " DBhelper " + ChatMsgRepository.class.getSimpleName();


    /**
     * 插入一条消息
     *
     * @param chatMessage 聊天记录实体
     * @param isPostEvent 是否回调
     */
    public static void insert(ChatMessage chatMessage, boolean isPostEvent) {
        // A null message or empty session id is dropped silently, because without a session id
        // there is no table name; no event or chat-list update follows.
        if (chatMessage == null || TextUtils.isEmpty(chatMessage.getSession_id())) {
            return;
        }
        LogUtils.d(TAG + "要插入聊天记录的数据   " + chatMessage);
        // The finally block emits one value: 1 when the row was committed, -1 when a step threw.
        // The subscriber below therefore decides by this code rather than by onError.
        Observable<Long> create = Observable.create(emitter -> {
            SupportSQLiteDatabase db = DataBaseHelper.getDatabase();
            // 表名放在单引号中，需转义其中的单引号
            String tableName = chatMessage.getSession_id().replace("'", "''");
            long result = 1L;
            try {
                // The table is created only when tableExists reports it missing. Because auto_id
                // is unique, a second insert with the same auto_id throws here and yields -1.
                if (!DataBaseHelper.tableExists(db, chatMessage.getSession_id())) {
                    db.execSQL("create table if not exists '" + tableName +
                            "'(session_id TEXT NOT NULL DEFAULT null," +
                            "sequence_id LONG NOT NULL DEFAULT null," +
                            "message_id TEXT NOT NULL DEFAULT null," +
                            "auto_id TEXT NOT NULL DEFAULT null unique," +
                            "action TEXT," +
                            "to_uid TEXT," +
                            "userid TEXT," +
                            "type TEXT," +
                            "msg_type TEXT," +
                            "content TEXT," +
                            "timestamp LONG NOT NULL DEFAULT null," +
                            "location INTEGER NOT NULL DEFAULT null," +
                            "user_type INTEGER NOT NULL DEFAULT null," +
                            "send_status INTEGER NOT NULL DEFAULT null," +
                            "read_status INTEGER NOT NULL DEFAULT null," +
                            "ext TEXT," +
                            "is_task INTEGER NOT NULL DEFAULT null," +
                            "play_status INTEGER NOT NULL DEFAULT 0)");
                }
                // The transaction wraps only the INSERT; the CREATE above runs outside it.
                db.beginTransaction();
                db.execSQL("INSERT INTO '" + tableName +
                        "' (session_id,sequence_id,message_id,auto_id,action,to_uid,userid,type,msg_type,content,timestamp,location,user_type,send_status,read_status,ext,is_task,play_status) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                        new Object[]{chatMessage.getSession_id()
                                , chatMessage.getSequence_id(), chatMessage.getMessage_id()
                                , chatMessage.getAuto_id(), chatMessage.getAction(), chatMessage.getTo_uid(), chatMessage.getUserid(), chatMessage.getType(), chatMessage.getMsg_type()
                                , chatMessage.getContent(), chatMessage.getTimestamp(), chatMessage.getLocation(), chatMessage.getUser_type(), chatMessage.getSend_status(), chatMessage.getRead_status()
                                , chatMessage.getExt(), chatMessage.isTask() ? 1 : 0,chatMessage.getPlay_status()});
                db.setTransactionSuccessful();
            } catch (Exception e) {
                LogUtils.e(TAG + "插入记录异常   " + e.getMessage());
                result = -1L;
            } finally {
                db.endTransaction();
                emitter.onNext(result);
                emitter.onComplete();
            }
        });
        // Schedulers.single() runs every insert of this class one after another on its one
        // background thread, in submission order. The result is handled on the main thread.
        create.subscribeOn(Schedulers.single()).observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> {
                    // Only a committed row goes further. For example, a duplicate auto_id gives
                    // -1, and the message is neither posted nor copied to the chat list.
                    if (aLong == 1) {
                        LogUtils.i(TAG + "插入结果 " + isPostEvent + ", " + (chatMessage.getUser_type() != 5001));
                        if (isPostEvent) {
                            // Posts the ChatMessage object itself as the EventBus event, so
                            // subscribers must accept that type.
                            EventBus.getDefault().post(chatMessage);
                        }
                        // Rows whose user_type is 5001 are stored but never update the chat-list
                        // entry.
                        if (chatMessage.getUser_type() != 5001) {
                            ChatBeanLastRepository.INSTANCE.insert(chatMessage);
                        }
                    }
                }
                , throwable -> {
                    throwable.printStackTrace();
                }
        );

    }

    /**
     * 插入一条消息
     *
     * @param chatMessage 聊天记录实体
     * @param callback    回调
     */
    public static void insertChatBeanBySync(ChatMessage chatMessage, Consumer<String> callback) {
        // Same guard as insert: a null message or empty session id returns without ever calling
        // the callback.
        if (chatMessage == null || TextUtils.isEmpty(chatMessage.getSession_id())) {
            return;
        }
        Observable<Long> create = Observable.create(emitter -> {
            SupportSQLiteDatabase db = DataBaseHelper.getDatabase();
            // 表名放在单引号中，需转义其中的单引号
            String tableName = chatMessage.getSession_id().replace("'", "''");
            long result = 1L;
            try {
                // This schema includes play_status, which defaults to 0. The INSERT below lists
                // the other 17 columns.
                db.execSQL("create table if not exists '" + tableName +
                        "'(session_id TEXT NOT NULL DEFAULT null," +
                        "sequence_id LONG NOT NULL DEFAULT null," +
                        "message_id TEXT NOT NULL DEFAULT null," +
                        "auto_id TEXT NOT NULL DEFAULT null unique," +
                        "action TEXT," +
                        "to_uid TEXT," +
                        "userid TEXT," +
                        "type TEXT," +
                        "msg_type TEXT," +
                        "content TEXT," +
                        "timestamp LONG NOT NULL DEFAULT null," +
                        "location INTEGER NOT NULL DEFAULT null," +
                        "user_type INTEGER NOT NULL DEFAULT null," +
                        "send_status INTEGER NOT NULL DEFAULT null," +
                        "read_status INTEGER NOT NULL DEFAULT null," +
                        "ext TEXT," +
                        "is_task INTEGER NOT NULL DEFAULT null," +
                        "play_status INTEGER NOT NULL DEFAULT 0)");
                // Unlike insert, this method runs CREATE IF NOT EXISTS every time with no
                // tableExists check; on an existing table it does nothing.
                db.beginTransaction();
                db.execSQL("INSERT INTO '" + tableName +
                        "' (session_id,sequence_id,message_id,auto_id,action,to_uid,userid,type,msg_type,content,timestamp,location,user_type,send_status,read_status,ext,is_task) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                        new Object[]{chatMessage.getSession_id()
                                , chatMessage.getSequence_id(), chatMessage.getMessage_id()
                                , chatMessage.getAuto_id(), chatMessage.getAction(), chatMessage.getTo_uid(), chatMessage.getUserid(), chatMessage.getType(), chatMessage.getMsg_type()
                                , chatMessage.getContent(), chatMessage.getTimestamp(), chatMessage.getLocation(), chatMessage.getUser_type(), chatMessage.getSend_status(), chatMessage.getRead_status()
                                , chatMessage.getExt(), chatMessage.isTask() ? 1 : 0});
                db.setTransactionSuccessful();
            } catch (Exception e) {
                LogUtils.e(TAG + "插入记录异常   " + e.getMessage());
                result = -1L;
            } finally {
                db.endTransaction();
                emitter.onNext(result);
                emitter.onComplete();
            }
        });
        // On success the chat-list entry is refreshed for every user_type, and the callback gets
        // the message id on the main thread. No EventBus event is posted, and on failure the
        // callback is not called.
        create.subscribeOn(Schedulers.single()).observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> {
                    if (aLong == 1) {
                        ChatBeanLastRepository.INSTANCE.insert(chatMessage);
                        callback.accept(chatMessage.getMessage_id());
                    }
                }
                , throwable -> {
                    throwable.printStackTrace();
                }
        );

    }


    // ---- reading the chat with one user (table "<own uid>-<other uid>") ----

    /** Messages per page of the chat reads below. */
    private static final int PAGE_SIZE = 20;

    /**
     * Builds the session id, which is also the table name, from the logged-in uid. For example,
     * uid 100 and toUid 200 give "100-200".
     */
    private static String sessionOf(String toUid) {
        return LoginUtils.getUid() + "-" + toUid;
    }

    /**
     * Rows of the session matching [where] (with its arguments), newest first in SQL, [limit] per
     * 1-based [page]; the page comes back oldest first. A missing table gives an empty list.
     */
    private static List<ChatMessage> read(String sessionId, String where, List<Object> args, long limit, int page) {
        List<ChatMessage> items = new ArrayList<>();
        SupportSQLiteDatabase db = DataBaseHelper.getDatabase();
        if (!DataBaseHelper.tableExists(db, sessionId)) return items;
        // The where fragment is spliced in as given, so it must be empty or start with " WHERE".
        // Its placeholders come before LIMIT and OFFSET in the argument list.
        String sql = "SELECT * FROM '" + sessionId.replace("'", "''") + "'" + where
                + " ORDER BY timestamp DESC LIMIT ? OFFSET ?";
        List<Object> all = new ArrayList<>(args);
        all.add(limit);
        // The offset is limit times the zero-based page: page 1 gives 0, and page 3 with limit 20
        // gives 40. A page of 0 or below is clamped to the first page.
        all.add(limit * Math.max(0, page - 1));
        // try-with-resources closes the cursor. A failing query is logged, and whatever rows were
        // read before the failure are still returned.
        try (Cursor cursor = db.query(sql, all.toArray())) {
            while (cursor.moveToNext()) {
                items.add(ChatMessageRepository.INSTANCE.formatMessageCursor(cursor));
            }
        } catch (Exception e) {
            LogUtils.e(TAG + "query failed " + e.getMessage());
        }
        // Page 1 holds the newest messages, but within each page they read oldest to newest.
        Collections.reverse(items);
        return items;
    }

    /**
     * Wraps the values in a list for read, which copies it and appends limit and offset after
     * them.
     */
    private static List<Object> argsOf(Object... values) {
        List<Object> list = new ArrayList<>();
        Collections.addAll(list, values);
        return list;
    }

    /** A page of the chat with toUid. */
    public static List<ChatMessage> queryMoreLocal(String toUid, int page) {
        // Uses the fixed PAGE_SIZE of 20 and no filter.
        return read(sessionOf(toUid), "", argsOf(), PAGE_SIZE, page);
    }

    /** A page of the chat with toUid, of the messages whose is_task flag is [task] (Constants.Boolean.NO: ordinary messages). */
    public static List<ChatMessage> queryByUid(String toUid, int task, int page) {
        // task is bound as an argument and compared with the 1 or 0 written from isTask() on
        // insert.
        return read(sessionOf(toUid), " WHERE is_task = ?", argsOf(task), PAGE_SIZE, page);
    }

    /** [limit] messages per page of the chat with toUid; only the unread ones when [onlyUnread]. */
    public static List<ChatMessage> queryLogin(String toUid, boolean onlyUnread, int limit, int page) {
        // Unread means read_status 0, the value OfflineRepository sets for sequence ids in the
        // server's unread list.
        return onlyUnread
                ? read(sessionOf(toUid), " WHERE read_status = 0", argsOf(), limit, page)
                : read(sessionOf(toUid), "", argsOf(), limit, page);
    }

    /** The number of unread messages in the chat with toUid. */
    public static int queryTag(String toUid) {
        String sessionId = sessionOf(toUid);
        SupportSQLiteDatabase db = DataBaseHelper.getDatabase();
        // A missing table counts as zero unread, and so does any query error.
        if (!DataBaseHelper.tableExists(db, sessionId)) return 0;
        try (Cursor cursor = db.query("SELECT count(*) FROM '" + sessionId.replace("'", "''")
                + "' WHERE read_status = 0")) {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } catch (Exception e) {
            LogUtils.e(TAG + "count failed " + e.getMessage());
            return 0;
        }
    }

    /** The time of the oldest unread message of the chat with toUid (0 when all are read). */
    public static long queryCurrentonline(String toUid) {
        String sessionId = sessionOf(toUid);
        SupportSQLiteDatabase db = DataBaseHelper.getDatabase();
        if (!DataBaseHelper.tableExists(db, sessionId)) return 0;
        try (Cursor cursor = db.query("SELECT min(timestamp) FROM '" + sessionId.replace("'", "''")
                + "' WHERE read_status = 0")) {
            // min() over no rows returns one NULL row, so the isNull check turns the all-read case
            // into 0.
            return cursor.moveToFirst() && !cursor.isNull(0) ? cursor.getLong(0) : 0;
        } catch (Exception e) {
            LogUtils.e(TAG + "query failed " + e.getMessage());
            return 0;
        }
    }

    /** A page of the messages (is_task = [task]) of the chat with toUid older than [before]. */
    public static List<ChatMessage> queryByMid(long before, String toUid, int task, int page) {
        // Combines a timestamp cutoff with paging: page 2 skips the 20 newest of the messages
        // older than before.
        return read(sessionOf(toUid), " WHERE timestamp < ? AND is_task = ?", argsOf(before, task), PAGE_SIZE, page);
    }

    /** Sets the send state of a message (see ChatMessageRepository.updateMessageStatus). */
    public static void updateMessage(String sessionId, String messageId, int state) {
        ChatMessageRepository.INSTANCE.updateMessageStatus(sessionId, messageId, state);
    }

    /**
     * Keeps the shown messages in their sessions' tables: each one not stored yet (by auto_id) is
     * added; the chat list is not touched. Runs on the calling thread.
     */
    public static void initDb(List<ChatMessage> messages) {
        // Each INSERT runs on its own, outside any transaction, so a failure on one message is
        // logged and the loop goes on with the rest.
        SupportSQLiteDatabase db = DataBaseHelper.getDatabase();
        for (ChatMessage m : messages) {
            if (m == null || TextUtils.isEmpty(m.getSession_id())) continue;
            // A session with no table yet is skipped, not created.
            if (!DataBaseHelper.tableExists(db, m.getSession_id())) continue;
            try {
                // OR IGNORE relies on the unique auto_id column: a message whose auto_id is
                // already stored is skipped silently.
                db.execSQL("INSERT OR IGNORE INTO '" + m.getSession_id().replace("'", "''") +
                        "' (session_id,sequence_id,message_id,auto_id,action,to_uid,userid,type,msg_type,content,timestamp,location,user_type,send_status,read_status,ext,is_task,play_status) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                        new Object[]{m.getSession_id(), m.getSequence_id(), m.getMessage_id(), m.getAuto_id(),
                                m.getAction(), m.getTo_uid(), m.getUserid(), m.getType(), m.getMsg_type(),
                                m.getContent(), m.getTimestamp(), m.getLocation(), m.getUser_type(),
                                m.getSend_status(), m.getRead_status(), m.getExt(), m.isTask() ? 1 : 0,
                                m.getPlay_status()});
            } catch (Exception e) {
                LogUtils.e(TAG + "initDb failed " + e.getMessage());
            }
        }
    }
}
