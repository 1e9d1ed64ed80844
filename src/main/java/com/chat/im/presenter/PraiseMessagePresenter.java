/*
 * Loads notice messages for the praise screen from the server, reads locally stored chat records
 * and fetches the detail of a dynamic, passing each result to the praise-message view.
 * loadMoreList and refreshList send the same noticeMessageList request with the caller's map and
 * differ only in which view callbacks they use. loadChatRecords runs a database query on an IO
 * thread and delivers the result on the main thread. Every subscriber or Disposable is added to
 * the base presenter's linkedList.
 */
package com.chat.im.presenter;

import com.blankj.utilcode.util.LogUtils;
import com.chat.base.api.ApiInterface;
import com.chat.base.base.im.BasePresenter;
import com.chat.base.bean.dynamic.DynamicDetailBean;
import com.chat.base.bean.message.ChatMessage;
import com.chat.base.bean.message.NoticeMessageBean;
import com.chat.base.net.RetrofitEngine;
import com.chat.base.net.repository.ChatMessageRepository;
import com.chat.base.net.subscreber.ArrayPageSubscriber;
import com.chat.base.net.subscreber.ModelSubscriber;
import com.chat.base.retrofit.exception.ApiException;
import com.chat.im.contract.PraiseMessageContract;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PraiseMessagePresenter extends BasePresenter<PraiseMessageContract.PraiseMessageView> implements PraiseMessageContract.PraiseMessagePresenter {


    public PraiseMessagePresenter(PraiseMessageContract.PraiseMessageView view) {
        super(view);
    }

    /**
     * An empty page is reported through loadMoreEnd, separately from success and failure.
     */
    @Override
    public void loadMoreList(Map<String, String> map) {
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
                // Server code errors are wrapped into an ApiException carrying the code and the
                // message, so loadMoreFail receives one error type for both failure paths.
                mView.loadMoreFail(new ApiException(new Throwable(msg),code));
            }
        };
        linkedList.add(subscriber);
        RetrofitEngine.createService(ApiInterface.class)
                .noticeMessageList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);

    }

    /**
     * loadCount is passed to getListPage and also picks the view target: 1 calls showPraiseList,
     * any larger value calls showPraiseMembers, and 0 or less shows nothing after logging.
     */
    public void loadChatRecords(String dbName, int loadCount) {
        Disposable disposable = Observable.create(new ObservableOnSubscribe<List<ChatMessage>>() {
            @Override
            public void subscribe(ObservableEmitter<List<ChatMessage>> emitter) throws Exception {
                List<ChatMessage> msgs = ChatMessageRepository.INSTANCE.getListPage(dbName, loadCount);
                // A null result is replaced by an empty list, because RxJava 2 rejects null items
                // in onNext.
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
                        // The to_uid of the first record is logged, or an empty string when no
                        // records came back, so an empty list never reaches get(0).
                        LogUtils.iTag("DB seledctect", "【DB消息】查询聊天记录成功：" + "to_uid == " + (chatMessages.isEmpty() ? "" : chatMessages.get(0).getTo_uid()) + "   共 " + chatMessages.size() + " 条");
                        if (loadCount == 1) {
                            LogUtils.e("获取数据 " + (chatMessages.isEmpty() ? "" : chatMessages.get(0).toString()));
                            mView.showPraiseList(chatMessages);
                        } else if (loadCount > 1) {
                            mView.showPraiseMembers(chatMessages);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed query is only logged; the view gets no callback, so it keeps
                        // whatever it showed before.
                        LogUtils.iTag("DB select", "【DB消息】查询聊天记录失败：");

                    }
                });
        // Kept together with the network subscribers in the base presenter's linkedList.
        linkedList.add(disposable);
    }

    /**
     * Sends the same request as loadMoreList; results go to refreshSuccess, refreshNoData or
     * refreshFail instead.
     */
    @Override
    public void refreshList(Map<String, String> map) {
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
                // Wrapped as in loadMoreList, so refreshFail also receives an ApiException that
                // holds the code.
                mView.refreshFail(new ApiException(new Throwable(msg),code));
            }
        };
        linkedList.add(subscriber);
        RetrofitEngine.createService(ApiInterface.class)
                .noticeMessageList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Requests the dynamic through showSns with the caller's params; success goes to
     * showDynamicDetail.
     */
    public void loadSnsDetail(Map<String, String> params) {
        ModelSubscriber<DynamicDetailBean> subscriber = new ModelSubscriber<DynamicDetailBean>() {
            @Override
            public void onSuccess(DynamicDetailBean o) {
                mView.showDynamicDetail(o);
            }

            @Override
            public void onHttpError(ApiException e) {
                mView.showPraiseError(e.getMessage());
            }
            @Override
            public void onCodeError(int code, String msg) {
                // Code and message are concatenated without a separator before they reach
                // showPraiseError.
                mView.showPraiseError(code+msg);
            }
        };
        linkedList.add(subscriber);
        RetrofitEngine.createService(ApiInterface.class)
                .showSns(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
