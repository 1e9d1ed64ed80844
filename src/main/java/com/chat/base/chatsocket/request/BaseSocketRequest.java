/*
 * Wraps a socket action name and a typed payload into one request. Device id, token and terminal
 * type are filled from login state unless LoginUtils.getBinsw() returns 1. toString renders the
 * whole object as JSON through GlobalFun.toJson2 and logs it under the WebSocket tag, except when
 * the payload is a BlindDateStep.
 */
package com.chat.base.chatsocket.request;

import com.chat.base.bean.chatroom.blinddate.BlindDateStep;
import com.chat.base.chatsocket.SocketAction;
import com.chat.base.ktx.GlobalFun;
import com.chat.base.util.LogUtils;
import com.chat.base.util.LoginUtils;
import com.google.gson.annotations.Expose;

public class BaseSocketRequest<T extends BaseRequestBean> implements SocketAction {
    @Expose
    protected String action;
    @Expose
    protected T data;
    @Expose
    protected String device_id;
    @Expose
    protected String termtyp;
    @Expose
    protected String token;

    public BaseSocketRequest(String action, T data) {
        setAction(action);
        setData(data);
        // When getBinsw() returns 1, device_id, token and termtyp stay null, and only action and
        // data are set by this constructor.
        if (LoginUtils.getBinsw() != 1) {
            setDevice_id(GlobalFun.getAndroidId());
            setToken(LoginUtils.getChatToken());
            setTermtyp("android");
        }
    }

    public String getAction() {
        return action;
    }

    public T getData() {
        return data;
    }

    public String getDevice_id() {
        return device_id;
    }

    public String getTermtyp() {
        return termtyp;
    }

    public String getToken() {
        return token;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public void setTermtyp(String termtyp) {
        this.termtyp = termtyp;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public String toString() {
        // BlindDateStep payloads are serialized without the log line; every other payload is
        // logged first and then serialized a second time for the return value.
        if (data instanceof BlindDateStep) {
            return GlobalFun.toJson2(this);
        }

        LogUtils.log("WebSocket", GlobalFun.toJson2(this));
        return GlobalFun.toJson2(this);
    }
}
