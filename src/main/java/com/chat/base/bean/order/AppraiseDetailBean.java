package com.chat.base.bean.order;

import com.chat.base.base.im.BaseBean;

/**
 * Appraise (review) detail of an order; no field of it is read natively.
 */
public class AppraiseDetailBean extends BaseBean {
}
