/*
 * Subscriber for responses where only the message matters. Code 1 passes the message text to
 * onSuccess, any other code passes code and message to onCodeError, and the data field is never
 * read.
 */
package com.chat.base.net.subscreber;

import com.chat.base.bean.BaseResponse;
import com.chat.base.retrofit.observer.BaseSubscriber;

/**
 * Description:https回应的数据处理
 */
public abstract class MsgSubscriber extends BaseSubscriber<BaseResponse> {

    @Override
    public void onNext(BaseResponse baseResponse) {
        super.onNext(baseResponse);
        if (baseResponse.getCode() == 1) {
            onSuccess(baseResponse.getMsg());
        } else {
            onCodeError(baseResponse.getCode(), baseResponse.getMsg());
        }
    }

    public abstract void onSuccess(String msg);

    public abstract void onCodeError(int code, String msg);
}
