package com.chat.base.bean.expansion

/**
 * One slide of a home banner; no field of it is read natively.
 */
class SlideBean
