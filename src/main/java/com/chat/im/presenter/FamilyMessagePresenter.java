/*
 * Loads family messages for the view in two ways: stored chat records of a session are read page
 * by page from ChatMessageRepository off the main thread, and the details of a family invitation
 * are requested from the server with the login token. Both paths deliver on the main thread to
 * mView, and failures of either path reach mView.showFamilyError. Each request's Disposable or
 * subscriber is added to the inherited linkedList.
 */
package com.chat.im.presenter;

import com.blankj.utilcode.util.LogUtils;
import com.chat.base.api.ApiInterface;
import com.chat.base.base.im.BasePresenter;
import com.chat.base.bean.message.ChatMessage;
import com.chat.base.bean.message.FamilyMessageInfo;
import com.chat.base.net.RetrofitEngine;
import com.chat.base.net.repository.ChatMessageRepository;
import com.chat.base.net.subscreber.ModelSubscriber;
import com.chat.base.retrofit.exception.ApiException;
import com.chat.base.util.LoginUtils;
import com.chat.im.contract.FamilyMessageContract;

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
 * Presenter for family (union) and live-guild messages: locally stored chat records of the
 * session, and the state of a family invitation from the server.
 */
public class FamilyMessagePresenter extends BasePresenter<FamilyMessageContract.FamilyMessageView> implements FamilyMessageContract.FamilyMessagePresenter {

    public FamilyMessagePresenter(FamilyMessageContract.FamilyMessageView view) {
        super(view);
    }

    /**
     * Reads one page of the session's stored messages on the io scheduler. Page 1 replaces the
     * list (showFamilyMembers); later pages are appended (showFamilyList).
     */
    public void queryChatRecords(String sessionId, int page) {
        // The repository read sits inside subscribe, so it runs only once subscribed and on the io
        // pool chosen below; observeOn brings the list back to the main thread before mView is
        // touched.
        Disposable disposable = Observable.create(new ObservableOnSubscribe<List<ChatMessage>>() {
            @Override
            public void subscribe(ObservableEmitter<List<ChatMessage>> emitter) throws Exception {
                List<ChatMessage> msgs = ChatMessageRepository.INSTANCE.getListPage(sessionId, page);
                // A null page becomes an empty list, so the size() in the log and the view both
                // get a list; a session with no stored rows shows 0 entries.
                emitter.onNext(msgs != null ? msgs : new ArrayList<>());
                emitter.onComplete();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<ChatMessage>>() {
                    @Override
                    public void accept(List<ChatMessage> chatMessages) throws Exception {
                        LogUtils.iTag("DB select", "【DB消息】查询家族消息成功：" + sessionId + "   共 " + chatMessages.size() + " 条");
                        // Any page of 1 or less, including 0, counts as the first page and
                        // replaces the list; page 2 and above go to showFamilyList.
                        if (page <= 1) {
                            mView.showFamilyMembers(chatMessages);
                        } else {
                            mView.showFamilyList(chatMessages);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtils.iTag("DB select", "【DB消息】查询家族消息失败：" + throwable.getMessage());
                        // The throwable's message can be null, so the view may receive a null
                        // error text.
                        mView.showFamilyError(throwable.getMessage());
                    }
                });
        // The Disposable joins the inherited linkedList, the same list the server request below
        // adds its subscriber to.
        linkedList.add(disposable);
    }

    /**
     * 获取家族邀请信息: the current state of the invitation, answered in showFamilyMessage.
     */
    public void loadFamilyInfo(String inviteId) {
        Map<String, String> params = new HashMap<>();
        // The token is read at call time and sent with the invite id as plain key-value
        // parameters.
        params.put("token", LoginUtils.getToken());
        params.put("invite_id", inviteId);
        ModelSubscriber<FamilyMessageInfo> subscriber = new ModelSubscriber<FamilyMessageInfo>() {
            @Override
            public void onSuccess(FamilyMessageInfo data) {
                mView.showFamilyMessage(data);
            }

            @Override
            public void onCodeError(int code, String msg) {
                // Server refusals and transport errors both end in showFamilyError, so the view
                // gets only a message and cannot tell the two apart.
                mView.showFamilyError(msg);
            }

            @Override
            public void onHttpError(ApiException e) {
                mView.showFamilyError(e.getMessage());
            }
        };
        // The subscriber is put in linkedList before subscribe starts the request, so it is listed
        // for the whole life of the call.
        linkedList.add(subscriber);
        RetrofitEngine.createService(ApiInterface.class)
                .getFamilyInfo(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
