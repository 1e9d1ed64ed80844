package com.chat.base.bean.order;

import com.chat.base.base.im.BaseBean;

/**
 * Order cancel reasons config; no field of it is read natively.
 */
public class CancelReasonConfigBean extends BaseBean {
}
