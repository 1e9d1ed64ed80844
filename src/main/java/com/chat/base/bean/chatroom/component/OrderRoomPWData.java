/*
 * Adds roomId, order_count and micNum to the inherited bean; canAcceptOrder is false only when
 * login_status is 3.
 */
package com.chat.base.bean.chatroom.component;

import com.chat.base.bean.app.PWHomeInfoBean;

public class OrderRoomPWData extends PWHomeInfoBean.PwInfoBean{

    public String roomId;
    public int order_count; //订单数量
    public int micNum;

    public boolean canAcceptOrder(){
        return login_status != 3;
    }
}
