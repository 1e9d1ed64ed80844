package com.chat.base.bean.chatroom;

import com.chat.base.base.im.BaseBean;

/**
 * Gift-id request event taken by NewGiftVM.getGiftId; it carries no field.
 */
public class SendGetGiftBean extends BaseBean {
}
