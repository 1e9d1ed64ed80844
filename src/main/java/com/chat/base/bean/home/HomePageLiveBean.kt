/*
 * Bundles the home page live sections in one data class; only list can be reassigned.
 */
package com.chat.base.bean.home

data class HomePageLiveBean(
    var list: HomePageLiveListBean,
    val new_anchor: Int,
    val visit_list: List<VisitListbean>,
    val recommend_list: List<HomeLiveListItemBean>,
    val liveTimeframeRank: List<LiveTimeframeRankListBean>
)
