/*
 * Subscriber for unpaged list responses that sorts each onNext into one of three callbacks by code
 * and list size, after BaseSubscriber.onNext has run.
 */
package com.chat.base.net.subscreber;

import com.chat.base.net.response.ArrayResponse;
import com.chat.base.retrofit.observer.BaseSubscriber;

import java.util.List;

/**
 * Description:https回应的数据处理
 */
public abstract class ArraySubscriber<T> extends BaseSubscriber<ArrayResponse<T>> {

    @Override
    public void onNext(ArrayResponse<T> tArrayResponse) {
        super.onNext(tArrayResponse);
        // Code 1 means success. Both a null and an empty list go to onNoData, so onSuccess always
        // receives at least one item.
        if (tArrayResponse.getCode() == 1) {
            if (tArrayResponse.getData() == null) {
                onNoData();
            } else if (tArrayResponse.getData().size() > 0) {
                onSuccess(tArrayResponse.getData());
            } else {
                onNoData();
            }
        } else {
            onCodeError(tArrayResponse.getCode(), tArrayResponse.getMsg());
        }
    }

    public abstract void onSuccess(List<T> datas);

    public abstract void onNoData();

    public abstract void onCodeError(int code, String msg);
}
