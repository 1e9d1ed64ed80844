/*
 * Implements ResourcePackageDao's batch insert by handing the list to a
 * ResourcePackageInsertAdapter that is built once in init and reused for every call.
 */
package com.chat.base.db.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performBlocking

import com.chat.base.db.tables.ResourcesPackageBeanTable

import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST")
public class ResourcePackageDao_Impl(
  __db: RoomDatabase,
) : ResourcePackageDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfResourcesPackageBeanTable: EntityInsertAdapter<ResourcesPackageBeanTable>
  init {
    this.__db = __db
    this.__insertAdapterOfResourcesPackageBeanTable = ResourcePackageInsertAdapter()
  }

  public override fun insertAll(resourcesPackageBeans: List<ResourcesPackageBeanTable>) {
    // Writable and inside one transaction, so a failure on any element stores none of the list.
    return performBlocking(__db, false, true) { _connection ->
      __insertAdapterOfResourcesPackageBeanTable.insert(_connection, resourcesPackageBeans)
    }
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
