/*
 * Implements AdInfoDao by holding the database and an insert adapter that writes one AdInfoBean as
 * a row of ad_info. The statement is INSERT OR REPLACE, so a row that conflicts on a key is
 * overwritten. bind fills the eleven placeholders in column order from the bean's fields, sending
 * SQL NULL for null text.
 */
package com.chat.base.db.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.SQLiteStatement
import com.chat.base.bean.main.AdInfoBean

class AdInfoDao_Impl(
  __db: RoomDatabase
) : AdInfoDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfAdInfoBean: EntityInsertAdapter<AdInfoBean>

  init {
    this.__db = __db
    this.__insertAdapterOfAdInfoBean = object : EntityInsertAdapter<AdInfoBean>() {
      // Placeholder i takes the i-th listed column, so this column list and bind's indexes must
      // stay in step. Bean field names differ from the columns; for example, popup_name goes to
      // ad_name and picture_url to ad_show_url.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `ad_info` (`ad_id`,`ad_show_page`,`ad_name`,`ad_link_url`,`ad_frequency`,`ad_condition`,`ad_day_times`,`ad_waiting_second`,`ad_show_url`,`ad_current_time`,`ad_user_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: AdInfoBean) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.show_page)
        // Nullable fields are read once into a local so the null check and the bind see the same
        // value and the local can be smart-cast.
        val _tmpPopup_name: String? = entity.popup_name
        if (_tmpPopup_name == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpPopup_name)
        }
        val _tmpUrl: String? = entity.url
        if (_tmpUrl == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpUrl)
        }
        statement.bindLong(5, entity.frequency.toLong())
        statement.bindLong(6, entity.condition.toLong())
        // frequency_pop_times fills ad_day_times and pop_waiting_second fills ad_waiting_second;
        // the Int fields are widened with toLong for bindLong.
        statement.bindLong(7, entity.frequency_pop_times.toLong())
        statement.bindLong(8, entity.pop_waiting_second.toLong())
        val _tmpPicture_url: String? = entity.picture_url
        if (_tmpPicture_url == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, _tmpPicture_url)
        }
        statement.bindLong(10, entity.current_time)
        statement.bindText(11, entity.userId)
      }
    }
  }

  public companion object {
    /**
     * Empty because every field binds as plain text or an integer, with no type converter.
     */
    fun getRequiredConverters(): List<kotlin.reflect.KClass<*>> = emptyList()
    public fun `getEmptyList`(): List<AdInfoBean> = emptyList()
  }
}
