package com.chat.base.bean

/**
 * vip 信息
 * is_vip               是否是vip
 * vip_id               vip id
 * vip_name             vip名称
 * img                  vip图片
 * img_icon             vip标识图标
 * vip_endtime          vip到期时间
 * vip_type             vip类型
 * mounts_alias         坐骑代码
 * mounts_title         坐骑名称
 * data_card_background_alias 资料卡背景
 */
data class VipInfo(
    val is_vip: Int?,
    val vip_id: Int?,
    val vip_name: String?,
    val img: String?,
    val img_icon: String?,
    val vip_endtime: String?,
    val vip_type: String?,
    val mounts_alias: String?,
    val mounts_title: String?,
    val data_card_background_alias: String?
)
