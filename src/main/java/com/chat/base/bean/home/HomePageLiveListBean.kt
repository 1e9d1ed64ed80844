package com.chat.base.bean.home

/**
 * list block of the home live page; no field of it is read natively.
 */
class HomePageLiveListBean
