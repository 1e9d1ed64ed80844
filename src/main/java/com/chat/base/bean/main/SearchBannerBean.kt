package com.chat.base.bean.main

/**
 * search block of a live search page; no field of it is read natively.
 */
class SearchBannerBean
