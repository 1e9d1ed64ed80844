/*
 * Decides from the server's version info whether the app needs an update and whether it is forced,
 * storing the result instead of showing anything. checkVersion, and its alias checkUpdate, filters
 * by version code first and may then force the update through min_version. After that it compares
 * dotted version names through compareVersions and parseVersionParts. A positive outcome is saved
 * in the companion's updateBean and on BaseApp, together with the shouldUpdateVersion flag.
 */
package com.chat.base.util

import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.AppUtils
import com.chat.base.base.BaseApp
import com.chat.base.bean.AppStartBean
import com.chat.base.bean.VersionUpdateBean

/**
 * 版本更新检查
 * 支持强制更新 & 普通更新
 */
class CheckVersionUpdate {

    companion object {
        /**
         * Starts as a non-forced bean with empty strings and is replaced only when checkVersion
         * finds an update.
         */
        var updateBean: VersionUpdateBean = VersionUpdateBean(false, "", "", "")

        /**
         * Result holder; diffIndex 0 together with diff 0 means both versions are equal.
         */
        private class DiffVersion {
            //表示主版本号、次版本号或修订号的第几位开始不同
            var diffIndex: Int = 0

            //diff的正负表示与 versionName 的比对结果，0：相同，>0表示版本名称 versionName 大， <0 表示小
            var diff: Int = 0
        }

        /**
         * 版本比较，按照约定，长度短的 == 长度长的尾数当零
         * @param firstVersion 第一个版本
         * @param secondVersion 第二个版本
         */
        private fun compareVersions(
            firstVersion: String,
            secondVersion: String,
        ): DiffVersion {
            // Example: local "1.2" against server "1.2.1" gives [1,2] and [1,2,1]; at i = 2 the
            // missing part counts as 0, so diffIndex = 3 and diff = 1.
            val firstVersionParts: IntArray = parseVersionParts(firstVersion)
            val secondVersionParts: IntArray = parseVersionParts(secondVersion)

            val result = DiffVersion()
            // 获取两个版本的最大长度
            val maxLength =
                kotlin.math.max(firstVersionParts.size, secondVersionParts.size)

            for (i in 0 until maxLength) {
                // 如果一个版本的部分长度较短，则使用0补足
                val part1 =
                    if (i < firstVersionParts.size) firstVersionParts[i].toInt() else 0
                val part2 =
                    if (i < secondVersionParts.size) secondVersionParts[i].toInt() else 0

                // Stops at the first unequal part, so later parts never matter: "2.0.9" against
                // "2.1.0" gives diffIndex 2 and diff 1.
                if (part1 != part2) {
                    result.diffIndex = i + 1;
                    // Positive when the second argument, which is the server name in checkVersion,
                    // is higher.
                    result.diff = part2 - part1
                    return result
                }
            }
            return result // 两个版本号相同
        }

        /**
         * Trailing empty pieces are dropped, so "1.2." parses as [1, 2]; a piece that is not a
         * plain integer, such as "2a", becomes 0 so the comparison still runs.
         */
        private fun parseVersionParts(versionName: String): IntArray {
            //去掉尾部的空串
            val parts = versionName.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

            val intArray = IntArray(parts.size)

            for (i in parts.indices) {
                intArray[i] = try {
                    parts[i].toInt()
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    0
                }
            }
            return intArray
        }


        /**
         * 检查版本更新
         * 1. 没有更新不弹窗
         * 2. 强制更新：(本版本号 < 最小更新版本号 || 服务器 is_forced = true)
         * 3. 普通更新：本版本名称 < 服务器版本名称
         *
         * 注意：不再实时弹窗，而是存储 updateBean，等首页弹窗时再显示
         * @param activity AppCompatActivity
         * @param versionBean 版本信息
         * @param homePage 是否来自启动页（仅用于日志）
         */
        /** The same as checkVersion. */
        fun checkUpdate(
            activity: AppCompatActivity,
            versionBean: AppStartBean.AppVersionBean?,
            homePage: Boolean,
        ) = checkVersion(activity, versionBean, homePage)

        /**
         * Returns without touching shouldUpdateVersion when the bean is null or test mode is on;
         * every other path that returns first sets the flag to false or true.
         */
        fun checkVersion(
            activity: AppCompatActivity,
            versionBean: AppStartBean.AppVersionBean?,
            homePage: Boolean,
        ) {
            LogUtils.d("VersionUpdate", "========== 开始版本检查 ==========")
            LogUtils.d("VersionUpdate", "检查来源: ${if (homePage) "启动页(延迟到首页弹窗)" else "设置页"}")

            if (versionBean == null || CommonUtil.isTestMode()) {
                LogUtils.w("VersionUpdate", "版本信息为空，跳过检查")
                return
            }

            val versionCode = versionBean.version_code
            val androidVersionCode = AppUtils.getAppVersionCode()
            val androidVersionName = AppUtils.getAppVersionName()

            LogUtils.d("VersionUpdate", "本地版本: code=$androidVersionCode, name=$androidVersionName")
            LogUtils.d("VersionUpdate", "服务器版本: code=$versionCode, name=${versionBean.app_version}")
            LogUtils.d("VersionUpdate", "服务器最小版本(min_version): ${versionBean.min_version}")
            LogUtils.d("VersionUpdate", "服务器强制更新标记(is_forced): ${versionBean.isIs_forced}")
            LogUtils.d("VersionUpdate", "首页弹窗开关(prompt_type): ${versionBean.prompt_type}")
            LogUtils.d("VersionUpdate", "更新内容(note): ${versionBean.note}")
            LogUtils.d("VersionUpdate", "下载链接(url): ${versionBean.url}")

            // version code 没有更大，就不处理
            if (androidVersionCode >= versionCode) {
                LogUtils.d("VersionUpdate", "本地版本号 >= 服务器版本号，无需更新")
                BaseApp.instance.shouldUpdateVersion = false
                return
            }

            // 如果本地版本号小于最小更新版本号，强制更新
            if (versionBean.min_version > androidVersionCode) {
                versionBean.isIs_forced = true
            }

            val isForced = versionBean.isIs_forced
            LogUtils.d("VersionUpdate", "是否强制更新: $isForced (min_version > local: ${versionBean.min_version > androidVersionCode})")

            // app_version must be non-null here, since !! throws otherwise; the local name goes
            // first so that a positive diff means the server name is higher.
            val diffVersion = compareVersions(
                androidVersionName,
                versionBean.app_version!!
            )
            LogUtils.d("VersionUpdate", "版本名称比对结果: diff=${diffVersion.diff}, diffIndex=${diffVersion.diffIndex}")
            // 如果不是强制更新，判断本地版本名称是否小于服务器版本名称
            if (!isForced && diffVersion.diff <= 0) {
                LogUtils.d("VersionUpdate", "非强制更新且版本名称无差异，无需更新")
                BaseApp.instance.shouldUpdateVersion = false
                return
            }

            // 存储更新信息,等待首页弹窗时显示
            updateBean = VersionUpdateBean(
                isForced,
                versionBean.note,
                versionBean.url,
                versionBean.app_version
            )
            BaseApp.instance.updateBean = VersionUpdateBean(
                isForced,
                versionBean.note,
                versionBean.url,
                versionBean.app_version
            )
            BaseApp.instance.shouldUpdateVersion = true
            LogUtils.d("VersionUpdate", ">>> 需要更新 <<< type=${if (isForced) "强制" else "普通"}, 等待首页弹窗显示")
        }
    }
}
