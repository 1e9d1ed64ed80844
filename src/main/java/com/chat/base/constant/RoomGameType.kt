/*
 * Maps six game type id strings to display names. The room map adds a prefix to each name except
 * id 11, which reads the same in both maps.
 */
package com.chat.base.constant

val gameTypeIds = arrayListOf("3", "4", "5", "6", "7", "11",)

val gameTypeNames: Map<String, String> = mapOf(
    "3" to "五子棋",
    "4" to "你画我猜",
    "5" to "个人娱乐",
    "6" to "谁是卧底",
    "7" to "一起游戏",
    "11" to "个人房-车队模式",
)

val roomGameTypeNames: Map<String, String> = mapOf(
    "3" to "个人厅-五子棋",
    "4" to "个人厅-你画我猜",
    "5" to "个人厅-个人娱乐",
    "6" to "个人厅-谁是卧底",
    "7" to "个人厅-一起游戏",
    "11" to "个人房-车队模式",
)
