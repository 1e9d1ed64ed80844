package com.chat.base.bean.chatroom;

import com.chat.base.base.im.BaseBean;

/**
 * One room of a search or next_item list; no field of it is read natively.
 */
public class RoomListBean extends BaseBean {
}
