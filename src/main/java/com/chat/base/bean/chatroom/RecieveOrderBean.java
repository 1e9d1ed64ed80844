package com.chat.base.bean.chatroom;

import com.chat.base.base.im.BaseBean;

/**
 * orders_info of an invalid_user_push_order socket message; the handler gets it, or an empty one when data has no orders_info.
 */
public class RecieveOrderBean extends BaseBean {
}
