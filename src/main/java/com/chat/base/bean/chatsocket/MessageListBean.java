package com.chat.base.bean.chatsocket;

import com.chat.base.base.im.BaseBean;

/**
 * One message of a message list collect; no field of it is read.
 */
public class MessageListBean extends BaseBean {
}
