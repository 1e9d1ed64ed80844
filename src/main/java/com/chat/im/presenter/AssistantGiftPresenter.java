/*
 * Loads the assistant gift list page by page and sends each result to the list view. Refresh and
 * load-more both issue the same getAssistantGiftList request with the caller's map and apply
 * SchedulerTransformer. Each then subscribes a ListRefreshSubscriber that is registered in the
 * inherited linkedList. The subscriber's isRefresh flag decides whether success, empty and error
 * results reach the view's refresh callbacks or its load-more callbacks.
 */
package com.chat.im.presenter;

import com.chat.base.api.ApiInterface;
import com.chat.base.base.im.BasePresenter;
import com.chat.base.base.im.IListBaseView;
import com.chat.base.constant.Constants;
import com.chat.base.net.RetrofitEngine;
import com.chat.base.net.SchedulerTransformer;
import com.chat.base.net.subscreber.ArrayPageSubscriber;
import com.chat.base.retrofit.exception.ApiException;
import com.chat.base.util.ToastUtils;
import com.chat.im.contract.AssistantGifContract;

import io.reactivex.observers.DisposableObserver;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class AssistantGiftPresenter extends BasePresenter<AssistantGifContract.AssistantGiftView> implements AssistantGifContract.AssistantGiftPresenter {

    /**
     * Created once when the class loads and shared by every presenter instance.
     */
    public static ApiInterface apiService= RetrofitEngine.createService(ApiInterface.class);

    // Registers the observer in the given list and hands it back
    public static DisposableObserver addObserver(LinkedList list, DisposableObserver observer) {
        list.add(observer);
        return observer;
    }

    @Override
    public void loadMoreList(Map<String, String> map) {
        // Passes false, so an empty page ends load-more instead of showing the no-data state.
        apiService.getAssistantGiftList(map)
                .compose(new SchedulerTransformer<>())
                .subscribe(addObserver(linkedList, new ListRefreshSubscriber<>((IListBaseView) mView, false)));
    }

    @Override
    public void refreshList(Map<String, String> map) {
        // Passes true, so results replace the list, and an empty result shows the no-data state.
        apiService.getAssistantGiftList(map)
                .compose(new SchedulerTransformer<>())
                .subscribe(addObserver(linkedList, new ListRefreshSubscriber<>((IListBaseView) mView, true)));
    }

    /**
     * With isRefresh true, success, empty and errors go to refreshSuccess, refreshNoData and
     * refreshFail. With false they go to loadMoreSuccess, loadMoreEnd and loadMoreFail.
     */
    public static class ListRefreshSubscriber<T> extends ArrayPageSubscriber<T>{
        public IListBaseView listView;
        public boolean isRefresh;

        public ListRefreshSubscriber(IListBaseView listView, boolean isRefresh) {
            this.listView = listView;
            this.isRefresh = isRefresh;
        }

        @Override
        public void onSuccess(List<T> datas) {
            if (isRefresh) {
                listView.refreshSuccess(datas);
            } else {
                listView.loadMoreSuccess(datas);
            }
        }

        @Override
        public void onNoData() {
            if (isRefresh) {
                listView.refreshNoData();
            } else {
                listView.loadMoreEnd();
            }
        }

        @Override
        public void onHttpError(ApiException e) {
            if (isRefresh) {
                listView.refreshFail(e);
            } else {
                listView.loadMoreFail(e);
            }
            // HTTP errors always toast the generic network message, not the exception's own text.
            ToastUtils.showShort(Constants.networkErrorMessage);
        }

        @Override
        public void onCodeError(int code, String message) {
            // Wraps the server code and message in an ApiException, so the view gets the same
            // failure type as for HTTP errors. The toast then shows the server's message.
            ApiException e = new ApiException(new Throwable(message), code);
            if (isRefresh) {
                listView.refreshFail(e);
            } else {
                listView.loadMoreFail(e);
            }
            ToastUtils.showShort(message);
        }
    }
}
