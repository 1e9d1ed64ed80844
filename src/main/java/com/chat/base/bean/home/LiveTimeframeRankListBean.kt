package com.chat.base.bean.home

/**
 * One time frame of the live rank list; no field of it is read natively.
 */
class LiveTimeframeRankListBean
