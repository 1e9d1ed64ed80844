/*
 * Declares one batch insert for ResourcesPackageBeanTable rows, where REPLACE overwrites any
 * conflicting existing row.
 */
package com.chat.base.db.dao

import androidx.annotation.Keep
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy

import com.chat.base.db.tables.ResourcesPackageBeanTable

@Dao
@Keep
interface ResourcePackageDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(resourcesPackageBeans:List<ResourcesPackageBeanTable>)

}
