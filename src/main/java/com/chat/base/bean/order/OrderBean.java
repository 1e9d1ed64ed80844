package com.chat.base.bean.order;

import com.chat.base.base.im.BaseBean;

/**
 * An order of a companion's user info (order / orders); no field of it is read.
 */
public class OrderBean extends BaseBean {
}
