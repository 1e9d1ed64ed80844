package com.chat.base.bean.chatroom.requestbean;

import com.chat.base.base.im.BaseBean;

/**
 * One entry of at_user_info (a user mentioned in a room chat message); no field of it is read.
 */
public class RoomAtUserInfoBean extends BaseBean {
}
