package com.chat.base.bean.home;

import com.chat.base.base.im.BaseBean;

/**
 * Order-grabbing list pushed over the socket and re-posted on EventBus; no field of it is read.
 */
public class RobBean extends BaseBean {
}
