package com.chat.base.bean.chatroom;

import com.chat.base.base.im.BaseBean;

/**
 * One recommended room of pw/app/api/v3/recommendRoom.json; no field of it is read natively.
 */
public class RecommendRoomInfo extends BaseBean {
}
