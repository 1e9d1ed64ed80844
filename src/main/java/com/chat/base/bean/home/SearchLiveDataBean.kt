/*
 * Holds one page of live search results with paging counts, a SearchBannerBean and an is_kol
 * string.
 */
package com.chat.base.bean.home

import com.chat.base.bean.main.SearchBannerBean

data class SearchLiveDataBean(
    val current_page: Int,
    val data: List<HomeLiveListItemBean>,
    val last_page: Int,
    val per_page: Int,
    val search: SearchBannerBean,
    val total: Int,
    val is_kol:String
)
