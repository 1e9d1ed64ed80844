/*
 * Declares a Room DAO interface with no methods; ChatRoomGameDao_Impl implements it.
 */
package com.chat.base.db.dao

import androidx.room.Dao

@Dao
interface ChatRoomGameDao {
}
