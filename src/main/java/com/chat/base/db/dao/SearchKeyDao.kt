/*
 * Room DAO interface for search keys, with no declared methods.
 */
package com.chat.base.db.dao

import androidx.annotation.Keep
import androidx.room.Dao

@Dao
@Keep
interface SearchKeyDao {
}
