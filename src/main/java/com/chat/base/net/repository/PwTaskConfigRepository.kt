/*
 * Reads and writes PwTaskConfig rows through pwTaskConfigDao on the DjDataBase singleton. Every
 * call yields null or does nothing when getInstance() returns null. Reads run on the calling
 * thread, while both inserts launch on Dispatchers.IO and return immediately. A read issued right
 * after an insert may therefore not see the new rows yet.
 */
package com.chat.base.net.repository

import com.chat.base.bean.pwtask.PwTaskConfig
import com.chat.base.db.DjDataBase
import com.chat.base.ktx.AppScope
import com.chat.base.util.CoroutinesUtils
import com.chat.base.util.LogUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PwTaskConfigRepository {
    companion object {
        fun getConfig(recordId: Long) = DjDataBase.getInstance()?.pwTaskConfigDao?.findById(recordId)

        /**
         * Picks the first row in whatever order findByLevel returns. A null or empty list gives
         * null.
         */
        fun getItem(level: String): PwTaskConfig? {
            val list = DjDataBase.getInstance()?.pwTaskConfigDao?.findByLevel(level)
            if (list != null && !list.isEmpty()) {
                return list[0]
            }
            return null
        }

        fun insert(list: List<PwTaskConfig>) {
            // Runs in the background scope, and any exception from the batch insert is caught and
            // printed rather than thrown.
            CoroutinesUtils.getBackgroundScope().launch(Dispatchers.IO) {
                try {
                    DjDataBase.getInstance()?.pwTaskConfigDao?.insertAll(list)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        }



        fun insert(item: PwTaskConfig) {
            // Runs in AppScope instead; the DAO's result only reaches the log, since the caller
            // gets nothing back.
            AppScope.getScope().launch(Dispatchers.IO) {
                val result =  DjDataBase.getInstance()?.pwTaskConfigDao?.insert(item)
                LogUtils.log(" 陪玩任务操作 存储配置信息结果 ${result}")
            }
        }
    }
}
