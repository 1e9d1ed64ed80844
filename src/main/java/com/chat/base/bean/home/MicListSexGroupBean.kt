package com.chat.base.bean.home

/**
 * Mic users grouped by sex of a recommended room; no field of it is read natively.
 */
class MicListSexGroupBean
