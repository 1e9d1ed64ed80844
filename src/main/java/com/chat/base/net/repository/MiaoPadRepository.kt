/*
 * Wraps MiaoPadService in suspend functions that coroutine callers use. Each function forwards a
 * caller-supplied parameter map and returns the server's BaseResponse unchanged. Most calls first
 * write the current login token into that map under "token", so the caller's map is changed in
 * place and any token already there is replaced. There are two lazily built service instances:
 * getPWHomeInfo goes through the one from createPoseidonService, and every other call goes through
 * the one from createService. Callers get one shared repository from getInstance.
 */
package com.chat.base.net.repository

import com.chat.base.base.im.mvvmbase.BaseModel
import com.chat.base.bean.BaseResponse
import com.chat.base.bean.LoveBellBaseInfo
import com.chat.base.bean.LoveBellOrderGrabbing
import com.chat.base.bean.app.PWHomeInfoBean
import com.chat.base.net.RetrofitEngine
import com.chat.base.util.LoginUtils

class MiaoPadRepository : BaseModel() {

    /**
     * Built on first access, so constructing the repository does no network setup. Kotlin's
     * default synchronized lazy mode gives concurrent first callers the same instance.
     */
    private val mService by lazy { RetrofitEngine.createService(MiaoPadService::class.java) }
    /**
     * Same interface, but created by createPoseidonService; getPWHomeInfo is the only function
     * that calls it.
     */
    private val mPoseidonService by lazy { RetrofitEngine.createPoseidonService(MiaoPadService::class.java) }

    suspend fun loveBellBaseInfo(parameters: MutableMap<String, String>): BaseResponse<LoveBellBaseInfo>{
        // Writes into the caller's map, so the token entry is still there after the call returns.
        // Reusing one map just overwrites the same key each time.
        parameters["token"] = LoginUtils.getToken()
        return mService.loveBellBaseInfo(parameters)
    }

    suspend fun grabOrderForkT(parameters: MutableMap<String, String>): BaseResponse<LoveBellOrderGrabbing>{
        parameters["token"] = LoginUtils.getToken()
        return mService.grabOrderForkT(parameters)
    }

    suspend fun endOrder(parameters: MutableMap<String, String>): BaseResponse<String>{
        parameters["token"] = LoginUtils.getToken()
        return mService.endOrder(parameters)
    }

    suspend fun feedbackAdd(parameters: MutableMap<String, String>): BaseResponse<String>{
        parameters["token"] = LoginUtils.getToken()
        return mService.feedbackAdd(parameters)
    }

    suspend fun getPWHomeInfo(parameters: MutableMap<String, String>): BaseResponse<PWHomeInfoBean>{
        parameters["token"] = LoginUtils.getToken()
        // The only call routed through the Poseidon-created service, matching that endpoint's
        // path, which lacks the pw/app prefix.
        return mPoseidonService.getPWHomeInfo(parameters)
    }

    suspend fun setBaseInfo(parameters: MutableMap<String, String>): BaseResponse<String>{
        parameters["token"] = LoginUtils.getToken()
        return mService.setBaseInfo(parameters)
    }

    /**
     * Unlike the functions above, this sends the map exactly as given, so any token must already
     * be in it.
     */
    suspend fun addFollow(parameters: MutableMap<String, String>): BaseResponse<String>{
        return mService.addFollow(parameters)
    }

    suspend fun cancelFollow(parameters: MutableMap<String, String>): BaseResponse<String>{
        return mService.cancelFollow(parameters)
    }

    companion object {

        /**
         * Volatile makes a finished assignment visible to other threads' first, unlocked read in
         * getInstance.
         */
        @Volatile
        private var instance: MiaoPadRepository? = null

        /**
         * Double-checked locking: the outer read skips the lock once the instance is set. The
         * second check inside synchronized stops two threads that both saw null from each creating
         * a repository.
         */
        fun getInstance() = instance ?: synchronized(this) {
            instance ?: MiaoPadRepository().also {
                instance = it
            }
        }
    }
}
