/*
 * Subscriber for single-object responses that splits each onNext by code. Code 1 goes to onSuccess
 * with the data, code -5 goes to the three-argument onCodeError with the data, and every other
 * code goes to the two-argument onCodeError.
 */
package com.chat.base.net.subscreber;

import com.chat.base.bean.BaseResponse;
import com.chat.base.retrofit.observer.BaseSubscriber;

/**
 * Description:https回应的数据处理
 */
public abstract class ModelSubscriber<T> extends BaseSubscriber<BaseResponse<T>> {

    private static final int SUCCESS_STATE_CODE = 1;
    private static final int LOGIN_SMANTIFRAUD_STATE_ERROR_CODE = -5;

    @Override
    public void onNext(BaseResponse<T> tBaseResponse) {
        super.onNext(tBaseResponse);
        if (tBaseResponse.getCode() == SUCCESS_STATE_CODE) {
            onSuccess(tBaseResponse.getData());
        } else if (LOGIN_SMANTIFRAUD_STATE_ERROR_CODE == tBaseResponse.getCode()) {
            onCodeError(tBaseResponse.getCode(), tBaseResponse.getMsg(), tBaseResponse.getData());
        } else {
            onCodeError(tBaseResponse.getCode(), tBaseResponse.getMsg());
        }
    }

    public abstract void onSuccess(T data);

    public abstract void onCodeError(int code, String msg);

    /**
     * This is empty by default, so code -5 produces no callback unless a subclass overrides it.
     */
    public void onCodeError(int code, String msg, T data) {
    }
}
