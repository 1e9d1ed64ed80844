/*
 * Stores any object as JSON in a database cache under a name, and records the save time in epoch
 * milliseconds in the ext field. Each call launches a coroutine on the app scope. Database work
 * runs on the IO dispatcher and results reach the callback on the main dispatcher, so callers
 * receive answers later rather than as return values. getByExpire checks the stored time against a
 * given duration and removes expired entries.
 */
package com.chat.base.util

import com.chat.base.bean.DataCacheBean
import com.chat.base.db.DjDataBase
import com.chat.base.ktx.AppScope
import com.chat.base.listener.Callback
import com.google.gson.Gson
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object RspCacheUtil {
    /**
     * 保存缓存数据
     * cacheName:缓存数据的key
     * cacheData：保存的数据
     */
    fun put(cacheName: String, cacheData: Any) {
        // JSON conversion runs on Main and only the insert moves to IO; if the database instance
        // is null, the save is skipped without notice.
        AppScope.getScope().launch(Dispatchers.Main) {
            val cacheContent = Gson().toJson(cacheData)
            val cacheBean = DataCacheBean()
            cacheBean.cacheName = cacheName
            cacheBean.cacheContent = cacheContent
            //存的时候，获取当前时间
            cacheBean.ext = Date().time.toString()
            withContext(Dispatchers.IO) {
                DjDataBase.getInstance()?.dataCacheDao?.insert(cacheBean)
            }
        }

    }


    /**
     * 删除数据
     */
    fun delete(cacheName: String) {
        AppScope.getScope().launch(Dispatchers.IO) {
            DjDataBase.getInstance()?.dataCacheDao?.remove(cacheName)
        }
    }


    /**
     * 获取缓存数据,无论是否过期，都可以获取的到
     */
    fun get(cacheName: String, callback: Callback<Any?>) {
        AppScope.getScope().launch(Dispatchers.IO) {
            val cache = DjDataBase.getInstance()?.dataCacheDao?.get(cacheName)
            withContext(Dispatchers.Main) {
                // Passes whatever the DAO's get returns, whereas getByExpire passes only
                // cacheContent.
                callback.onResult(cache)
            }
        }
    }

    /**
     * 获取缓存数据：(判断是否过期，如果没有过期，就可以获取)
     * cacheName：缓存key
     * validDuration：缓存时效,单位：毫秒
     */
    fun getByExpire(cacheName: String, validDuration: Long?, callback: Callback<Any?>) {
        AppScope.getScope().launch(Dispatchers.IO) {
            val cache = DjDataBase.getInstance()?.dataCacheDao?.getCache(cacheName)
            if (cache == null) {
                LogUtils.e("---->", "没有缓存数据，回调空")
                withContext(Dispatchers.Main) {
                    callback.onResult(null)
                }
            } else {
                try {
                    //判断是否过期:
                    val saveTimeStr = cache.ext
                    // A missing ext becomes 0, so the entry counts as saved at the epoch and
                    // almost any duration treats it as expired.
                    val saveDate = saveTimeStr?.toLong() ?: 0L
                    val currentTime = Date().time
                    // Example: saved at 1000 with a duration of 500 gives 1500, which is expired
                    // at 1600 but still valid at 1500 because the check is strict. A null duration
                    // throws here and reaches the catch.
                    val finalTime = validDuration!! + saveDate
                    LogUtils.e("---->","存入的时间:$saveDate,当前时间:$currentTime,过期时间:$finalTime")
                    if (finalTime < currentTime) {
                        LogUtils.e("---->","已过期，开始删除数据")
                        //过期
                        DjDataBase.getInstance()?.dataCacheDao?.remove(cacheName)
                        LogUtils.e("---->","已过期，已经删除数据，回调空")
                        withContext(Dispatchers.Main) {
                            callback.onResult(null)
                        }

                    } else {
                        //没有过期，返回正常数据
                        LogUtils.e("---->","没有过期，回调正常数据")
                        withContext(Dispatchers.Main) {
                            callback.onResult(cache.cacheContent)
                        }

                    }
                } catch (e: Exception) {
                    //异常
                    LogUtils.e("---->","缓存获取异常，请求网络数据")
                    withContext(Dispatchers.Main) {
                        callback.onResult(null)
                    }
                }
            }
        }
    }


}
