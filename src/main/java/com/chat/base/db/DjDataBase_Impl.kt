/*
 * Implements DjDataBase as a Room database over ten SQLite tables and hands out DAO objects that
 * are built lazily and bound to this instance. When Room opens the file it drives the delegate
 * from createOpenDelegate. On a fresh database createAllTables builds the tables and writes the
 * identity hash into room_master_table, onOpen wires up the invalidation tracker, and
 * onValidateSchema compares each live table with the column layout the entities expect. The same
 * ten table names recur in createAllTables, dropAllTables, the validation,
 * createInvalidationTracker and clearAllTables, so adding or renaming a table means editing all of
 * those lists together.
 */
package com.chat.base.db

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.dropFtsSyncTriggers
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.sqlite.execSQL
import androidx.sqlite.SQLiteConnection
import com.chat.base.db.dao.AdInfoDao
import com.chat.base.db.dao.AdInfoDao_Impl
import com.chat.base.db.dao.ChatLastBeanDao
import com.chat.base.db.dao.ChatLastBeanDao_Impl
import com.chat.base.db.dao.ChatRoomGameDao
import com.chat.base.db.dao.ChatRoomGameDao_Impl
import com.chat.base.db.dao.ChatTopRemarkDao
import com.chat.base.db.dao.ChatTopRemarkDao_Impl
import com.chat.base.db.dao.ChatUserDao
import com.chat.base.db.dao.ChatUserDao_Impl
import com.chat.base.db.dao.DataCacheDao
import com.chat.base.db.dao.DataCacheDao_Impl
import com.chat.base.db.dao.PwTaskConfigDao
import com.chat.base.db.dao.PwTaskConfigDao_Impl
import com.chat.base.db.dao.PwTaskRecordDao
import com.chat.base.db.dao.PwTaskRecordDao_Impl
import com.chat.base.db.dao.ResourcePackageDao
import com.chat.base.db.dao.ResourcePackageDao_Impl
import com.chat.base.db.dao.SearchKeyDao
import com.chat.base.db.dao.SearchKeyDao_Impl
import kotlin.reflect.KClass

/**
 * Concrete database class. Its ten private Lazy fields each hold one DAO implementation
 * constructed with this database, and the overrides below supply Room with the schema, the change
 * tracker, the table-clearing list and the converter requirements.
 */
@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "DEPRECATION", "FunctionName", "LocalVariableName")
public class DjDataBase_Impl : DjDataBase() {
  /**
   * Kotlin's lazy defaults to synchronized initialization, so concurrent first calls still produce
   * a single ChatUserDao_Impl that is reused for the life of this database object.
   */
  private val _chatUserDao: Lazy<ChatUserDao> = lazy {
    ChatUserDao_Impl(this)
  }

  /**
   * Like the other DAO fields, nothing is allocated until the matching getter reads .value, so
   * opening the database does not construct DAOs that are never used.
   */
  private val _chatLastBeanDao: Lazy<ChatLastBeanDao> = lazy {
    ChatLastBeanDao_Impl(this)
  }

  private val _pwTaskRecordDao: Lazy<PwTaskRecordDao> = lazy {
    PwTaskRecordDao_Impl(this)
  }

  private val _pwTaskConfigDao: Lazy<PwTaskConfigDao> = lazy {
    PwTaskConfigDao_Impl(this)
  }

  private val _searchKeyDao: Lazy<SearchKeyDao> = lazy {
    SearchKeyDao_Impl(this)
  }

  private val _chatTopRemarkDao: Lazy<ChatTopRemarkDao> = lazy {
    ChatTopRemarkDao_Impl(this)
  }

  private val _resourcePackageDao: Lazy<ResourcePackageDao> = lazy {
    ResourcePackageDao_Impl(this)
  }

  private val _adInfoDao: Lazy<AdInfoDao> = lazy {
    AdInfoDao_Impl(this)
  }

  private val _chatRoomGameDao: Lazy<ChatRoomGameDao> = lazy {
    ChatRoomGameDao_Impl(this)
  }

  private val _dataCacheDao: Lazy<DataCacheDao> = lazy {
    DataCacheDao_Impl(this)
  }

  /**
   * Room calls this once to get the object whose hooks run while the database file is opened,
   * created, migrated and validated.
   */
  protected override fun createOpenDelegate(): RoomOpenDelegate {
    // The first argument is the schema version, 15. The second string is the identity hash that
    // createAllTables writes into room_master_table, and Room compares that stored value on open.
    // A schema change therefore needs the version, this hash and the stored INSERT value to move
    // together.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(15, "7e3d601a33309671d58641a8e284f176", "3f369e37f6b56ce3390a7fe4078e5f09") {
      // Runs only when the database has no tables yet. Because every statement uses IF NOT EXISTS,
      // a repeated run leaves existing tables and their rows untouched. The column types and NOT
      // NULL flags here must match the expectations in onValidateSchema exactly, or validation
      // fails on the next open.
      public override fun createAllTables(connection: SQLiteConnection) {
        // Every chat_user column is NOT NULL, so a row cannot be stored with any field missing.
        // pw_uid is the sole primary key, so two rows can never share a user id.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `chat_user` (`pw_uid` TEXT NOT NULL, `pw_nickname` TEXT NOT NULL, `pw_avatar` TEXT NOT NULL, `avatar_frame` TEXT NOT NULL, `type` TEXT NOT NULL, `gender` INTEGER NOT NULL, `level` TEXT NOT NULL, `noble_level` TEXT NOT NULL, `vip_info` TEXT NOT NULL, `cp_level_icon` TEXT NOT NULL, `cp_icon` TEXT NOT NULL, `follow` INTEGER NOT NULL, `ext` TEXT NOT NULL, PRIMARY KEY(`pw_uid`))")
        // last_bean is keyed by session_id alone, which allows one row per session. sequence_id,
        // timestamp and unread_num are stored as INTEGER.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `last_bean` (`session_id` TEXT NOT NULL, `sequence_id` INTEGER NOT NULL, `to_uid` TEXT NOT NULL, `userid` TEXT NOT NULL, `type` TEXT NOT NULL, `msg_type` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `content` TEXT NOT NULL, `unread_num` INTEGER NOT NULL, PRIMARY KEY(`session_id`))")
        // With INTEGER PRIMARY KEY AUTOINCREMENT, SQLite assigns ids that only increase and are
        // not reused after deletes. extra and sayHello are the only columns that may be NULL.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `task_config` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `progressLevel` INTEGER NOT NULL, `rewardId` INTEGER NOT NULL, `rewardNum` INTEGER NOT NULL, `extra` TEXT, `sayHello` TEXT)")
        // task_record also gets auto-assigned ids. pwId and bossId may be NULL, while configId,
        // startTime, state and operate must be present.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `task_record` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `pwId` TEXT, `bossId` TEXT, `configId` INTEGER NOT NULL, `startTime` INTEGER NOT NULL, `state` INTEGER NOT NULL, `operate` INTEGER NOT NULL)")
        // The primary key is key_word, not user_id, so a given keyword is stored at most once
        // whatever user_id it carries. A second user_id with the same keyword collides with the
        // existing row.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `search_key` (`user_id` TEXT NOT NULL, `key_word` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `ext` TEXT, PRIMARY KEY(`key_word`))")
        // top_remark is keyed by session_id. top_status, remark and ext may be NULL, but pw_uid
        // and top_time must be set.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `top_remark` (`session_id` TEXT NOT NULL, `pw_uid` TEXT NOT NULL, `top_status` TEXT, `top_time` INTEGER NOT NULL, `remark` TEXT, `ext` TEXT, PRIMARY KEY(`session_id`))")
        // This table name is mixed case and not snake_case like the others. It must be spelled
        // identically in every other table list in this class. Each of its 16 columns is NOT NULL,
        // with alias as the key.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `ResourcesPackageBeanTable` (`alias` TEXT NOT NULL, `url` TEXT NOT NULL, `file_num` INTEGER NOT NULL, `version` TEXT NOT NULL, `type` TEXT NOT NULL, `priority` TEXT NOT NULL, `resourceType` TEXT NOT NULL, `has_video` INTEGER NOT NULL, `video_url` TEXT NOT NULL, `video_md5` TEXT NOT NULL, `svga_url` TEXT NOT NULL, `svga_md5` TEXT NOT NULL, `new_mounts_url` TEXT NOT NULL, `new_mounts_wide` INTEGER NOT NULL, `new_mounts_high` INTEGER NOT NULL, `new_mounts_md5` TEXT NOT NULL, PRIMARY KEY(`alias`))")
        // ad_info rows are unique by ad_id only. ad_user_id is a plain NOT NULL column and not
        // part of the key, so the same ad_id cannot be stored separately for two users.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `ad_info` (`ad_id` TEXT NOT NULL, `ad_show_page` TEXT NOT NULL, `ad_name` TEXT, `ad_link_url` TEXT, `ad_frequency` INTEGER NOT NULL, `ad_condition` INTEGER NOT NULL, `ad_day_times` INTEGER NOT NULL, `ad_waiting_second` INTEGER NOT NULL, `ad_show_url` TEXT, `ad_current_time` INTEGER NOT NULL, `ad_user_id` TEXT NOT NULL, PRIMARY KEY(`ad_id`))")
        // Apart from room_id, every room_game column is nullable TEXT, including the count-like
        // total_mic_num and mic_num fields.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `room_game` (`room_id` TEXT NOT NULL, `login_uid` TEXT, `type` TEXT, `game_name` TEXT, `thumb_path` TEXT, `room_name` TEXT, `room_type` TEXT, `game_state` TEXT, `score` TEXT, `total_mic_num` TEXT, `mic_num` TEXT, `room_host` TEXT, `room_users` TEXT, PRIMARY KEY(`room_id`))")
        // data_cache is a name-to-content store: cache_name is the key, cache_content is required
        // and cache_ext is optional.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `data_cache` (`cache_name` TEXT NOT NULL, `cache_content` TEXT NOT NULL, `cache_ext` TEXT, PRIMARY KEY(`cache_name`))")
        // room_master_table is Room's bookkeeping table and is not an entity. It is absent from
        // dropAllTables, the tracker and clearAllTables.
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // The fixed id together with INSERT OR REPLACE keeps exactly one row. Re-running this
        // overwrites the hash instead of adding a second row.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '7e3d601a33309671d58641a8e284f176')")
      }

      // Room uses this when it rebuilds the schema from scratch, for example on a destructive
      // fallback. It removes the ten entity tables, and all their rows with them, but keeps
      // room_master_table, which createAllTables then refreshes.
      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `chat_user`")
        connection.execSQL("DROP TABLE IF EXISTS `last_bean`")
        connection.execSQL("DROP TABLE IF EXISTS `task_config`")
        connection.execSQL("DROP TABLE IF EXISTS `task_record`")
        connection.execSQL("DROP TABLE IF EXISTS `search_key`")
        connection.execSQL("DROP TABLE IF EXISTS `top_remark`")
        connection.execSQL("DROP TABLE IF EXISTS `ResourcesPackageBeanTable`")
        connection.execSQL("DROP TABLE IF EXISTS `ad_info`")
        connection.execSQL("DROP TABLE IF EXISTS `room_game`")
        connection.execSQL("DROP TABLE IF EXISTS `data_cache`")
      }

      // No seed rows are inserted after creation, so every table starts empty.
      public override fun onCreate(connection: SQLiteConnection) {
      }

      // Installs the invalidation tracker's bookkeeping on this connection. Without it, writes to
      // the ten tracked tables would not notify observers registered through
      // createInvalidationTracker.
      public override fun onOpen(connection: SQLiteConnection) {
        internalInitInvalidationTracker(connection)
      }

      // Runs before any migration step and removes the triggers Room uses to keep FTS tables in
      // sync, so that schema changes made by migrations are not blocked or duplicated by them.
      public override fun onPreMigrate(connection: SQLiteConnection) {
        dropFtsSyncTriggers(connection)
      }

      // Nothing runs after migrations. Correctness is checked afterwards by onValidateSchema.
      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      // For each table in turn, builds the expected TableInfo from hard-coded columns, reads the
      // actual TableInfo from the live database and compares them. It returns at the first
      // mismatch, so later tables are not checked once an earlier one fails. A result of true
      // means all ten tables matched.
      public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        val _columnsChatUser: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // The Column arguments are name, SQL type, notNull, primary-key position, default value
        // and origin. Position 1 marks pw_uid as the first and only key column. 0 means the column
        // is not part of the key, and null means no default value is expected.
        _columnsChatUser.put("pw_uid", TableInfo.Column("pw_uid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsChatUser.put("pw_nickname", TableInfo.Column("pw_nickname", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsChatUser.put("pw_avatar", TableInfo.Column("pw_avatar", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsChatUser.put("avatar_frame", TableInfo.Column("avatar_frame", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsChatUser.put("type", TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsChatUser.put("gender", TableInfo.Column("gender", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsChatUser.put("level", TableInfo.Column("level", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsChatUser.put("noble_level", TableInfo.Column("noble_level", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsChatUser.put("vip_info", TableInfo.Column("vip_info", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsChatUser.put("cp_level_icon", TableInfo.Column("cp_level_icon", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsChatUser.put("cp_icon", TableInfo.Column("cp_icon", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsChatUser.put("follow", TableInfo.Column("follow", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsChatUser.put("ext", TableInfo.Column("ext", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // Empty sets record that the chat_user entity declares no foreign keys and no indices.
        val _foreignKeysChatUser: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesChatUser: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoChatUser: TableInfo = TableInfo("chat_user", _columnsChatUser, _foreignKeysChatUser, _indicesChatUser)
        // read queries the live connection for the actual layout of chat_user, including its
        // columns, keys and indices.
        val _existingChatUser: TableInfo = read(connection, "chat_user")
        // A difference in any column name, type, nullability or key position makes the tables
        // unequal. For example, if an old file has a nullable ext column, expected notNull=true
        // differs from the found false, and validation stops here.
        if (!_infoChatUser.equals(_existingChatUser)) {
          // The message names the table and its entity class, then prints the expected and found
          // TableInfo. trimMargin strips everything up to and including each leading '|', leaving
          // Expected: and Found: on their own lines.
          return RoomOpenDelegate.ValidationResult(false,
              """
              |chat_user(com.chat.base.bean.message.ChatUser).
              | Expected:
              |""".trimMargin() + _infoChatUser + """
              |
              | Found:
              |""".trimMargin() + _existingChatUser)
        }
        // Same pattern for last_bean. session_id has key position 1, and all nine columns are
        // non-null, matching the CREATE statement.
        val _columnsLastBean: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsLastBean.put("session_id", TableInfo.Column("session_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLastBean.put("sequence_id", TableInfo.Column("sequence_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLastBean.put("to_uid", TableInfo.Column("to_uid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLastBean.put("userid", TableInfo.Column("userid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLastBean.put("type", TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLastBean.put("msg_type", TableInfo.Column("msg_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLastBean.put("timestamp", TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLastBean.put("content", TableInfo.Column("content", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLastBean.put("unread_num", TableInfo.Column("unread_num", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysLastBean: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesLastBean: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoLastBean: TableInfo = TableInfo("last_bean", _columnsLastBean, _foreignKeysLastBean, _indicesLastBean)
        val _existingLastBean: TableInfo = read(connection, "last_bean")
        if (!_infoLastBean.equals(_existingLastBean)) {
          return RoomOpenDelegate.ValidationResult(false,
              """
              |last_bean(com.chat.base.bean.message.ChatLastBean).
              | Expected:
              |""".trimMargin() + _infoLastBean + """
              |
              | Found:
              |""".trimMargin() + _existingLastBean)
        }
        // id has notNull=true and key position 1 even though SQLite fills it automatically. extra
        // and sayHello pass false, matching their lack of NOT NULL.
        val _columnsTaskConfig: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsTaskConfig.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTaskConfig.put("progressLevel", TableInfo.Column("progressLevel", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTaskConfig.put("rewardId", TableInfo.Column("rewardId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTaskConfig.put("rewardNum", TableInfo.Column("rewardNum", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTaskConfig.put("extra", TableInfo.Column("extra", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTaskConfig.put("sayHello", TableInfo.Column("sayHello", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysTaskConfig: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesTaskConfig: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoTaskConfig: TableInfo = TableInfo("task_config", _columnsTaskConfig, _foreignKeysTaskConfig, _indicesTaskConfig)
        val _existingTaskConfig: TableInfo = read(connection, "task_config")
        if (!_infoTaskConfig.equals(_existingTaskConfig)) {
          return RoomOpenDelegate.ValidationResult(false,
              """
              |task_config(com.chat.base.bean.pwtask.PwTaskConfig).
              | Expected:
              |""".trimMargin() + _infoTaskConfig + """
              |
              | Found:
              |""".trimMargin() + _existingTaskConfig)
        }
        // task_record mirrors its CREATE statement: pwId and bossId are nullable, and the four
        // INTEGER state columns are required.
        val _columnsTaskRecord: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsTaskRecord.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTaskRecord.put("pwId", TableInfo.Column("pwId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTaskRecord.put("bossId", TableInfo.Column("bossId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTaskRecord.put("configId", TableInfo.Column("configId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTaskRecord.put("startTime", TableInfo.Column("startTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTaskRecord.put("state", TableInfo.Column("state", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTaskRecord.put("operate", TableInfo.Column("operate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysTaskRecord: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesTaskRecord: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoTaskRecord: TableInfo = TableInfo("task_record", _columnsTaskRecord, _foreignKeysTaskRecord, _indicesTaskRecord)
        val _existingTaskRecord: TableInfo = read(connection, "task_record")
        if (!_infoTaskRecord.equals(_existingTaskRecord)) {
          return RoomOpenDelegate.ValidationResult(false,
              """
              |task_record(com.chat.base.bean.pwtask.PwTaskRecord).
              | Expected:
              |""".trimMargin() + _infoTaskRecord + """
              |
              | Found:
              |""".trimMargin() + _existingTaskRecord)
        }
        // Map insertion order does not matter here. key_word is marked as key position 1 even
        // though user_id is listed first, because the primary key is key_word alone.
        val _columnsSearchKey: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsSearchKey.put("user_id", TableInfo.Column("user_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSearchKey.put("key_word", TableInfo.Column("key_word", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSearchKey.put("timestamp", TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSearchKey.put("ext", TableInfo.Column("ext", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysSearchKey: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesSearchKey: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoSearchKey: TableInfo = TableInfo("search_key", _columnsSearchKey, _foreignKeysSearchKey, _indicesSearchKey)
        val _existingSearchKey: TableInfo = read(connection, "search_key")
        if (!_infoSearchKey.equals(_existingSearchKey)) {
          return RoomOpenDelegate.ValidationResult(false,
              """
              |search_key(com.chat.base.bean.message.SearchKeyBean).
              | Expected:
              |""".trimMargin() + _infoSearchKey + """
              |
              | Found:
              |""".trimMargin() + _existingSearchKey)
        }
        // top_remark expects three nullable columns, top_status, remark and ext. A live table
        // where any of them is NOT NULL fails validation.
        val _columnsTopRemark: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsTopRemark.put("session_id", TableInfo.Column("session_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTopRemark.put("pw_uid", TableInfo.Column("pw_uid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTopRemark.put("top_status", TableInfo.Column("top_status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTopRemark.put("top_time", TableInfo.Column("top_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTopRemark.put("remark", TableInfo.Column("remark", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTopRemark.put("ext", TableInfo.Column("ext", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysTopRemark: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesTopRemark: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoTopRemark: TableInfo = TableInfo("top_remark", _columnsTopRemark, _foreignKeysTopRemark, _indicesTopRemark)
        val _existingTopRemark: TableInfo = read(connection, "top_remark")
        if (!_infoTopRemark.equals(_existingTopRemark)) {
          return RoomOpenDelegate.ValidationResult(false,
              """
              |top_remark(com.chat.base.bean.message.ChatTopRemark).
              | Expected:
              |""".trimMargin() + _infoTopRemark + """
              |
              | Found:
              |""".trimMargin() + _existingTopRemark)
        }
        // This is the widest table, with 16 required columns keyed by alias. Its name string must
        // match the mixed-case name used in the CREATE statement.
        val _columnsResourcesPackageBeanTable: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsResourcesPackageBeanTable.put("alias", TableInfo.Column("alias", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsResourcesPackageBeanTable.put("url", TableInfo.Column("url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsResourcesPackageBeanTable.put("file_num", TableInfo.Column("file_num", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsResourcesPackageBeanTable.put("version", TableInfo.Column("version", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsResourcesPackageBeanTable.put("type", TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsResourcesPackageBeanTable.put("priority", TableInfo.Column("priority", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsResourcesPackageBeanTable.put("resourceType", TableInfo.Column("resourceType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsResourcesPackageBeanTable.put("has_video", TableInfo.Column("has_video", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsResourcesPackageBeanTable.put("video_url", TableInfo.Column("video_url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsResourcesPackageBeanTable.put("video_md5", TableInfo.Column("video_md5", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsResourcesPackageBeanTable.put("svga_url", TableInfo.Column("svga_url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsResourcesPackageBeanTable.put("svga_md5", TableInfo.Column("svga_md5", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsResourcesPackageBeanTable.put("new_mounts_url", TableInfo.Column("new_mounts_url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsResourcesPackageBeanTable.put("new_mounts_wide", TableInfo.Column("new_mounts_wide", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsResourcesPackageBeanTable.put("new_mounts_high", TableInfo.Column("new_mounts_high", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsResourcesPackageBeanTable.put("new_mounts_md5", TableInfo.Column("new_mounts_md5", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysResourcesPackageBeanTable: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesResourcesPackageBeanTable: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoResourcesPackageBeanTable: TableInfo = TableInfo("ResourcesPackageBeanTable", _columnsResourcesPackageBeanTable, _foreignKeysResourcesPackageBeanTable, _indicesResourcesPackageBeanTable)
        val _existingResourcesPackageBeanTable: TableInfo = read(connection, "ResourcesPackageBeanTable")
        if (!_infoResourcesPackageBeanTable.equals(_existingResourcesPackageBeanTable)) {
          return RoomOpenDelegate.ValidationResult(false,
              """
              |ResourcesPackageBeanTable(com.chat.base.db.tables.ResourcesPackageBeanTable).
              | Expected:
              |""".trimMargin() + _infoResourcesPackageBeanTable + """
              |
              | Found:
              |""".trimMargin() + _existingResourcesPackageBeanTable)
        }
        // ad_info expects ad_id as the key. ad_name, ad_link_url and ad_show_url are the only
        // nullable columns.
        val _columnsAdInfo: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsAdInfo.put("ad_id", TableInfo.Column("ad_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAdInfo.put("ad_show_page", TableInfo.Column("ad_show_page", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAdInfo.put("ad_name", TableInfo.Column("ad_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAdInfo.put("ad_link_url", TableInfo.Column("ad_link_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAdInfo.put("ad_frequency", TableInfo.Column("ad_frequency", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAdInfo.put("ad_condition", TableInfo.Column("ad_condition", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAdInfo.put("ad_day_times", TableInfo.Column("ad_day_times", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAdInfo.put("ad_waiting_second", TableInfo.Column("ad_waiting_second", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAdInfo.put("ad_show_url", TableInfo.Column("ad_show_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAdInfo.put("ad_current_time", TableInfo.Column("ad_current_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAdInfo.put("ad_user_id", TableInfo.Column("ad_user_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysAdInfo: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesAdInfo: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoAdInfo: TableInfo = TableInfo("ad_info", _columnsAdInfo, _foreignKeysAdInfo, _indicesAdInfo)
        val _existingAdInfo: TableInfo = read(connection, "ad_info")
        if (!_infoAdInfo.equals(_existingAdInfo)) {
          return RoomOpenDelegate.ValidationResult(false,
              """
              |ad_info(com.chat.base.bean.main.AdInfoBean).
              | Expected:
              |""".trimMargin() + _infoAdInfo + """
              |
              | Found:
              |""".trimMargin() + _existingAdInfo)
        }
        // Every room_game column except room_id is expected to be nullable.
        val _columnsRoomGame: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsRoomGame.put("room_id", TableInfo.Column("room_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRoomGame.put("login_uid", TableInfo.Column("login_uid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRoomGame.put("type", TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRoomGame.put("game_name", TableInfo.Column("game_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRoomGame.put("thumb_path", TableInfo.Column("thumb_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRoomGame.put("room_name", TableInfo.Column("room_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRoomGame.put("room_type", TableInfo.Column("room_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRoomGame.put("game_state", TableInfo.Column("game_state", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRoomGame.put("score", TableInfo.Column("score", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRoomGame.put("total_mic_num", TableInfo.Column("total_mic_num", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRoomGame.put("mic_num", TableInfo.Column("mic_num", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRoomGame.put("room_host", TableInfo.Column("room_host", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRoomGame.put("room_users", TableInfo.Column("room_users", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysRoomGame: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesRoomGame: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoRoomGame: TableInfo = TableInfo("room_game", _columnsRoomGame, _foreignKeysRoomGame, _indicesRoomGame)
        val _existingRoomGame: TableInfo = read(connection, "room_game")
        if (!_infoRoomGame.equals(_existingRoomGame)) {
          return RoomOpenDelegate.ValidationResult(false,
              """
              |room_game(com.chat.base.bean.chatroom.ChatRoomGameBean).
              | Expected:
              |""".trimMargin() + _infoRoomGame + """
              |
              | Found:
              |""".trimMargin() + _existingRoomGame)
        }
        // data_cache is the last table checked, with cache_ext as its only nullable column.
        val _columnsDataCache: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsDataCache.put("cache_name", TableInfo.Column("cache_name", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDataCache.put("cache_content", TableInfo.Column("cache_content", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDataCache.put("cache_ext", TableInfo.Column("cache_ext", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysDataCache: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesDataCache: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoDataCache: TableInfo = TableInfo("data_cache", _columnsDataCache, _foreignKeysDataCache, _indicesDataCache)
        val _existingDataCache: TableInfo = read(connection, "data_cache")
        if (!_infoDataCache.equals(_existingDataCache)) {
          return RoomOpenDelegate.ValidationResult(false,
              """
              |data_cache(com.chat.base.bean.DataCacheBean).
              | Expected:
              |""".trimMargin() + _infoDataCache + """
              |
              | Found:
              |""".trimMargin() + _existingDataCache)
        }
        // Reached only when every one of the ten comparisons above found no difference.
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  /**
   * The tracker watches the ten entity tables by name. Both maps are empty because the schema has
   * no FTS shadow tables and no database views. A write to any listed table notifies observers
   * registered for that name.
   */
  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "chat_user", "last_bean", "task_config", "task_record", "search_key", "top_remark", "ResourcesPackageBeanTable", "ad_info", "room_game", "data_cache")
  }

  /**
   * Deletes the rows of the ten tables but keeps the tables themselves. The false argument tells
   * Room the schema has no foreign keys, so no foreign-key handling is done while clearing.
   */
  public override fun clearAllTables() {
    super.performClear(false, "chat_user", "last_bean", "task_config", "task_record", "search_key", "top_remark", "ResourcesPackageBeanTable", "ad_info", "room_game", "data_cache")
  }

  /**
   * Maps each DAO interface to the type converter classes its implementation reports. Room checks
   * these against the converters available to the database when it is built.
   */
  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    _typeConvertersMap.put(ChatUserDao::class, ChatUserDao_Impl.Companion.getRequiredConverters())
    _typeConvertersMap.put(ChatLastBeanDao::class, ChatLastBeanDao_Impl.Companion.getRequiredConverters())
    _typeConvertersMap.put(PwTaskRecordDao::class, PwTaskRecordDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(PwTaskConfigDao::class, PwTaskConfigDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(SearchKeyDao::class, SearchKeyDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(ChatTopRemarkDao::class, ChatTopRemarkDao_Impl.Companion.getRequiredConverters())
    _typeConvertersMap.put(AdInfoDao::class, AdInfoDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(ResourcePackageDao::class, ResourcePackageDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(ChatRoomGameDao::class, ChatRoomGameDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(DataCacheDao::class, DataCacheDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  /**
   * No auto-migration specs are declared, so the returned set is empty.
   */
  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  /**
   * Returns no migrations. Any schema change between versions must come from migrations or
   * fallback options given to the database builder.
   */
  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  /**
   * The first call constructs ChatUserDao_Impl through the lazy field, and later calls return that
   * same instance.
   */
  public override fun getChatUserDao(): ChatUserDao = _chatUserDao.value

  public override fun getChatLastBeanDao(): ChatLastBeanDao = _chatLastBeanDao.value

  public override fun getPwTaskRecordDao(): PwTaskRecordDao = _pwTaskRecordDao.value

  public override fun getPwTaskConfigDao(): PwTaskConfigDao = _pwTaskConfigDao.value

  public override fun getChatTopRemarkDao(): ChatTopRemarkDao = _chatTopRemarkDao.value

  public override fun getResourcePackageDao(): ResourcePackageDao = _resourcePackageDao.value

  /**
   * Like the other getters, this returns the single cached DataCacheDao_Impl bound to this
   * database.
   */
  public override fun getDataCacheDao(): DataCacheDao = _dataCacheDao.value
}
