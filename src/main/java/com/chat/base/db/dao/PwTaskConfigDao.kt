/*
 * Declares access to stored PwTaskConfig rows: listing them by progress level, fetching one by id
 * with a non-null result, and single or batch inserts.
 */
package com.chat.base.db.dao

import com.chat.base.bean.pwtask.PwTaskConfig

interface PwTaskConfigDao {
    // 根据progressLevel查询List<PwTaskConfig>
    fun findByLevel(level: String): List<PwTaskConfig>

    // 插入PwTaskConfig
    fun insert(config: PwTaskConfig): Long

    // 批量插入PwTaskConfig
    fun insertAll(configList: List<PwTaskConfig>)

    // 根据id查询PwTaskConfig
    fun findById(id: Long): PwTaskConfig
}
