/*
 * Serves the system notice screen with two lists and two one-off requests. Stored notices of a
 * session are paged out of ChatMessageRepository on the io pool, while server notices arrive
 * through refreshList and loadMoreList, which call one endpoint and differ only in which view
 * callbacks hear the page, the empty case and errors. loadNoticeRoom and checkVipExperience send
 * only the login token. Every result is observed on the main thread, and each Disposable or
 * subscriber is added to the inherited linkedList.
 */
package com.chat.im.presenter;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chat.base.api.ApiInterface;
import com.chat.base.base.im.BasePresenter;
import com.chat.base.bean.message.ChatMessage;
import com.chat.base.bean.message.NoticeMessageBean;
import com.chat.base.bean.message.NoticeRoomBean;
import com.chat.base.listener.Callback;
import com.chat.base.net.RequestConverter;
import com.chat.base.net.RetrofitEngine;
import com.chat.base.net.repository.ChatMessageRepository;
import com.chat.base.net.subscreber.ArrayPageSubscriber;
import com.chat.base.net.subscreber.ModelSubscriber;
import com.chat.base.retrofit.exception.ApiException;
import com.chat.base.util.LoginUtils;
import com.chat.im.contract.NoticeMessageContract;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Presenter for system (admin) notices: locally stored notice records, the server notice pages,
 * the recommended room a notice opens, and the VIP experience claim.
 */
public class NoticeMessagePresenter extends BasePresenter<NoticeMessageContract.NoticeMessageView> implements NoticeMessageContract.NoticeMessagePresenter {

    public NoticeMessagePresenter(NoticeMessageContract.NoticeMessageView view) {
        super(view);
    }

    /**
     * Reads one page of the session's stored notices on the io scheduler. Page 1 replaces the
     * list (showNoticeMembers); later pages are appended (loadChatRecords).
     */
    public void loadChatRecords(String sessionId, int page) {
        // The read happens inside subscribe, so it runs on the io pool set by subscribeOn rather
        // than on the calling thread.
        Disposable disposable = Observable.create(new ObservableOnSubscribe<List<ChatMessage>>() {
            @Override
            public void subscribe(ObservableEmitter<List<ChatMessage>> emitter) throws Exception {
                List<ChatMessage> msgs = ChatMessageRepository.INSTANCE.getListPage(sessionId, page);
                // A null result becomes an empty list, keeping chatMessages non-null for the
                // size() in the log and for the view.
                emitter.onNext(msgs != null ? msgs : new ArrayList<>());
                emitter.onComplete();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<ChatMessage>>() {
                    @Override
                    public void accept(List<ChatMessage> chatMessages) throws Exception {
                        LogUtils.iTag("DB select", "【DB消息】查询通知消息成功：" + sessionId + "   共 " + chatMessages.size() + " 条");
                        // A page of 1, 0 or below replaces the shown notices; page 2 or later,
                        // e.g. page 3, goes to mView.loadChatRecords instead.
                        if (page <= 1) {
                            mView.showNoticeMembers(chatMessages);
                        } else {
                            mView.loadChatRecords(chatMessages);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed read is only logged: the view gets no callback and keeps what
                        // it already shows.
                        LogUtils.iTag("DB select", "【DB消息】查询通知消息失败：" + throwable.getMessage());
                    }
                });
        linkedList.add(disposable);
    }

    /**
     * 推荐房间: the room a notice sends the user to, answered in showNoticeRoom.
     */
    public void loadNoticeRoom() {
        Map<String, String> params = new HashMap<>();
        // No notice id is sent; the request carries just the login token.
        params.put("token", LoginUtils.getToken());
        ModelSubscriber<NoticeRoomBean> subscriber = new ModelSubscriber<NoticeRoomBean>() {
            @Override
            public void onSuccess(NoticeRoomBean data) {
                mView.showNoticeRoom(data);
            }

            @Override
            public void onCodeError(int code, String msg) {
                // Server refusals and network errors both become msgToast on the view, so only a
                // success reaches showNoticeRoom.
                mView.msgToast(msg);
            }

            @Override
            public void onHttpError(ApiException e) {
                mView.msgToast(e.getMessage());
            }
        };
        linkedList.add(subscriber);
        RetrofitEngine.createService(ApiInterface.class)
                .requestRooom(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Claims the VIP experience a notice offers. The callback gets the server's data on success;
     * a refusal is shown as a toast.
     */
    public void checkVipExperience(Callback<String> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("token", LoginUtils.getToken());
        ModelSubscriber<String> subscriber = new ModelSubscriber<String>() {
            @Override
            public void onSuccess(String data) {
                // A null callback is allowed: the claim request still runs and its successful data
                // is then dropped.
                if (callback != null) {
                    callback.onResult(data);
                }
            }

            @Override
            public void onCodeError(int code, String msg) {
                // Failures go to a toast rather than to the view, so the screen hears nothing when
                // the claim fails.
                ToastUtils.showShort(msg);
            }

            @Override
            public void onHttpError(ApiException e) {
                ToastUtils.showShort(e.getMessage());
            }
        };
        linkedList.add(subscriber);
        // Unlike the other calls in this class, the parameters go through
        // RequestConverter.converterRequestBody and are sent as a request body, not as a map.
        RetrofitEngine.createService(ApiInterface.class)
                .checkVipExperience(RequestConverter.converterRequestBody(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * First page of the server's notices, to the refresh callbacks.
     */
    @Override
    public void refreshList(Map<String, String> map) {
        // Each of the subscriber's four outcomes maps to one refresh callback of the view: no
        // data, success, HTTP error and code error.
        ArrayPageSubscriber<NoticeMessageBean> subscriber = new ArrayPageSubscriber<NoticeMessageBean>() {
            @Override
            public void onNoData() {
                mView.refreshNoData();
            }

            @Override
            public void onSuccess(List<NoticeMessageBean> data) {
                mView.refreshSuccess(data);
            }

            @Override
            public void onHttpError(ApiException ae) {
                mView.refreshFail(ae);
            }

            @Override
            public void onCodeError(int code, String msg) {
                // A code error is wrapped in an ApiException built from msg and code, so
                // refreshFail handles server refusals and network failures as one type.
                mView.refreshFail(new ApiException(new Throwable(msg), code));
            }
        };
        linkedList.add(subscriber);
        // map is sent as the caller built it; unlike the other requests here, this method adds no
        // token to it.
        RetrofitEngine.createService(ApiInterface.class)
                .noticeMessageList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Next page of the server's notices, to the load-more callbacks.
     */
    @Override
    public void loadMoreList(Map<String, String> map) {
        // Same endpoint and map handling as refreshList; here the no-data outcome ends paging
        // through loadMoreEnd.
        ArrayPageSubscriber<NoticeMessageBean> subscriber = new ArrayPageSubscriber<NoticeMessageBean>() {
            @Override
            public void onNoData() {
                mView.loadMoreEnd();
            }

            @Override
            public void onSuccess(List<NoticeMessageBean> data) {
                mView.loadMoreSuccess(data);
            }

            @Override
            public void onHttpError(ApiException ae) {
                mView.loadMoreFail(ae);
            }

            @Override
            public void onCodeError(int code, String msg) {
                // Wrapped the same way as in refreshList, so loadMoreFail also takes a single
                // exception type for both kinds of failure.
                mView.loadMoreFail(new ApiException(new Throwable(msg), code));
            }
        };
        linkedList.add(subscriber);
        RetrofitEngine.createService(ApiInterface.class)
                .noticeMessageList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
