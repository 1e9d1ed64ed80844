/*
 * Subscriber for list responses that takes an IBaseView and lambdas instead of abstract callbacks.
 * onStart shows the view's loading indicator and onAfter hides it. Code 1 hands the list to the
 * success consumer, while other codes and HTTP errors toast the message and then go to the
 * optional error consumer.
 */
package com.chat.base.net.subscreber;

import com.chat.base.base.im.ibase.IBaseView;
import com.chat.base.net.response.ArrayResponse;
import com.chat.base.retrofit.exception.ApiException;
import com.chat.base.retrofit.observer.BaseSubscriber;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:https回应的数据处理
 */
public class ArraySubscriberPlus<T> extends BaseSubscriber<ArrayResponse<T>> {
    private Consumer<List<T>> success;
    private IBaseView view;
    private Consumer<Throwable> error;


    public ArraySubscriberPlus(IBaseView view, Consumer<List<T>> success) {
        this.view = view;
        this.success = success;
    }

    public ArraySubscriberPlus(IBaseView view, Consumer<List<T>> success, Consumer<Throwable> error) {
        this.view = view;
        this.success = success;
        this.error = error;
    }

    /**
     * An exception from the success consumer is printed and swallowed, so it never reaches the
     * error path.
     */
    private void trySuccess(List<T> entity) {
        try {
            success.accept(entity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The toast shows even when no error consumer was given.
     */
    private void tryError(Throwable e) {
        view.msgToast(e.getMessage());
        if (error == null) {
            return;
        }
        try {

            error.accept(e);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    @Override
    public void onNext(ArrayResponse<T> tBaseResponse) {
        if (tBaseResponse.getCode() == 1) {
            List<T> datas = tBaseResponse.getData();
            // A null list is replaced by an empty ArrayList, so the consumer never receives null.
            trySuccess(datas == null ? new ArrayList<>() : datas);
        } else {
            // A server failure is wrapped as an ApiException carrying the code, matching the type
            // onHttpError passes in.
            tryError(new ApiException(new RuntimeException(tBaseResponse.getMsg()), tBaseResponse.getCode()));
        }
    }

    @Override
    public void onAfter() {
        super.onAfter();
        view.hideLoading();
    }


    @Override
    public void onStart() {
        super.onStart();
        view.showLoading();
    }

    @Override
    public void onHttpError(ApiException apiException) {
        tryError(apiException);
    }


}
