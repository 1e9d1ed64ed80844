/*
 * Maps message type keys to numeric type codes for two locations. The companion's init pairs
 * typeKeys with primaryCodes and secondaryCodes by index and fills two HashMaps, once, when the
 * class is first used. getTypeCode, and its alias getUserType, then looks a key up in the table
 * chosen by location. allTypes is a separate list that getAllTypes returns and the lookup never
 * reads, so keys such as "task" are listed there but resolve to 0.
 */
package com.chat.base.db.config

import android.util.Log

class MsgType {
    companion object {

        private val typeCodesPrimary = HashMap<String, Int>()
        private val typeCodesSecondary = HashMap<String, Int>()
        /**
         * getAllTypes returns this array itself, not a copy, so a write through the returned array
         * is seen by every later caller.
         */
        private val allTypes = arrayOf(
            "text",
            "image",
            "voice",
            "gift",
            "phone",
            "admin_gift",
            "chat_room",
            "share",
            "share_user",
            "task",
            "chatbox_trueWord_start",
            "chatbox_trueWord_answer",
            "chatbox_szdmx_invite",
            "chatbox_szdmx_throw",
            "chatbox_szdmx_over",
            "one",
            "admin",
            "praised",
            "notice",
            "voice_chat",
            "visit",
            "chatbox_szdmx_overdue",
            "union",
            "game_type_gobang",
            "game_type_draw_guess",
            "cp_invitation",
            "cp_invitation_operation",
            "gang_up",
            "game_type_undercover",
            "cp_invitation_success",
            "no_telephone",
            "game_type_personal",
            "live",
            "live_room",
            "game_type_together_play",
            "gift_greeting",
            "game_type_car_play",
            "one_chat_common_message",
            "gift_wall",
            "one_chat_mute_message",
            "pw_heart",
            "pw_recommand",
            "json_text"
        )
        /**
         * typeKeys, primaryCodes and secondaryCodes are matched by index and must keep the same
         * length. init reads both code arrays at every typeKeys index, so a shorter code array
         * throws while the class initializes. For example, index 1, "image", gets 1102 and 2102.
         */
        private val typeKeys = arrayOf(
            "text",
            "image",
            "voice",
            "gift",
            "phone",
            "admin_gift",
            "chat_room",
            "share",
            "share_user",
            "chatbox_trueWord_start",
            "chatbox_trueWord_answer",
            "chatbox_szdmx_invite",
            "chatbox_szdmx_throw",
            "chatbox_szdmx_over",
            "game_type_gobang",
            "system_warning",
            "cp_invitation",
            "gang_up",
            "game_type_undercover",
            "no_telephone",
            "game_type_personal",
            "live_room",
            "game_type_together_play",
            "gift_greeting",
            "game_type_car_play",
            "json_text",
        )
        /**
         * Codes repeat: game_type_personal, live_room and game_type_together_play all get 1115, as
         * gang_up does. A code therefore cannot be mapped back to a single key.
         */
        private val primaryCodes = intArrayOf(
            1101,
            1102,
            1103,
            1104,
            1105,
            1106,
            1107,
            1121,
            1122,
            1109,
            1110,
            1111,
            1112,
            3104,
            1113,
            3205,
            1114,
            1115,
            1116,
            1117,
            1115,
            1115,
            1115,
            1118,
            2119,
            1119
        )
        /**
         * chatbox_szdmx_over (3104) and system_warning (3205) have the same code here as in
         * primaryCodes, so their code does not depend on location.
         */
        private val secondaryCodes = intArrayOf(
            2101,
            2102,
            2103,
            2104,
            2105,
            2106,
            2107,
            2122,
            2123,
            2109,
            2110,
            2111,
            2112,
            3104,
            2113,
            3205,
            2114,
            2115,
            2116,
            2117,
            2115,
            2115,
            2115,
            2118,
            2120,
            1120
        )


        init {
            for (i in typeKeys.indices) {
                typeCodesPrimary[typeKeys[i]] = primaryCodes[i]
                typeCodesSecondary[typeKeys[i]] = secondaryCodes[i]
            }
        }


        fun getAllTypes(): Array<String> {
            return allTypes
        }

        /** A message's user_type: the code of its type for its location (getTypeCode). */
        fun getUserType(location: Int, msgType: String): Int = getTypeCode(location, msgType)

        // location 1 and 2 pick the primary and secondary code tables
        fun getTypeCode(location: Int, typeKey: String): Int {
            val typeCode: Int?
            try {
                // Examples: (1, "image") gives 1102, (2, "image") gives 2102 and (3,
                // "system_warning") gives 3205. (3, "image") gives 0, because any location other
                // than 1 or 2 knows only system_warning.
                typeCode = when (location) {
                    1 -> typeCodesPrimary[typeKey]
                    2 -> typeCodesSecondary[typeKey]
                    else -> {
                        if (typeKey == "system_warning") {
                            3205
                        } else 0
                    }
                }
                // A key missing from the chosen table, such as "task", comes back as null and is
                // returned as 0, the same result as an unknown location.
                return typeCode ?: 0
            } catch (e: Exception) {
                // Any exception is logged with both tables and the arguments, and 0 is returned.
                Log.e("MsgType", "类型不匹配 $typeCodesPrimary; $typeCodesSecondary,$location, $typeKey$e")
                return 0
            }
        }

    }
}
