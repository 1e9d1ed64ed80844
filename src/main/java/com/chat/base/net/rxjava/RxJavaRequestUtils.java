/*
 * Runs an Observable on the io scheduler, delivers its results on the Android main thread, and
 * turns them into RxJavaRequestCallback calls through an anonymous MSubscriber. rxJavaRequest
 * unwraps a BaseResponse and reports a non-success body as an error, while rxJavaRequestSpecial
 * passes each item straight through. Both call callback.onStart synchronously before subscribing.
 * Both route completion and failure through onAfter to callback.onStop, and both return the
 * subscriber as a Disposable the caller can cancel.
 */
package com.chat.base.net.rxjava;

import com.chat.base.bean.BaseResponse;
import com.chat.base.net.subscreber.MSubscriber;
import com.chat.base.retrofit.exception.ApiException;
import com.chat.base.retrofit.exception.ServerException;
import com.chat.base.util.LogUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class RxJavaRequestUtils {

    public static <T> Disposable rxJavaRequest(Observable<BaseResponse<T>> observable, RxJavaRequestCallback<T> callback) {
        // A null observable returns null before onStart runs, so the callback gets no calls at
        // all.
        if (observable == null) {
            return null;
        }

        if (callback != null) {
            callback.onStart();
        }

        MSubscriber<BaseResponse<T>> subscriber = new MSubscriber<BaseResponse<T>>() {
            @Override
            public void onSuccess(BaseResponse<T> data) {
                // A body whose isSuccess is false becomes a ServerException carrying the server
                // code and message. ApiException.handleException then normalizes it, so the
                // callback sees server failures in the same type as transport failures.
                if (data.isSuccess()) {
                    if (callback != null) {
                        callback.onSuccess(data.getData());
                    }
                } else {
                    if (callback != null) {
                        ServerException serverException = new ServerException(data.getCode(), data.getMsg());
                        callback.onError(ApiException.handleException(serverException));
                    }
                }
                LogUtils.d("TAG", "-------rxJavaRequest onSuccess, data=" + data);
            }

            @Override
            public void onAfter() {
                LogUtils.d("TAG", "-------rxJavaRequest onAfter");
                super.onAfter();
                if (callback != null) {
                    callback.onStop();
                }
            }

            @Override
            public void onError(Throwable t) {
                // MSubscriber.onError calls onAfter, so callback.onStop runs before
                // callback.onError here.
                super.onError(t);
                if (callback != null) {
                    callback.onError(ApiException.handleException(t));
                }
            }
        };

        // subscribeOn(io) keeps the request off the calling thread, and observeOn(mainThread)
        // makes every callback after onStart run on the main thread.
        observable.subscribeOn(Schedulers.io())
                .doOnError((throwable) -> {

                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);

        return subscriber;
    }

    /**
     * Same pipeline as rxJavaRequest but without a BaseResponse check: every emitted item goes to
     * onSuccess, and only stream errors reach onError.
     */
    public static <T> Disposable rxJavaRequestSpecial(Observable<T> observable, RxJavaRequestCallback<T> callback) {
        if (observable == null) {
            return null;
        }

        if (callback != null) {
            callback.onStart();
        }

        MSubscriber<T> subscriber = new MSubscriber<T>() {
            @Override
            public void onSuccess(T data) {
                if (callback != null) {
                    callback.onSuccess(data);
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
                if (callback != null) {
                    callback.onStop();
                }
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                if (callback != null) {
                    callback.onError(ApiException.handleException(t));
                }
            }
        };

        observable.subscribeOn(Schedulers.io())
                .doOnError((throwable) -> {

                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);

        return subscriber;
    }

}
