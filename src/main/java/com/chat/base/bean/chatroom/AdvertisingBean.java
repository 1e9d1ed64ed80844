package com.chat.base.bean.chatroom;

import com.chat.base.base.im.BaseBean;

/**
 * Advert block of a chat room list page; handed to ChatRoomListSubscriber.onAdSuccess, no field of it is read.
 */
public class AdvertisingBean extends BaseBean {
}
