/*
 * Looks up and stores PwTaskRecord rows through pwTaskRecordDao on DjDataBase. Each read first
 * checks that the task_record table exists in DataBaseHelper's database and returns null if it
 * does not. Callers therefore get null both for a missing table and for no matching row. The
 * single-item insert runs on the caller's thread and returns the DAO's value, while the list
 * insert is launched on Dispatchers.IO in AppScope and returns at once.
 */
package com.chat.base.net.repository

import com.chat.base.bean.pwtask.PwTaskRecord
import com.chat.base.db.DataBaseHelper
import com.chat.base.db.DjDataBase
import com.chat.base.ktx.AppScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PwTaskRecordRepository {
    companion object {
        /**
         * Takes bossId first, then state, pwId and configId. The three-string overload below puts
         * pwId first, and both compile with any string order.
         */
        fun getRecord(bossId: String, state: String, pwId: String, configId: String): PwTaskRecord? {
            if (DataBaseHelper.tableExists(DataBaseHelper.getDatabase(), "task_record")) {
                return DjDataBase.getInstance()?.pwTaskRecordDao?.findByState(bossId, state, pwId, configId)
            }
            return null
        }

        fun insert(list: List<PwTaskRecord>) {
            AppScope.getScope().launch(Dispatchers.IO) {
                DjDataBase.getInstance()?.pwTaskRecordDao?.insertAll(list)
            }
        }

        /**
         * Blocks the calling thread for the write and returns null when the database instance is
         * null. It skips the table check the reads perform.
         */
        fun insert(item: PwTaskRecord): Long? {
            return DjDataBase.getInstance()?.pwTaskRecordDao?.insert(item)
        }

        /**
         * Same lookup keys as above minus state, in pw, boss, config order.
         */
        fun getRecord(pwId: String, bossId: String, configId: String): PwTaskRecord? {
            if (DataBaseHelper.tableExists(DataBaseHelper.getDatabase(), "task_record")) {
                return DjDataBase.getInstance()?.pwTaskRecordDao?.findByBossAndConfig(pwId, bossId, configId)
            }
            return null
        }

        fun getRecord(recordId: Long): PwTaskRecord? {
            if (DataBaseHelper.tableExists(DataBaseHelper.getDatabase(), "task_record")) {
                return DjDataBase.getInstance()?.pwTaskRecordDao?.findById(recordId)
            }
            return null
        }
    }
}
