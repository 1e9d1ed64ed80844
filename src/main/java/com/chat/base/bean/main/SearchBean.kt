package com.chat.base.bean.main

/**
 * One user of a search result; no field of it is read natively.
 */
class SearchBean
