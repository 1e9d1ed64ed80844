/*
 * Describes one step of a blind-date room flow and is sent as a socket request body. The @Expose
 * flags take effect only when Gson filters on them: step, location and pw_uid are written and
 * read, room_id is only written, and message, the lamp status map and location_deng are only read.
 * The companion holds the step codes and lamp states and turns a lamp state into its label.
 */
package com.chat.base.bean.chatroom.blinddate

import com.chat.base.chatsocket.request.BaseRequestBean
import com.google.gson.annotations.Expose

data class BlindDateStep(
    @Expose(deserialize = false)
    val room_id: String,
    @Expose
    val step: Int, //步骤
    @Expose
    val location: Int,//选择的位置
    @Expose(serialize = false)
    val message: String,
    @Expose(serialize = false)
    val deng_location_status: Map<String, Int>,
    @Expose
    val pw_uid: String,
    @Expose(serialize = false)
    val location_deng: Int = 0
) :
    BaseRequestBean() {

    companion object {
        // 第一步步骤
        const val STEP_SIT_DOWN = 1 //坐下动作

        const val STEP_SELECT_HEARTBEAT = 2 //选择心动类型提交步骤

        const val STEP_FAQ = 3//闯关问答步骤

        const val STEP_INVERSE = 4 //反手提交步骤

        // 第二步步骤
        const val STEP_SHOW_HEARTBEAT = 5//心动展示步骤

        const val STEP_WITNESS_LOVE = 6//见证真爱

        const val STEP_WITNESS_SUCCESS = 7//见证成功

        const val STEP_WITNESS_FAIL = 8//见证失败

        // 灯的状态列表
        const val LAMP_SELF_OFF = -1 //灭灯
        const val LAMP_INVERSE_OFF = -2 //被灭灯

        const val LAMP_LIGHT = 1 //亮灯

        const val LAMP_BLAST = 2 //爆炸

        /**
         * Only -1, 1 and 2 have their own branches, so LAMP_INVERSE_OFF (-2) and any unknown code,
         * such as 0, get the else label.
         */
        fun getLightByState(state: Int): String {
            return when (state) {
                LAMP_SELF_OFF -> "灭灯"
                LAMP_LIGHT -> "亮灯"
                LAMP_BLAST -> "爆灯"
                else -> "被灭灯"
            }
        }
    }


}
