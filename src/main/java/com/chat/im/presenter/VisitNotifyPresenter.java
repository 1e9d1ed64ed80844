/*
 * Loads the visitor's user info from the Poseidon service and reads locally stored chat history
 * for one user, passing the results to the visit-notify view. loadUserInfo sends a fixed s_type of
 * "1", and its subscriber is added to the base presenter's linkedList. loadChatHistory queries the
 * database on an IO thread, then on the main thread shows either the records or an empty state.
 */
package com.chat.im.presenter;

import com.blankj.utilcode.util.LogUtils;
import com.chat.base.api.ApiInterface;
import com.chat.base.base.im.BasePresenter;
import com.chat.base.bean.message.ChatMessage;
import com.chat.base.bean.my.UserInfoBean;
import com.chat.base.net.RetrofitEngine;
import com.chat.base.net.repository.ChatMessageRepository;
import com.chat.base.net.subscreber.ModelSubscriber;
import com.chat.base.retrofit.exception.ApiException;
import com.chat.im.contract.VisitNotifyContract;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VisitNotifyPresenter extends BasePresenter<VisitNotifyContract.VisitNotifyView> implements VisitNotifyContract.VisitNotifyPresenter {
    /**
     * Holds the same view that was passed to super; the callbacks use mView.
     */
    public VisitNotifyContract.VisitNotifyView view;
    public VisitNotifyPresenter(VisitNotifyContract.VisitNotifyView view) {
        super(view);
        this.view=view;
    }


    public void loadUserInfo(){
        Map<String, String> params = new HashMap<>();
        // This fixed value is the only request parameter; no token is added here, unlike in the
        // office-detail request.
        params.put("s_type","1");
        ModelSubscriber<UserInfoBean> subscriber=new ModelSubscriber<UserInfoBean>() {
            @Override
            public void onSuccess(UserInfoBean userInfoBean) {
                mView.showVisitor(userInfoBean);
            }

            @Override
            public void onHttpError(ApiException e) {
                mView.showVisitError(e.getMessage());
            }

            @Override
            public void onCodeError(int code, String msg) {
                // Only the message reaches showVisitError; the code is dropped.
                mView.showVisitError(msg);
            }
        };
        linkedList.add(subscriber);
        RetrofitEngine.createPoseidonService(ApiInterface.class)
                .userInfo(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Reads all the records the repository returns for to_uid through getAllListPage.
     */
    public void loadChatHistory(String to_uid) {
        Observable.create(new ObservableOnSubscribe<List<ChatMessage>>() {
            @Override
            public void subscribe(ObservableEmitter<List<ChatMessage>> emitter) throws Exception {
                List<ChatMessage> msgs = ChatMessageRepository.INSTANCE.getAllListPage(to_uid);
                // A null result becomes an empty list, since RxJava 2 rejects null items, and that
                // empty list then leads to showVisitEmpty.
                if (msgs != null) {
                    emitter.onNext(msgs);
                } else {
                    emitter.onNext(new ArrayList<>());
                }
                emitter.onComplete();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<ChatMessage>>() {
                    @Override
                    public void accept(List<ChatMessage> chatMessages) throws Exception {
                        // A non-empty list goes to showVisitors; an empty one shows the empty
                        // state.
                        if(chatMessages!=null&&chatMessages.size()>0){
                            mView.showVisitors(chatMessages);
                        }else{
                            mView.showVisitEmpty();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed query also ends in the empty state, so the view is updated on
                        // both success and failure, and the error is then logged.
                        mView.showVisitEmpty();
                        LogUtils.iTag("DB select", "【DB消息】查询聊天记录失败：");

                    }
                });
    }
}
