/*
 * Holds one profile page's data as a tree of mutable properties: the outer object carries single
 * nested beans, lists of nested beans, and scalar counts and strings. Every reference property
 * starts as null and every number or flag as 0 or false, so a reader cannot tell an absent value
 * from a real zero. Each nested class is marked Serializable and has no logic of its own.
 */
package com.chat.base.bean.app

import com.chat.base.base.im.BaseBean
import com.chat.base.bean.VipInfoBean

import java.io.Serializable

class PWHomeInfoBean : BaseBean() {
    var pw_info: PwInfoBean? = null
    var sponsor: SponsorBean? = null
    var ry_info: RyInfoBean? = null
    var pw_img: List<PwImgBean>? = null
    var pw_service: List<PwServiceBean>? = null
    var discount: List<DiscountBean>? = null
    var sns_pic: List<String>? = null
    var guard: List<String>? = null
    var yellow_v: String? = null
    var prop_homepage: String? = null
    var show_photo: List<String>? = null
    /**
     * Counts and codes from here on default to 0, so a 0 read back may mean a real zero or a value
     * never filled in.
     */
    var pw_label_name = 0
    var medal_wall_has_num = 0
    var medal_wall: List<MedalWall>? = null
    var gift_wall: List<GiftWall>? = null
    var gift_manual: List<GiftManual>? = null
    var gift_wall_received_num = 0

    class DiscountBean : Serializable {
        var hour: String? = null
        var discount = 0
    }

    class GiftManual : Serializable {
        @JvmField
        var icon_path: String? = null
        var gift_name: String? = null
        @JvmField
        var send_num = 0
    }

    class GiftWall : Serializable {
        @JvmField
        var icon_path: String? = null
        var gift_name: String? = null
        /**
         * received_num is a String here, while GiftManual.send_num is an Int, so counts from the
         * two walls need converting before they can be compared or summed.
         */
        @JvmField
        var received_num: String? = null

    }

    class MedalWall : Serializable {
        var id = 0
        var title: String? = null
        @JvmField
        var path: String? = null
        @JvmField
        var is_have = 0
        var get_time = 0
        var alias: String? = null
        var medal_intro: String? = null
        var channel_type: String? = null
        var channel_url: String? = null
        var channel_begin = 0
        var channel_end = 0
        var channel_day = 0
        var channel_price = 0
        var noble_id: String? = null
        var level_id: String? = null
    }

    class PwImgBean : Serializable {
        var path: String? = null
        var ext: String? = null
        var name: String? = null
    }

    /**
     * Declared open, so other classes may extend it and inherit every profile field below.
     */
    open class PwInfoBean : Serializable {
        @JvmField
        var uid: String? = null
        var ppyw_birthday: String? = null

        /**
         * These are val with a null initializer and no constructor parameter, so Kotlin code can
         * never assign them. They stay null unless something fills the backing fields by
         * reflection. Both grades, charm included, use WealthGradeInfo.
         */
        val wealth_grade_info: WealthGradeInfo? = null
        val charm_grade_info: WealthGradeInfo? = null

        @JvmField
        var avatar: String? = null
        var new_singer_label = 0
        @JvmField
        var nickname: String? = null
        @JvmField
        var login_status = 0
        var login_status_msg: String? = null
        var font_color = 0
        @JvmField
        var sex: String? = null
        var age = 0
        var intro: String? = null
        var vip_uid = 0
        var vip_uid_icon: String? = null
        var vip_uid_bgc_icon: String? = null
        var noble: String? = null
        var noble_level = 0
        var noble_level_icon: String? = null
        var rich_level = 0
        var rich_level_name: String? = null
        var level_icon: String? = null
        var level = 0
        var compensation: Boolean? = null
        var address: String? = null
        var network_address: String? = null
        var constellation: String? = null
        var avatar_frame: String? = null
        var professional: String? = null
        var interest: String? = null
        var interest_name: String? = null
        var birthday: String? = null
        var pw_status = 0
        var credit_level = 0
        var credit_title: String? = null
        var auth_accost_forbidden = 0
        var auth_follow_forbidden = 0
        var auth_super_mystical = 0
        var follow_num = 0
        /**
         * Kotlin names the accessors of these properties isIs_follow() and setIs_follow(...), and
         * isIs_black() and setIs_black(...).
         */
        var isIs_follow = false
        var isIs_black = false
    }

    class PwServiceBean : Serializable {
        var id = 0
        var name: String? = null
        var icon: String? = null
        var price: String? = null
        var media_path: String? = null
        var media_duration = 0
        var unit: String? = null
        var order_num = 0
        var icon_path: String? = null
        var attr_name: String? = null
        var class_id = 0
        var attr: String? = null
        var attribute: String? = null
        var yiyuan_price: String? = null
        var yiyuan_condition = 0
        var isPlaying = false
        var original_price: String? = null
        var discount_value: String? = null
        var new_user_status = 0
        var new_user_price: String? = null
        var new_user_end_time: Long = 0
    }

    class RyInfoBean : Serializable {
        var userId: String? = null
        var ryToken: String? = null
    }

    class SponsorBean : Serializable {
        var sp_nickname: String? = null
        var icon_path: String? = null
    }

    /**
     * These four properties belong to the outer bean even though they are declared after the
     * nested classes.
     */
    var vip_info: VipInfoBean? = null
    var last_online: String? = null
    var room_info: RoomInfo? = null
    var yi_yuan_status = 0

    /**
     * Prints only the first eight properties. Nested beans do not override toString, so each
     * non-null one shows as class-name@hash, and a null shows as "null". With nothing set the
     * result is PWHomeInfoBean{pw_info=null, sponsor=null, ry_info=null, pw_img=null,
     * pw_service=null, discount=null, sns_pic=null, guard=null}.
     */
    override fun toString(): String {
        return "PWHomeInfoBean{" +
                "pw_info=" + pw_info +
                ", sponsor=" + sponsor +
                ", ry_info=" + ry_info +
                ", pw_img=" + pw_img +
                ", pw_service=" + pw_service +
                ", discount=" + discount +
                ", sns_pic=" + sns_pic +
                ", guard=" + guard +
                '}'
    }
}
