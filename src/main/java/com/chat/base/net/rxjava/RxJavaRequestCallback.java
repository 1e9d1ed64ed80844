/*
 * Callback that RxJavaRequestUtils drives: onStart before subscribing, then onSuccess or onError,
 * and onStop once the stream completes or fails.
 */
package com.chat.base.net.rxjava;

import com.chat.base.retrofit.exception.ApiException;

public abstract class RxJavaRequestCallback<T> {



    public void onStart() {
    }

    public abstract void onSuccess(T data);

    public abstract void onError(ApiException exception);

    public void onStop() {
    }

}
