/*
 * Declares lookup, raw value fetch, removal and insertion of cache entries by name.
 */
package com.chat.base.db.dao

import com.chat.base.bean.DataCacheBean

interface DataCacheDao {
    fun getCache(name: String?): DataCacheBean?

    fun get(name: String?): String?

    fun remove(name: String?)

    fun insert(bean: DataCacheBean?): Long
}
