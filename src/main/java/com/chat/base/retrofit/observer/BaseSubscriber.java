/*
 * Base RxJava observer for network calls, where subclasses supply onHttpError and may override
 * onNext and onAfter. Every error is turned into an ApiException before it reaches onHttpError.
 * Both the error path and the completion path end in onAfter, which gives one hook for work after
 * a request finishes.
 */
package com.chat.base.retrofit.observer;

import android.content.Context;

import com.chat.base.retrofit.exception.ApiException;
import com.chat.base.util.Utils;

import io.reactivex.observers.DisposableObserver;

import java.lang.ref.WeakReference;

public abstract class BaseSubscriber<T> extends DisposableObserver<T> {

    //上下文
    public WeakReference<Context> contextWeakReference;

    //错误
    public abstract void onHttpError(ApiException e);

    @Override
    public void onStart() {
        // Only when a live context is held and the network is unavailable does this short-circuit
        // to onComplete, which disposes the observer and runs onAfter.
        if (contextWeakReference != null && contextWeakReference.get() != null && !Utils.isNetworkAvailable(contextWeakReference.get())) {
            //先检查网络
            onComplete();
            return;
        }
    }

    /**
     * 请求结束完毕后调用
     */
    public void onAfter() {
        return;
    }

    @Override
    public void onNext(T t) {
        return;
    }


    /**
     * Final so subclasses cannot skip the conversion: other throwables go through
     * ApiException.handleException, then onAfter runs.
     */
    @Override
    public final void onError(Throwable t) {
        t.printStackTrace(System.err);
        if (t instanceof ApiException) {
            onHttpError((ApiException) t);
        } else {
            onHttpError(ApiException.handleException(t));
        }
        onAfter();
    }

    @Override
    public void onComplete() {
        dispose();
        onAfter();
    }

    public BaseSubscriber() {
        super();
    }

    /**
     * The context is held weakly so the observer does not keep it alive; a null context leaves the
     * reference null, which turns off the network check in onStart.
     */
    public BaseSubscriber(Context context) {
        super();
        if (context != null) {
            contextWeakReference = new WeakReference<>(context);
        }
    }
}
