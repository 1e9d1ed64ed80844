/*
 * Holds a room's blind-date settings: a string amount in light_up_diamond and a WitnessLove record
 * in best_king. Each field is read and written only through its plain getter and setter.
 */
package com.chat.base.bean.chatroom.auction;

import com.chat.base.base.im.BaseBean;
import com.chat.base.bean.chatroom.blinddate.WitnessLove;

public class RoomConfigBlindDateInfo extends BaseBean {

    private String light_up_diamond;  //珍珠
    private WitnessLove best_king;


    public WitnessLove getBest_king() {
        return best_king;
    }

    public void setBest_king(WitnessLove best_king) {
        this.best_king = best_king;
    }

    public String getLight_up_diamond() {
        return light_up_diamond;
    }

    public void setLight_up_diamond(String light_up_diamond) {
        this.light_up_diamond = light_up_diamond;
    }

}
