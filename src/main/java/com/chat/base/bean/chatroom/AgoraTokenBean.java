/*
 * Carries a pair of token strings, token and opposite_token, through plain getters and setters,
 * and each stays null until its setter runs.
 */
package com.chat.base.bean.chatroom;

import com.chat.base.base.im.BaseBean;

public class AgoraTokenBean extends BaseBean {

    private String opposite_token;
    private String token;

    public String getOpposite_token() {
        return opposite_token;
    }

    public String getToken() {
        return token;
    }

    public void setOpposite_token(String opposite_token) {
        this.opposite_token = opposite_token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
