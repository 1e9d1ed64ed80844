/*
 * Stores one int count and two int flags, and exposes the two flags as booleans.
 */
package com.chat.base.bean;

import com.chat.base.base.im.BaseBean;

public class LoveBellBaseInfo extends BaseBean {

    private int cp_card_num;
    private int is_grab_order;
    private int is_voice_chat;

    public int getCp_card_num() {
        return cp_card_num;
    }

    /**
     * Only a stored 1 reads as true; 0, 2 or a negative value all read as false. isIs_voice_chat
     * follows the same rule.
     */
    public boolean isIs_grab_order() {
        return is_grab_order == 1;
    }

    public boolean isIs_voice_chat() {
        return is_voice_chat == 1;
    }

    public void setCp_card_num(int cp_card_num) {
        this.cp_card_num = cp_card_num;
    }

    public void setIs_grab_order(int is_grab_order) {
        this.is_grab_order = is_grab_order;
    }

    public void setIs_voice_chat(int is_voice_chat) {
        this.is_voice_chat = is_voice_chat;
    }
}
