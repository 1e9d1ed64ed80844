/*
 * Subscriber for paged list responses. Code 1 with a non-empty inner list goes to onSuccess, code
 * 1 with a null or empty inner list goes to onNoData, and any other code goes to onCodeError.
 */
package com.chat.base.net.subscreber;

import com.chat.base.net.response.ArrayPageResponse;
import com.chat.base.retrofit.observer.BaseSubscriber;

import java.util.List;

/**
 * Description:https回应的数据处理,带分页
 */
public abstract class ArrayPageSubscriber<T> extends BaseSubscriber<ArrayPageResponse<T>> {

    @Override
    public void onNext(ArrayPageResponse<T> tBaseResponse) {
        super.onNext(tBaseResponse);
        if (tBaseResponse.getCode() == 1) {
            // If the page wrapper itself is null, no callback fires, unlike a null list inside it.
            if (tBaseResponse.getData() != null) {
                if (tBaseResponse.getData().getData() != null && tBaseResponse.getData().getData().size() > 0) {
                    onSuccess(tBaseResponse.getData().getData());
                } else {
                    onNoData();
                }

            }

        } else {
            onCodeError(tBaseResponse.getCode(), tBaseResponse.getMsg());
        }
    }

    public abstract void onSuccess(List<T> datas);

    public abstract void onNoData();

    public abstract void onCodeError(int code, String msg);
}
