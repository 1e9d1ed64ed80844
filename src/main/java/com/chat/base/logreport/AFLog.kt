/*
 * Sends app analytics records to a backend stats endpoint through a Retrofit service that is
 * created once, on first use. The named-event and log helpers delegate to ILogReport's default
 * implementations. report() builds one flat parameter map of user, app and device fields plus the
 * caller's values, and posts it on the IO scheduler without waiting. Failures are only printed and
 * logged, so reporting never blocks or throws back into the caller.
 */
package com.chat.base.logreport

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.LogUtils
import com.chat.base.net.RetrofitEngine
import com.chat.base.net.repository.MiaoPadService
import com.chat.base.net.subscreber.MSubscriber
import com.chat.base.util.LoginUtils
import io.reactivex.schedulers.Schedulers

object AFLog: ILogReport {
    /** For callers that reach the object as AFLog.instance. */
    @JvmField
    val instance: AFLog = this

    /** A named app event (registration, recharge steps...), sent as a stats record. */
    @JvmStatic
    fun logEvent(event: String) {
        // The event name is passed as both arguments, so the record's key and note are identical.
        reportStatsNote(event, event)
    }

    /**
     * Gives the delegated property's JVM getter its own name so it cannot collide with the public
     * getService() below.
     */
    @get:JvmName("serviceLazy")
    private val service by lazy { createService() }
    private fun createService(): MiaoPadService {
        return RetrofitEngine.createPoseidonService(MiaoPadService::class.java)
    }
    /**
     * The first call builds the Poseidon Retrofit service; every later call returns that same
     * instance.
     */
    fun getService(): MiaoPadService {
        return service
    }
    fun checkNote(note: String) {
    }

    /**
     * Delegates to ILogReport's default implementation.
     */
    fun logSimple(key: String, note: String) {
        super.reportSimple(key, note)
    }

    fun logWithParams(key: String, params: Map<String, Any?>) {
        super.reportMap(key,params)
    }

    fun logPurchase(action: String, price: String = "", currency: String = "") {
    }

    override fun reportByType(type: String, key: String, params: Map<String, Any?>) {
        super.reportByType(type, key, params)
    }

    override fun reportWithParams(type: String, key: String, note: String, params: Map<String, Any?>) {
        super.reportWithParams(type, key, note, params)
    }

    /**
     * Every value is a String, so callers' fields are merged as text; uid is read at send time, so
     * records sent before login carry whatever LoginUtils returns then.
     */
    override fun report(reportType: String, action: String, title: String, note: String) {
        val params = HashMap<String, String>()
        params["topic"] = "Android_topic"
        params["uid"] = LoginUtils.getUid()
        params["termtyp"] = "android"
        params["from"] = "google"
        params["package"] = AppUtils.getAppPackageName()
        params["versions"] = AppUtils.getAppVersionName()
        params["mode"] = reportType
        params["wifi"] = ""
        params["action"] = action
        params["title"] = title
        params["note"] = note
        // Epoch seconds with integer division, e.g. 12345678 ms becomes "12345".
        params["log_time"] = "${System.currentTimeMillis() / 1000}"
        // Fire-and-forget: nothing keeps the subscription, so the request runs to completion on
        // its own.
        getService().reportData(params)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(object : MSubscriber<String>() {
                // A successful response body is ignored.
                override fun onSuccess(result: String) {}
                override fun onError(e: Throwable) {
                    e.printStackTrace()
                    LogUtils.w("埋点记录 onError $action >>> ${e.message}")
                }
            })
    }
}
