/*
 * Declares PwTaskRecord lookups by id, by pwId, bossId and configId, or with state added, all with
 * nullable results, plus single and batch inserts.
 */
package com.chat.base.db.dao

import com.chat.base.bean.pwtask.PwTaskRecord

interface PwTaskRecordDao {

    // 根据pwId、BossId和ConfigId查询PwTaskRecord
    fun findByBossAndConfig(pwId: String, bossId: String, configId: String): PwTaskRecord?

    // 根据PwTaskRecordId查询PwTaskRecord
    fun findById(id: Long): PwTaskRecord?

    fun findByState(bossId: String, state: String, pwId: String, configId: String): PwTaskRecord?

    // 批量插入PwTaskRecord
    fun insertAll(taskList: List<PwTaskRecord>)

    fun insert(task: PwTaskRecord): Long
}
