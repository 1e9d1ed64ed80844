/*
 * Keeps memory and CPU-hardware readings in mutable fields, filling them from coroutines started
 * on the main scope. refresh reads total memory once from /proc/meminfo and starts addQueue, which
 * calls loadAvailMemory again and again. loadAvailMemory asks ActivityManager for free memory,
 * stores it and keeps the lowest reading; while the debug dialog exists it also logs and forwards
 * the value in megabytes. getCpuName scans /proc/cpuinfo on its own. Every load is asynchronous,
 * so a read right after a call can still see the old value.
 */
package com.chat.base.util

import android.app.ActivityManager
import android.content.Context
import android.text.TextUtils
import android.text.format.Formatter
import com.chat.base.base.BaseApp
import com.chat.base.network.DebugViewDialog
import com.chat.base.network.debugLog
import com.chat.base.provider.ProviderUtil
import java.io.BufferedReader
import java.io.FileReader
import java.io.IOException
import java.util.regex.Pattern
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object SystemInfoUtils {

    /** For callers that reach the object as SystemInfoUtils.instance. */
    @JvmField
    val instance: SystemInfoUtils = this

    /**
     * In bytes; stays 0 until loadTotalMemory finishes, or if reading fails.
     */
    var totalMemory = 0L
    var availMemory = 0L
    /**
     * Lowest free-memory reading so far; 0 means no reading yet, which is why the comparisons
     * treat 0 as unset.
     */
    var minAvailMemory = 0L
    /**
     * Text after "Hardware:" in /proc/cpuinfo; empty until getCpuName finds that line.
     */
    var hardware = ""

    fun addQueue() {
        MainScope().launch {
            loadAvailMemory(BaseApp.instance)
            // Each pass schedules the next one after the delay, so the loop never ends, and
            // calling addQueue twice runs two loops side by side.
            delay(if (DebugViewDialog.isExist()) 300 else 10000)
            addQueue()
        }
    }


    /**
     * 获取系统总内存大小
     */
    fun loadTotalMemory() {
        MainScope().launch {
            totalMemory = withContext(Dispatchers.Default) {
                var size: Long = 0
                // An IOException leaves size at 0, so totalMemory becomes 0.
                try {
                    val localFileReader = FileReader("/proc/meminfo")
                    val localBufferedReader = BufferedReader(localFileReader, 8192)
                    //读取meminfo第一行，系统总内存大小
                    val str1: String = localBufferedReader.readLine().extractBetween("MemTotal:", "kB")
                    size = str1.replace("MemTotal:", "").replace("kB", "").trim().toLong() * 1024 //获得系统总内存，单位是KB，乘以1024转换为Byte
                    localBufferedReader.close()

                } catch (e: IOException) {
                }
                size
            }
        }
    }

    /**
     * 获取系统剩余内存大小
     *
     * @param context 上下文内容
     */
    fun loadAvailMemory(context: Context) {
        MainScope().launch {
            val avaliableMem = withContext(Dispatchers.IO) {
                val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                val mi = ActivityManager.MemoryInfo()
                am.getMemoryInfo(mi)
                mi.availMem
            }


            if (DebugViewDialog.isExist()) {

                //获得系统可用内存
                Formatter.formatFileSize(context, avaliableMem)
                // E.g. 1610612736 / 1024 / 1024 = 1536, sent on as "1536M".
                val memMb = avaliableMem / 1024 / 1024
                debugLog("剩余内存：$memMb")
                ProviderUtil.getFlutterProvider().updateMemory("${memMb}M")
            }
            availMemory = avaliableMem
            // Because 0 counts as unset, the first reading always becomes the minimum.
            if((minAvailMemory == 0L || minAvailMemory > availMemory)){
                minAvailMemory = availMemory
            }
        }
    }

    /** The last free-memory reading (as the availMemory property). */
    @JvmName("availMemoryOf")
    fun getAvailMemory(): Long = availMemory

    /** Takes [current] as a reading (kept as the minimum if lower) and reads the free memory again. */
    fun updateAvailMemory(current: Long) {
        // Values of 0 or less are ignored; the fresh reading that follows can lower the minimum
        // again.
        if (current > 0 && (minAvailMemory == 0L || current < minAvailMemory)) minAvailMemory = current
        loadAvailMemory(BaseApp.instance)
    }

    fun getCpuName() {
        MainScope().launch {
            withContext(Dispatchers.IO) {
                try {
                    val fileReader = FileReader("/proc/cpuinfo")
                    val br = BufferedReader(fileReader)
                    var line = ""
                    // Each line is read into line; the loop stops at end of file or at the first
                    // Hardware line.
                    while (br.readLine()?.also { line = it } != null) {
                        if (TextUtils.isEmpty(line)) {
                            continue
                        }
                        // Limit 2 keeps any later colons in the value; e.g. "Hardware : X" gives
                        // "Hardware " (trimmed below) and "X".
                        val strings = line.split(":\\s+".toRegex(), limit = 2).toTypedArray()
                        if (TextUtils.equals(strings[0].trim { it <= ' ' }, "Hardware")) {
                            hardware = strings[1]
                            break
                        }
                    }
                    br.close()
                    fileReader.close()
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    fun String.extractBetween(before: String, after: String): String {
        // Returns the whole match, markers included, not only the text between them; matching
        // ignores case, each match is as short as possible, and the longest match wins, or "" if
        // none.
        val pattern = Pattern.compile("$before(.*?)$after", Pattern.CASE_INSENSITIVE)
        val matcher = pattern.matcher(this.trim { it <= ' ' })
        val result = mutableListOf<String>()
        while (matcher.find()) {
            val group = matcher.group()
            if (!TextUtils.isEmpty(group)) {
                result.add(group)
            }
        }
        // 按长度从长到短排序，取最长的匹配
        result.sortWith { o1, o2 -> o2.length - o1.length }
        return if (result.isNotEmpty()) {
            result[0]
        } else {
            ""
        }
    }

    /**
     * 加载总内存并开始轮询可用内存
     */
    fun refresh() {
        // Both calls only launch coroutines, so the polling starts without waiting for the total.
        loadTotalMemory()
        addQueue()
    }

}
