/*
 * Wraps a slide list as one adapter entry whose item type is always the fixed banner constant,
 * 101.
 */
package com.chat.base.bean.home

import com.chad.brvah.adapter.base.entity.MultiItemEntity
import com.chat.base.bean.expansion.SlideBean

data class HomeBannerBean(
    val listData: List<SlideBean>,
) : MultiItemEntity {
    override val itemType: Int
        get() = TYPE_BANNER

    companion object {
        const val TYPE_BANNER = 101
    }
}
