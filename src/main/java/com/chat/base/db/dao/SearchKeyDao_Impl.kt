/*
 * Implements the method-less SearchKeyDao, holding the database and a SearchKeyInsertAdapter
 * created at construction; it needs no type converters.
 */
package com.chat.base.db.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase

import com.chat.base.bean.message.SearchKeyBean

import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST")
public class SearchKeyDao_Impl(
  __db: RoomDatabase,
) : SearchKeyDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfSearchKeyBean: EntityInsertAdapter<SearchKeyBean>
  init {
    this.__db = __db
    this.__insertAdapterOfSearchKeyBean = SearchKeyInsertAdapter()
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
