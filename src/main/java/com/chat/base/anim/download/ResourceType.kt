/*
 * Decides which resource packages are intercepted from download and logs them. shouldIntercept
 * checks the alias against an exclusion list first, then the numeric type against an allow-list.
 * printInterceptInfo merges three lists and reports each intercepted entry with its type name from
 * getTypeName.
 */
package com.chat.base.anim.download

import com.chat.base.bean.chatroom.ResourcesPackageBean
import com.chat.base.ktx.AppScope
import com.chat.base.util.LogUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 排除指定资源别名
 * 包含指定资源类型：
 * 1-礼物; 18-转盘抽奖; 15-主页装扮特效; 5-进场; 2-坐驾; 7-发言; 13-房间背景图; 17-许愿瓶
 */
object ResourceType {

    // 枚举映射
    private val typeNames = mapOf(
        1 to "礼物",
        2 to "坐骑",
        3 to "升级",
        4 to "牵手",
        5 to "进场",
        6 to "飞机",
        7 to "发言",
        8 to "封面",
        9 to "团战倒计时",
        10 to "团战胜利",
        11 to "电竞师小助手",
        12 to "勋章",
        13 to "房间背景图",
        14 to "动态语音特效",
        15 to "主页装扮特效",
        16 to "周星开宝箱",
        17 to "周星开宝箱",
        17 to "许愿瓶",
        18 to "转盘抽奖",
    )

    /**
     * 排除指定资源别名
     */
    private val excludedAliases = arrayOf(
        "sl", "xd", "xd2",
        "xd3","xd4","jpcg",
        "yhlp","xiangqin","lichang",
        "djssvga", "shuizhu",
        "niudan_button","niudan_egg","niudan_arm","niudan_lihua"
    )

    /**
     * 包含指定资源类型：
     * 1-礼物; 18-转盘抽奖; 15-主页装扮特效; 5-进场; 2-坐驾; 7-发言; 13-房间背景图; 17-许愿瓶
     */
    private val allowedTypes = intArrayOf(
        1,  // 礼物
        18, // 转盘抽奖
        15, // 主页装扮特效
        5,  // 进场
        2,  // 坐骑
        7,  // 发言
        13, // 房间背景图
        17,  // 周星开宝箱&&许愿瓶
    )

    @JvmStatic
    fun printInterceptInfo(
        level1: List<ResourcesPackageBean>,
        level2: List<ResourcesPackageBean>,
        level3: List<ResourcesPackageBean>
    ) {
        // This runs on an IO coroutine in AppScope, so the call returns at once and the log
        // appears later.
        AppScope.scope.launch(Dispatchers.IO) {
            // Entries keep their order: level1, then level2, then level3.
            val mutableList = mutableListOf<ResourcesPackageBean>()
            mutableList.addAll(level1)
            mutableList.addAll(level2)
            mutableList.addAll(level3)

            val sb: StringBuilder = StringBuilder()
            sb.append("拦截下载资源列表开始--\n")
            mutableList.forEach {
                if (shouldIntercept(it.type, it.alias)) {
                    sb.append("资源类型[${getTypeName(it.type)}]-资源别名[${it.alias}]-资源等级[${it.priority}]\n")
                }
            }
            sb.append("拦截下载资源列表结束--\n")
            LogUtils.log("Woho-资源包",sb)

        }
    }

    @JvmStatic
    fun getTypeName(type: String): String {
        // A non-numeric type becomes 0, which has no entry, so "abc" yields "其他类型". For "17",
        // mapOf keeps the later duplicate pair, giving "许愿瓶".
        val typeInt = type.toIntOrNull() ?: 0
        return typeNames[typeInt] ?: "其他类型"
    }


    /**
     * 检查资源是否需要拦截
     */
    @JvmStatic
    fun shouldIntercept(type: String, alias: String): Boolean {
        // 1. 检查别名是否在排除列表中
        if (alias in excludedAliases) {
            // The exclusion wins over type, so alias "sl" with type "1" is not intercepted.
            return false
        }
        // 2. 检查类型是否在允许拦截的列表中
        val typeInt = type.toIntOrNull()
        // For example, "18" is intercepted and "3" is not. A non-numeric type such as "x" falls to
        // the else branch and is intercepted.
        return if (typeInt != null) {
            typeInt in allowedTypes
        } else {
            // 非数字类型默认拦截
            true
        }
    }

}
