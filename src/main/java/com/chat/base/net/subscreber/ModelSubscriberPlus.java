/*
 * ModelSubscriber driven by an IBaseView and consumers rather than by subclassing. onStart
 * optionally shows loading and onAfter hides it. Code 1 feeds customSuccess with the whole
 * response and success with its data. Other codes and HTTP errors toast the message and pass an
 * ApiException to the optional error consumer. The setters return this so they can be chained
 * after construction.
 */
package com.chat.base.net.subscreber;

import com.chat.base.base.im.ibase.IBaseView;
import com.chat.base.bean.BaseResponse;
import com.chat.base.retrofit.exception.ApiException;

import io.reactivex.functions.Consumer;

/**
 * Description:https回应的数据处理
 */
public class ModelSubscriberPlus<T> extends ModelSubscriber<T> {
    private Consumer<T> success;
    private IBaseView view;
    private Consumer<Throwable> error;
    private Consumer<BaseResponse<T>> customSuccess;
    /**
     * Only the four-argument constructor can turn the loading indicator off.
     */
    private boolean isShowLoging = true;

    public ModelSubscriberPlus(IBaseView view, Consumer<T> success) {
        this.view = view;
        this.success = success;
    }

    /**
     * Leaves view, success and error unset, and setView can supply a view afterwards.
     */
    public ModelSubscriberPlus(Consumer<BaseResponse<T>> customSuccess) {
        this.customSuccess = customSuccess;
    }

    public ModelSubscriberPlus(IBaseView view, Consumer<T> success, Consumer<Throwable> error) {
        this.view = view;
        this.success = success;
        this.error = error;
    }

    public ModelSubscriberPlus(IBaseView view, Consumer<T> success, Consumer<Throwable> error, boolean isShowLoging) {
        this.view = view;
        this.success = success;
        this.error = error;
        this.isShowLoging = isShowLoging;
    }

    private void onCustomSuccess(BaseResponse<T> entity) {
        try {

            customSuccess.accept(entity);
        } catch (Exception e) {
            e.printStackTrace();
            // The consumer's exception is printed and then passed to this subscriber's onError.
            onError(e);
        }
    }

    @Override
    public void onSuccess(T entity) {
        try {
            success.accept(entity);
        } catch (Exception e) {
            e.printStackTrace();
            onError(e);
        }
    }

    @Override
    public void onCodeError(int code, String msg) {
        view.msgToast(msg);
        // Wraps the server message in a RuntimeException inside an ApiException carrying the code,
        // so the error consumer sees the same type as for HTTP errors.
        onErrorInternal(new ApiException(new RuntimeException(msg), code));
    }

    @Override
    public void onHttpError(ApiException apiException) {
        view.msgToast(apiException.getMessage());
        onErrorInternal(apiException);
    }

    private void onErrorInternal(Throwable e) {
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
    public void onNext(BaseResponse<T> tBaseResponse) {
        // Replaces ModelSubscriber.onNext without calling super, so code -5 reaches the
        // two-argument onCodeError like any other failure. When both consumers are set,
        // customSuccess runs first.
        if (tBaseResponse.getCode() == 1) {
            if (customSuccess != null) {
                onCustomSuccess(tBaseResponse);
            }
            if (success != null) {
                onSuccess(tBaseResponse.getData());
            }
        } else {
            onCodeError(tBaseResponse.getCode(), tBaseResponse.getMsg());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (isShowLoging) {
            view.showLoading();
        }
    }

    @Override
    public void onAfter() {
        super.onAfter();
        view.hideLoading();
    }


    public ModelSubscriberPlus setSuccess(Consumer<T> success) {
        this.success = success;
        return this;
    }

    public ModelSubscriberPlus setError(Consumer<Throwable> error) {
        this.error = error;
        return this;
    }

    public ModelSubscriberPlus setView(IBaseView view) {
        this.view = view;
        return this;
    }
}
