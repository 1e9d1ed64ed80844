/*
 * Holds one row of a home live-room list for a multi-type adapter. The row's `type` field is
 * returned as `itemType`, so the adapter picks a layout from the `ItemType` constants. A row can
 * be filled field by field or copied from a search result through `conversionData`. The is-methods
 * read string flags where only "1" counts as set.
 */
package com.chat.base.bean.home

import android.text.TextUtils
import com.chad.brvah.adapter.base.entity.MultiItemEntity
import com.chat.base.bean.main.SearchResultBean

data class HomeLiveListItemBean(
    var room_owner: String = "",
    var show_state: String = "1",//1为直播间 2为官方公告
    var host_nickname: String = "",//主播名称
    var room_id: String = "0",
    var room_name: String = "",
    var thumb_path: String = "",
    var live_type: String = "",//1为语言直播 2为视频直播
    var room_type: String = "",//1官方房间 2月赛 3周赛
    var room_number: String = "",
    var red_packet_state: String = "",
    var app_border_pic:String = "",//边框图
    var pk_state:String = "",
    var join_wheat_state:String = "",//是否在麦上
    var type: Int = ItemType.DATATYPE,
    val nickname:String = "",//所有者名称
    var sex:String = "",
    var hot_score:String = "",
    var pk_champion:Int = 0,//是否是pk赢家，0否，1是
    var month_rank:Int = 0,
    var week_rank:Int = 0,
    var admin_set_label_img:String = "",
    var list:List<HomeLiveListItemBean> = ArrayList(),
    //刷新数据的时间
    var times: List<LiveTimeframeRankListBean> = ArrayList(),
    var visit_list:List<VisitListbean>  = ArrayList(),
    var index:Int = 0,
) : MultiItemEntity {
    /**
     * Reads `type` on each call, so changing `type` later changes the layout the adapter picks;
     * the default is `DATATYPE`, 5.
     */
    override val itemType: Int
        get() = type

    /**
     * The values 1 to 5 differ, so each picks one layout, and `type` should hold one of them.
     */
    object ItemType{
        val TIMETYPE = 1
        val RECORDTYPE = 2
        val NEWTYPE = 3
        val GUESSLIKETYPE = 4//猜你喜欢/推荐
        val DATATYPE = 5
    }

    /**
     * Copies only nine fields, and all other fields keep their values. A null item or null field
     * gives "", so `room_id` becomes "" rather than its default "0". `room_number` is turned into
     * text with `toString`.
     */
    fun conversionData(item: SearchResultBean.RecData?){
        this.room_id = item?.room_id?:""
        this.pk_state = item?.pk_state?:""//是否处于pk状态
        this.host_nickname = item?.host_nickname?:""//主播名称
        this.room_name = item?.room_name?:""
        this.room_number = item?.room_number?.toString()?:""
        this.live_type = item?.live_type?:""
        this.room_owner = item?.room_owner?:""
        this.thumb_path = item?.room_thumb?:""
        this.join_wheat_state = item?.join_wheat_state?:""

    }

    /**
     * `TextUtils.equals` compares by content, so "", "0" or any value other than "1" reads as
     * false; `isPK` and `isRedPackage` follow the same rule.
     */
    fun isLine():Boolean{
        return TextUtils.equals(this.join_wheat_state,"1")
    }

    fun isPK():Boolean{
        return TextUtils.equals(this.pk_state,"1")
    }

    fun isRedPackage():Boolean{
        return TextUtils.equals(this.red_packet_state,"1")
    }
}
