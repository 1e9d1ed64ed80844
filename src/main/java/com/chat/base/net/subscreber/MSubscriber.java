/*
 * DisposableObserver that forwards each item to onSuccess. It brackets the stream with onBefore at
 * subscription and onAfter on either completion or error, so subclasses get a single teardown
 * hook.
 */
package com.chat.base.net.subscreber;

import io.reactivex.observers.DisposableObserver;

public abstract class MSubscriber<T> extends DisposableObserver<T> {

    @Override
    public void onStart() {
        super.onStart();
        onBefore();
    }

    @Override
    public void onComplete() {
        dispose();
        onAfter();
    }

    @Override
    public void onError(Throwable e) {
        onAfter();
    }

    public void onBefore() {
    }

    public void onAfter() {
    }

    @Override
    public void onNext(T data) {
        onSuccess(data);
    }

    public abstract void onSuccess(T data);

}
