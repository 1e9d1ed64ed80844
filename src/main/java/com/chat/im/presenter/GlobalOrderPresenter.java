package com.chat.im.presenter;

import com.blankj.utilcode.util.ToastUtils;
import com.chat.base.api.ApiInterface;
import com.chat.base.bean.BaseResponse;
import com.chat.base.bean.message.NoticeRoomBean;
import com.chat.base.net.RetrofitEngine;
import com.chat.base.net.subscreber.ModelSubscriber;
import com.chat.base.provider.ProviderUtil;
import com.chat.base.retrofit.exception.ApiException;
import com.chat.base.retrofit.observer.BaseSubscriber;
import com.chat.base.util.LoginUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * Order actions shared by the chat screens and the refund dialog: appeal an order, answer a refund
 * request, and open the room an order was dispatched to. It has no view; results go to the
 * callback given, failures to a toast.
 */
public class GlobalOrderPresenter {

    public GlobalOrderPresenter() {
    }

    /**
     * 消费者投诉. The callback runs once the appeal is accepted.
     */
    public void appealOrder(String orderId, Action callback) {
        Map<String, String> params = new HashMap<>();
        params.put("token", LoginUtils.getToken());
        params.put("order_id", orderId);
        RetrofitEngine.createService(ApiInterface.class)
                .appealOrder(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber(callback));
    }

    /**
     * 处理退款: status "1" agrees to the refund, "2" refuses it. The callback runs on success.
     */
    public void handleRefund(String status, String orderId, Action callback) {
        Map<String, String> params = new HashMap<>();
        params.put("token", LoginUtils.getToken());
        params.put("order_id", orderId);
        params.put("status", status);
        RetrofitEngine.createService(ApiInterface.class)
                .agreeRefund(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber(callback));
    }

    /**
     * Looks up the room of the order and enters it.
     */
    public void loadDispatchRoom(String orderId) {
        Map<String, String> params = new HashMap<>();
        params.put("token", LoginUtils.getToken());
        params.put("order_id", orderId);
        RetrofitEngine.createService(ApiInterface.class)
                .requestRooom(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ModelSubscriber<NoticeRoomBean>() {
                    @Override
                    public void onSuccess(NoticeRoomBean data) {
                        if (data != null) {
                            ProviderUtil.getFlutterProvider().jumpChatRoom(String.valueOf(data.getRoom_id()), "");
                        }
                    }

                    @Override
                    public void onCodeError(int code, String msg) {
                        ToastUtils.showShort(msg);
                    }

                    @Override
                    public void onHttpError(ApiException e) {
                        ToastUtils.showShort(e.getMessage());
                    }
                });
    }

    /**
     * Runs the callback for a response with code 1 and shows the server message otherwise.
     */
    private static class ResultSubscriber extends BaseSubscriber<BaseResponse<?>> {
        private final Action callback;

        ResultSubscriber(Action callback) {
            this.callback = callback;
        }

        @Override
        public void onNext(BaseResponse<?> response) {
            super.onNext(response);
            if (response.isSuccess()) {
                if (callback != null) {
                    try {
                        callback.run();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                ToastUtils.showShort(response.getMsg());
            }
        }

        @Override
        public void onHttpError(ApiException e) {
            ToastUtils.showShort(e.getMessage());
        }
    }
}
