/*
 * Base data model that provides a cache-first fetch helper for suspend calls returning
 * BaseResponse.
 */
package com.chat.base.base.im.mvvmbase

import com.chat.base.bean.BaseResponse

/**
 *
 * @description 通用DataModel，封装请求结果
 */
abstract class BaseModel{

    /**
     * Returns local data whenever isUseCache accepts it, which the default predicate always does,
     * so remoto runs only under a stricter check; remote success data is saved and then returned.
     */
    suspend fun <T> cacheNetCall(
        remoto: suspend () -> BaseResponse<T>,
        local: suspend () -> T,
        save: suspend (T) -> Unit,
        isUseCache: (T) -> Boolean = { true }
    ): T {
        val localData = local()
        if (isUseCache(localData)) {
            return localData!!
        }
        val response = remoto()
        if (response.isSuccess)
            return response.data!!.also { data ->
                save(data)
            }
        else{
            throw  ResponseException(response)
        }
    }

    fun onCleared() {

    }

}
