/*
 * Names the device's vendor ROM from Android system properties, which it reads by running getprop,
 * and from Build.BRAND and Build.MANUFACTURER. getRomName tries the vendor checks in a fixed order
 * and then brand substrings, and returns one label or "Unknown". isRom stores that label on its
 * first call, so every is*Rom check after that is a string comparison with no new processes. When
 * a device matches several checks, the earliest one in the order decides its label.
 */
package com.chat.base.util.permission

import android.os.Build
import android.text.TextUtils
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader

object RomUtils {

    /** For callers that reach the object as RomUtils.instance. */
    @JvmField
    val instance: RomUtils = this
    /**
     * Holds the label from getRomName. It is filled by the first isRom call and never reset, and
     * null means it has not been computed yet.
     */
    private var cachedRom: String? = null

    fun getRomName(): String {
        // Order settles ties. A device with both the magic and emui properties is labelled
        // "Honor". A device with both the emui and HarmonyOS properties is labelled "EMUI", which
        // is why isHuaweiRom accepts both labels.
        return when {
            isMiuiDevice() -> "MIUI"  // 小米/Redmi/POCO
            isHonorDevice() -> "Honor"  // 荣耀
            isEmuiDevice() -> "EMUI"  // 华为
            isHarmonyOsDevice() -> "HarmonyOS"  // 鸿蒙
            isVivoDevice() -> "VIVO"  // vivo
            isOppoDevice() -> "OPPO"  // OPPO
            isRealmeDevice() -> "Realme"  // 真我
            isFlymeDevice() -> "Meizu"  // 魅族
            isOnePlusDevice() -> "OnePlus"  // 一加
            isSamsungDevice() -> "Samsung"  // 三星
            isMotorolaDevice() -> "Motorola"  // 摩托罗拉
            isGoogleDevice() -> "Google"
            
            // 扩展：通过品牌名判断
            Build.BRAND.lowercase().let {
                it.contains("xiaomi") || it.contains("redmi") || it.contains("poco")
            } -> "MIUI"
            Build.BRAND.lowercase().contains("honor") -> "Honor"
            Build.BRAND.lowercase().contains("huawei") -> "EMUI"
            Build.BRAND.lowercase().contains("oppo") -> "OPPO"
            Build.BRAND.lowercase().contains("realme") -> "Realme"
            Build.BRAND.lowercase().contains("oneplus") -> "OnePlus"
            Build.BRAND.lowercase().contains("vivo") -> "VIVO"
            Build.BRAND.lowercase().contains("samsung") -> "Samsung"
            Build.BRAND.lowercase().contains("meizu") -> "Meizu"
            Build.BRAND.lowercase().let { it.contains("motorola") || it.contains("moto") } -> "Motorola"
            Build.BRAND.lowercase().let { it.contains("google") || it.contains("pixel") } -> "Google"
            // Lava, Micromax and Karbonn brands get the label "Google", so isGoogleRom is true for
            // them.
            Build.BRAND.lowercase().let { 
                it.contains("lava") || it.contains("micromax") || it.contains("karbonn") 
            } -> "Google"
            
            else -> "Unknown"
        }
    }


    /**
     * The comparison is exact and case-sensitive, so "miui" never matches. The first call may
     * start several getprop processes.
     */
    fun isRom(romName: String): Boolean {
        if (cachedRom == null) {
            cachedRom = getRomName()
        }
        return romName == cachedRom
    }

    // ===== 检测方法 =====

    fun isHuaweiRom(): Boolean = isRom("EMUI") || isRom("HarmonyOS")

    fun isHonorRom(): Boolean = isRom("Honor")

    fun isOppoRom(): Boolean = isRom("OPPO")

    fun isRealmeRom(): Boolean = isRom("Realme")

    fun isVivoRom(): Boolean = isRom("VIVO")

    fun isOnePlusRom(): Boolean = isRom("OnePlus")

    fun isMiuiRom(): Boolean = isRom("MIUI")

    fun isMeizuRom(): Boolean = isRom("Meizu")

    fun isSamsungRom(): Boolean = isRom("Samsung")

    fun isMotorolaRom(): Boolean = isRom("Motorola")

    fun isGoogleRom(): Boolean = isRom("Google")

    // ===== 设备识别 =====

    fun isOppoDevice(): Boolean {
        // A property counts as present only when its value is non-empty. Both a null from a failed
        // read and an empty value count as absent.
        return !TextUtils.isEmpty(getSystemProperty("ro.build.version.opporom"))
    }

    fun isOnePlusDevice(): Boolean {
        return Build.BRAND.lowercase().contains("oneplus")
    }

    /**
     * Matches if any one of the property, brand or manufacturer checks matches.
     */
    fun isRealmeDevice(): Boolean {
        // Realme 设备：realmeui 属性或品牌/厂商名
        return !TextUtils.isEmpty(getSystemProperty("ro.build.version.realmeui")) ||
               Build.BRAND.lowercase().contains("realme") ||
               Build.MANUFACTURER.lowercase().contains("realme")
    }

    fun isMiuiDevice(): Boolean {
        // 小米/Redmi/POCO 设备：检测 MIUI 系统属性
        return !TextUtils.isEmpty(getSystemProperty("ro.miui.ui.version.name"))
    }

    fun isEmuiDevice(): Boolean {
        // 华为设备（EMUI）
        return !TextUtils.isEmpty(getSystemProperty("ro.build.version.emui"))
    }

    fun isHarmonyOsDevice(): Boolean {
        // 鸿蒙设备
        return !TextUtils.isEmpty(getSystemProperty("hw.os.version.sdk"))
    }

    fun isHonorDevice(): Boolean {
        // 荣耀设备
        return !TextUtils.isEmpty(getSystemProperty("ro.build.version.magic")) || 
               Build.BRAND.lowercase().contains("honor") ||
               Build.MANUFACTURER.lowercase().contains("honor")
    }

    fun isVivoDevice(): Boolean {
        // vivo 设备
        return !TextUtils.isEmpty(getSystemProperty("ro.vivo.os.version"))
    }

    fun isSamsungDevice(): Boolean {
        // 三星设备，通过品牌名识别
        return Build.BRAND.lowercase().contains("samsung")
    }

    fun isFlymeDevice(): Boolean {
        // 魅族设备（Flyme）
        // Flyme 系统有 ro.build.display.id 包含 flyme 的特征
        val displayId = getSystemProperty("ro.build.display.id")
        // Needs the display id to contain "flyme" in any letter case. A null or empty id is false.
        return !TextUtils.isEmpty(displayId) && 
               displayId?.lowercase()?.contains("flyme") == true
    }

    /**
     * Matches "moto" anywhere in the lowercased brand, which also covers "motorola".
     */
    fun isMotorolaDevice(): Boolean {
        // 摩托罗拉设备
        return Build.BRAND.lowercase().contains("motorola") ||
               Build.BRAND.lowercase().contains("moto") ||
               Build.MANUFACTURER.lowercase().contains("motorola")
    }

    /**
     * Also matches "pixel" in either the brand or the manufacturer.
     */
    fun isGoogleDevice(): Boolean {
        // Google Pixel 设备
        return  Build.BRAND.lowercase().contains("google") ||
                Build.MANUFACTURER.lowercase().contains("google") ||
                Build.BRAND.lowercase().contains("pixel") ||
                Build.MANUFACTURER.lowercase().contains("pixel")
    }

    // ===== 系统属性检测 =====

    fun getSystemProperty(propName: String?): String? {
        // Runs getprop as a child process and returns only the first line it prints. An
        // IOException or an interruption while waiting gives null.
        return try {
            val p = Runtime.getRuntime().exec("getprop $propName")
            val input = BufferedReader(InputStreamReader(p.inputStream), 1024)
            val line = input.readLine()
            input.close()
            // Called only after the output has been read and closed. If it is interrupted, the
            // catch below returns null instead of the line already read.
            p.waitFor()   // 等待进程完成
            line
        } catch (ex: IOException) {
            null
        } catch (ex: InterruptedException) {
            null
        }
    }
}
