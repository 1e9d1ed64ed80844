/*
 * Holds the fields of one chat-room gift banner and sorts it into kinds through boolean checks:
 * some compare the numeric gType, others the string type, and one the jump_alias.
 */
package com.chat.base.bean.chatroom

import android.text.TextUtils

/**
 * gType defaults to 20, so a banner built without it answers true to isPreciousDeposits.
 */
data class GiftBanner constructor(
    val type: String, val content_html: String, val suffix_title_html: String,
    val subcontent_html: String, val current_num: Int,
    val total_num: Int, val content: String, var gift_id: Int, var gType: Int = 20,
    var open: Boolean, var nobelId: Int, var nobelExperience: String,
    var nobelName: String, val icon_bgc_path: String?, val jump_alias: String,
    val jump_params: String, val jump_type: String, val suffix_title: String,
    val url_value: String, var banner_icon: String?, var guardName: String,
    var guardLevel: Int, var hasHost: Boolean, var cp_name: String?,
    var cp_value: Int, var cp_config_id: Int, var only_img: Int,
    var half_screen: Int? = 0, var gift_Name: String? = "",
    var isBag: Boolean? = false, var gift_icon: String?,
    var sponsor_avatar: String?
) {

    fun isPrivilege() = this.gType == 2
    fun isExclusive() = this.gType == 15
    fun isPreciousDeposits() = this.gType == 20
    /**
     * True only when both hold: gType 19 with only_img 0 gives false.
     */
    fun isRadom() = this.gType == 19 && this.only_img == 1
    fun isCP() = this.gType == 12
    fun isGuard() = this.gType == 11
    fun isJlt() = this.gType == 24
    /**
     * These string checks are exact and case-sensitive, so a differently cased type matches none
     * of them.
     */
    fun isMagic() = this.type == "magic"
    fun isPifu() = this.type == "effects"
    fun isHandDraw() = this.type == "graffiti"
    fun isNewGuanming() = this.type == "gift_sponsor"
    fun isLiveLottery() = !TextUtils.isEmpty(this.jump_alias) && this.jump_alias == "live_lottery"
}
