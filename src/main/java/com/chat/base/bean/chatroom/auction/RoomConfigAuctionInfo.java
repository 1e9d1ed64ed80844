package com.chat.base.bean.chatroom.auction;

import com.chat.base.base.im.BaseBean;

/**
 * auction_info of a room's config; no field of it is read.
 */
public class RoomConfigAuctionInfo extends BaseBean {
}
