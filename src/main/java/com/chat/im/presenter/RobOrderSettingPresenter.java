/*
 * Fetches a RobOrderBean through sendFlashOrderLists and sends changes through setFlashOrder, both
 * on the main API service, reporting results to the rob-order settings view. loadFlashOrderList
 * shows the returned bean or toasts the error. setFlashOrder toasts the server's reply and reports
 * failures to a caller-supplied Callback. Both methods add their subscriber to the base
 * presenter's linkedList and receive callbacks on the main thread.
 */
package com.chat.im.presenter;

import com.chat.base.api.ApiInterface;
import com.chat.base.base.im.BasePresenter;
import com.chat.base.bean.message.RobOrderBean;
import com.chat.base.listener.Callback;
import com.chat.base.net.RetrofitEngine;
import com.chat.base.net.subscreber.ModelSubscriber;
import com.chat.base.net.subscreber.MsgSubscriber;
import com.chat.base.retrofit.exception.ApiException;
import com.chat.im.contract.RobOrderSettingContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class RobOrderSettingPresenter extends BasePresenter<RobOrderSettingContract.RobOrderSettingView> implements RobOrderSettingContract.RobOrderSettingPresenter {

    public RobOrderSettingPresenter(RobOrderSettingContract.RobOrderSettingView view) {
        super(view);
    }

    /**
     * The caller's params go unchanged to sendFlashOrderLists, and success is shown through
     * showRobOrder.
     */
    public void loadFlashOrderList(Map<String, String> params) {
        ModelSubscriber<RobOrderBean> subscriber = new ModelSubscriber<RobOrderBean>() {
            @Override
            public void onSuccess(RobOrderBean data) {
                mView.showRobOrder(data);
            }

            @Override
            public void onHttpError(ApiException e) {
                mView.msgToast(e.getMessage());
            }

            @Override
            public void onCodeError(int code, String msg) {
                // Only the message is shown here; the code is dropped, unlike in setFlashOrder,
                // which passes it to the callback.
                mView.msgToast(msg);
            }
        };
        linkedList.add(subscriber);
        RetrofitEngine.createService(ApiInterface.class)
                .sendFlashOrderLists(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * The callback is invoked only on failure, so it must be non-null whenever the request can
     * fail; success never reaches it.
     */
    public void setFlashOrder(Map<String, String> params, Callback callback) {
        MsgSubscriber subscriber = new MsgSubscriber() {
            @Override
            public void onSuccess(String s) {
                mView.msgToast(s);
                // After the success message, the view is told to show its empty state.
                mView.showRobOrderEmpty();
            }

            @Override
            public void onHttpError(ApiException e) {
                mView.msgToast(e.getMessage());
                // An HTTP failure has no server code, so 0 is passed to the callback.
                callback.onResult(0);
            }

            @Override
            public void onCodeError(int code, String msg) {
                mView.msgToast(msg);
                // The server's own code is forwarded, letting the caller react to specific codes.
                callback.onResult(code);
            }
        };
        linkedList.add(subscriber);
        RetrofitEngine.createService(ApiInterface.class)
                .setFlashOrder(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
