/*
 * Checks the beauty resource pack on a coroutine in the app-wide scope. It reads resource_version
 * from version.json inside the beauty_resource folder under the external files assets directory.
 * Any version below 4 leads to clearBeautyFiles, and a missing or unreadable version counts as 0.
 * As written, clearBeautyFiles logs a warning when the folder exists and deletes nothing.
 */
package com.chat.flutterlib

import android.content.Context
import com.blankj.utilcode.util.FileIOUtils
import com.chat.base.ktx.AppScope
import com.chat.base.ktx.GlobalFun
import com.chat.base.ktx.launchInScope
import com.chat.base.util.LogUtils
import com.google.gson.reflect.TypeToken
import java.io.File

/**
 * 处理美颜资源包
 */
object BeautyAssist {

    /**
     * 检查本地美颜资源包的版本
     */
    fun checkBeautyFiles(context: Context) {
        AppScope.getScope().launchInScope {
            val beautyFile = File(context.getExternalFilesDir("assets"),"beauty_resource")
            // 假设当前资源包版本为4
            val cacheVersion = readBeautyResourceVersion(beautyFile)
            LogUtils.d("BeautyAssist", "beauty resource version: local->$cacheVersion, remote->4")
            // For example, a missing version.json gives 0 and takes this branch, while a stored
            // version of 4 or higher leaves the folder alone.
            if (cacheVersion < 4) {
                LogUtils.d("BeautyAssist", "beauty resource version: local version is too low, need delete and copy new resource")
                clearBeautyFiles(context, beautyFile)
            }
        }
    }

    /**
     * 读取美颜资源包的版本信息
     */
    private suspend fun readBeautyResourceVersion(rootFile: File): Int {
        val versionFile = File(rootFile, "version.json")
        // A missing version file is treated as version 0, which makes the pack count as outdated.
        if (!versionFile.exists()) {
            return 0
        }
        return try {
            val text = FileIOUtils.readFile2String(versionFile)
            // A parse failure gives null here, and the null then becomes an empty map below.
            val json: Map<String, Any>? = try {
                GlobalFun.getGson().fromJson<Map<String, Any>>(text, object : TypeToken<Map<String, Any>>() {}.type)
            } catch (ex: Exception) {
                LogUtils.e("JsonSyntaxException", "Error: " + ex.message)
                null
            }
            // Gson reads every JSON number into a Map<String, Any> as a Double.
            ((json ?: emptyMap())["resource_version"] as Number).toInt()
        } catch (e: Exception) {
            // A missing resource_version key makes the Number cast fail, and that failure lands
            // here as well, so the result is 0.
            e.printStackTrace()
            0
        }
    }

    private suspend fun clearBeautyFiles(context: Context, rootFile: File) {
        // Nothing is deleted here; an existing folder only produces a warning log.
        if (rootFile.exists()) {
            LogUtils.w("BeautyAssist", "beauty resource dirty! files all delete")
        }
    }
}
