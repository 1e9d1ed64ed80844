/*
 * Adds diamond, gold_bean and first_recharge fields to the generic response, which carries code,
 * message, success and data.
 */
package com.chat.base.bean;

public class GiftModelResponseBean<T> extends BaseResponse<T> {

    public String diamond;

    public String gold_bean;

    public int first_recharge;

    /**
     * Defaults to code 0, an empty message, not successful and no data.
     */
    public GiftModelResponseBean() {
        this(0, "", false, null);
    }

    public GiftModelResponseBean(int code, String message, boolean success, T data) {
        super(code, message, success, data);
    }
}
