/*
 * Base presenter holding the view and a list of RxJava Disposables. onDestroy disposes every
 * non-null entry not already disposed, so subscriptions must be added to linkedList to be released
 * here.
 */
package com.chat.base.base.im;

import com.chat.base.base.im.ibase.IBasePresenter;
import com.chat.base.base.im.ibase.IBaseView;
import com.chat.base.util.LogUtils;

import io.reactivex.disposables.Disposable;

import java.util.LinkedList;

/**
 * 功能说明:MvpPresenter基类
 * <p>
 * 将RxJava订阅的Disposable.dispose放在Presenter的onDestroy中
 */
public abstract class BasePresenter<V extends IBaseView> implements IBasePresenter {
    public String Tag = getClass().getSimpleName();
    /**
     * This constructor leaves mView and linkedList null, so onDestroy then does nothing.
     */
    public BasePresenter() {
    }
    protected V mView;
    protected LinkedList<Disposable> linkedList;
    public BasePresenter(V mView) {
        this.mView = mView;
        linkedList = new LinkedList<>();
    }
    @Override
    public void onDestroy() {
        if (linkedList != null && linkedList.size() > 0) {
            for (Disposable disposable : linkedList) {
                if (disposable != null) {
                    if (!disposable.isDisposed()) {
                        disposable.dispose();
                        LogUtils.logDebug(Tag, "disposSuccess");
                    }
                }
            }
        }
    }
}
