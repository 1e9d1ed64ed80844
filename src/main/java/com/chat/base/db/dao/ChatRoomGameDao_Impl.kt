/*
 * Implements ChatRoomGameDao by holding the database and an insert adapter that writes one
 * ChatRoomGameBean as a row of room_game. The statement is INSERT OR REPLACE, so a row that
 * conflicts on a key is overwritten. bind fills the thirteen placeholders in column order. Every
 * field but room_id is nullable text and is bound as SQL NULL when null.
 */
package com.chat.base.db.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.SQLiteStatement
import com.chat.base.bean.chatroom.ChatRoomGameBean

class ChatRoomGameDao_Impl(
  __db: RoomDatabase
) : ChatRoomGameDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfChatRoomGameBean: EntityInsertAdapter<ChatRoomGameBean>

  init {
    this.__db = __db
    this.__insertAdapterOfChatRoomGameBean = object : EntityInsertAdapter<ChatRoomGameBean>() {
      // Placeholder positions follow this column list, from room_id at 1 to room_users at 13, and
      // bind uses the same numbers. A column added here needs a bind call at its matching
      // position.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `room_game` (`room_id`,`login_uid`,`type`,`game_name`,`thumb_path`,`room_name`,`room_type`,`game_state`,`score`,`total_mic_num`,`mic_num`,`room_host`,`room_users`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: ChatRoomGameBean) {
        // room_id is the only field bound with no null branch.
        statement.bindText(1, entity.room_id)
        // Each nullable field is read once into a local so the null check and the bind see the
        // same value and the local can be smart-cast.
        val _tmpLogin_uid: String? = entity.login_uid
        if (_tmpLogin_uid == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpLogin_uid)
        }
        val _tmpType: String? = entity.type
        if (_tmpType == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpType)
        }
        val _tmpGame_name: String? = entity.game_name
        if (_tmpGame_name == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpGame_name)
        }
        val _tmpThumb_path: String? = entity.thumb_path
        if (_tmpThumb_path == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpThumb_path)
        }
        val _tmpRoom_name: String? = entity.room_name
        if (_tmpRoom_name == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpRoom_name)
        }
        val _tmpRoom_type: String? = entity.room_type
        if (_tmpRoom_type == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmpRoom_type)
        }
        val _tmpGame_state: String? = entity.game_state
        if (_tmpGame_state == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmpGame_state)
        }
        // score, total_mic_num and mic_num are String fields bound with bindText, so the row
        // stores them as text, not numbers.
        val _tmpScore: String? = entity.score
        if (_tmpScore == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, _tmpScore)
        }
        val _tmpTotal_mic_num: String? = entity.total_mic_num
        if (_tmpTotal_mic_num == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, _tmpTotal_mic_num)
        }
        val _tmpMic_num: String? = entity.mic_num
        if (_tmpMic_num == null) {
          statement.bindNull(11)
        } else {
          statement.bindText(11, _tmpMic_num)
        }
        val _tmpRoom_host: String? = entity.room_host
        if (_tmpRoom_host == null) {
          statement.bindNull(12)
        } else {
          statement.bindText(12, _tmpRoom_host)
        }
        val _tmpRoom_users: String? = entity.room_users
        if (_tmpRoom_users == null) {
          statement.bindNull(13)
        } else {
          statement.bindText(13, _tmpRoom_users)
        }
      }
    }
  }

  public companion object {
    /**
     * Empty because every column binds as plain text, with no type converter.
     */
    fun getRequiredConverters(): List<kotlin.reflect.KClass<*>> = emptyList()
    public fun `getEmptyList`(): List<ChatRoomGameBean> = emptyList()
  }
}
