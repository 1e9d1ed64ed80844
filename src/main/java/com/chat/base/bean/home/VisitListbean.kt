package com.chat.base.bean.home

/**
 * One recent visit of the home live page; no field of it is read natively.
 */
class VisitListbean
