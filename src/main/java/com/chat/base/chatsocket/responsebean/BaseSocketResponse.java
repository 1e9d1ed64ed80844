package com.chat.base.chatsocket.responsebean;

/**
 * A received socket message split into its action and its data.
 */
public class BaseSocketResponse<T> extends BaseResponBean {
    private String action;
    private T data;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
