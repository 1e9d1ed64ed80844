/*
 * Subscriber for single-object responses where failures still carry data. Code 1 sends the data to
 * onSuccess, and any other code sends code, message and that same data to onCodeError.
 */
package com.chat.base.net.subscreber;

import com.chat.base.bean.BaseResponse;
import com.chat.base.retrofit.observer.BaseSubscriber;

/**
 * Description:https回应的数据处理
 */
public abstract class ModelWithCodeDataSubscriber<T> extends BaseSubscriber<BaseResponse<T>> {

    private static final int SUCCESS_STATE_CODE = 1;

    @Override
    public void onNext(BaseResponse<T> tBaseResponse) {
        super.onNext(tBaseResponse);
        if (tBaseResponse.getCode() == SUCCESS_STATE_CODE) {
            onSuccess(tBaseResponse.getData());
        } else {
            onCodeError(tBaseResponse.getCode(), tBaseResponse.getMsg(), tBaseResponse.getData());
        }
    }

    public abstract void onSuccess(T data);

    public abstract void onCodeError(int code, String msg, T data);
}
