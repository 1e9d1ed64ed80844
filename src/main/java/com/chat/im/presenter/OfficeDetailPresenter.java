/*
 * Fetches one page of notice messages from the Poseidon service and hands the result to the
 * office-detail view. loadPage and refreshPage build the same request: the token from LoginUtils,
 * the page number and a fixed page size of 10. They differ only in which view methods receive the
 * outcome. Each subscriber is added to the base presenter's linkedList before subscribing, and its
 * callbacks run on the Android main thread.
 */
package com.chat.im.presenter;

import com.chat.base.api.ApiInterface;
import com.chat.base.base.im.BasePresenter;
import com.chat.base.bean.message.OfficeDetailBean;
import com.chat.base.net.RetrofitEngine;
import com.chat.base.net.subscreber.ModelSubscriber;
import com.chat.base.retrofit.exception.ApiException;
import com.chat.base.util.LoginUtils;
import com.chat.im.contract.OfficeDetailCotract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class OfficeDetailPresenter extends BasePresenter<OfficeDetailCotract.OfficeDatailView> implements OfficeDetailCotract.OfficeDetailPresenter {

    /**
     * Holds the same view that was passed to super; the callbacks below reach the view through
     * mView instead.
     */
    public OfficeDetailCotract.OfficeDatailView view;

    public OfficeDetailPresenter(OfficeDetailCotract.OfficeDatailView view) {
        super(view);
        this.view =view;
    }

    /**
     * Success goes to showOfficeInfo; HTTP errors and code errors both go to showOfficeError.
     */
    public void loadPage(int page) {
        Map<String, String> params = new HashMap<>();
        params.put("token", LoginUtils.getToken());
        // The int is turned into its decimal string, e.g. 3 becomes "3", because params is a
        // string map.
        params.put("page",page+"");
        params.put("pageSize","10");
        ModelSubscriber<OfficeDetailBean> subscriber=new ModelSubscriber<OfficeDetailBean>() {
            @Override
            public void onSuccess(OfficeDetailBean o) {
                mView.showOfficeInfo(o);
            }
            @Override
            public void onHttpError(ApiException e) {

                mView.showOfficeError(e.getMessage());
            }
            @Override
            public void onCodeError(int code,String msg) {
                // Code and message are joined with no separator, e.g. 500 and "busy" give
                // "500busy".
                mView.showOfficeError(code+msg);
            }
        };
        linkedList.add(subscriber);
        RetrofitEngine.createPoseidonService(ApiInterface.class)
                .noticeMessageListNew(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Sends the same request as loadPage; only the targets differ: success goes to
     * showOfficeDetail and both failure kinds go to showOfficeTips.
     */
    public void refreshPage(int page) {
        Map<String, String> params = new HashMap<>();
        params.put("token", LoginUtils.getToken());
        params.put("page",page+"");
        params.put("pageSize","10");
        ModelSubscriber<OfficeDetailBean> subscriber=new ModelSubscriber<OfficeDetailBean>() {
            @Override
            public void onSuccess(OfficeDetailBean o) {
                mView.showOfficeDetail(o);
            }
            @Override
            public void onHttpError(ApiException e) {
                mView.showOfficeTips(e.getMessage());
            }
            @Override
            public void onCodeError(int code,String msg) {
                mView.showOfficeTips(code+msg);
            }
        };
        linkedList.add(subscriber);
        RetrofitEngine.createPoseidonService(ApiInterface.class)
                .noticeMessageListNew(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
