/*
 * Handles the chat settings screen's server calls: blocking and unblocking a user, loading the
 * target's profile, and pinning the chat. Every request carries the login token plus the target
 * id. The first three use RxJava, run on the io scheduler, observe on the main thread and register
 * their subscriber in the inherited linkedList. Block and unblock show loading first and hide it
 * in onAfter; on success they update AccountManager's stored ids. setChatTop instead uses a
 * Retrofit Callback, parses the raw JSON body itself, and reports through showChatTop or
 * showChatTopFailed.
 */
package com.chat.im.presenter;

import android.text.TextUtils;

import com.chat.base.api.ApiInterface;
import com.chat.base.base.im.BasePresenter;
import com.chat.base.bean.message.ChatSettingUserInfo;
import com.chat.base.constant.Constants;
import com.chat.base.net.RetrofitEngine;
import com.chat.base.net.subscreber.ModelSubscriber;
import com.chat.base.net.subscreber.MsgSubscriber;
import com.chat.base.retrofit.exception.ApiException;
import com.chat.base.util.AccountManager;
import com.chat.base.util.JsonUtil;
import com.chat.base.util.LogUtils;
import com.chat.base.util.LoginUtils;
import com.chat.im.contract.ChatSettingContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChatSettingPresenter extends BasePresenter<ChatSettingContract.ChatSettingView> implements ChatSettingContract.ChatSettingPresenter {

    /**
     * Holds the same view object as mView; the methods below call it through mView.
     */
    public ChatSettingContract.ChatSettingView settingView;

    public ChatSettingPresenter(ChatSettingContract.ChatSettingView view) {
        super(view);
        this.settingView = view;

    }

    @Override
    public void blockUser(String targetId) {
        Map<String, String> map = new HashMap<>();
        map.put("token", LoginUtils.getToken());
        // The block endpoint takes the target under the key block_uid, while the profile and pin
        // requests use target_id.
        map.put("block_uid", targetId);
        mView.showLoading();
        MsgSubscriber subscriber = new MsgSubscriber() {
            @Override
            public void onSuccess(String msg) {
                mView.showBlocked();
                mView.msgToast(msg);
                // Adds the id through AccountManager only after the server confirms, so a failed
                // request changes nothing locally.
                AccountManager.INSTANCE.addAccountId(targetId);
            }

            @Override
            public void onCodeError(int code, String message) {
                mView.msgToast(message);
                // Both failure paths call showBlockFailed; unblockUser's failures only show a toast.
                mView.showBlockFailed();
            }

            @Override
            public void onHttpError(ApiException e) {
                mView.msgToast(e.getMessage());
                mView.showBlockFailed();
            }

            @Override
            public void onAfter() {
                mView.hideLoading();
            }
        };
        // Kept in the inherited linkedList together with the presenter's other request
        // subscribers.
        linkedList.add(subscriber);
        // The request runs on the io scheduler, and the callbacks arrive on the main thread so
        // they can update the view.
        RetrofitEngine.createService(ApiInterface.class)
                .addBlock(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    @Override
    public void loadChatUserInfo(String targetId) {
        // 数据初始化
        Map<String, String> map = new HashMap<>();
        map.put("token", LoginUtils.getToken());
        map.put("target_id", targetId);
        // No loading indicator for this request; every failure message goes to showUserInfoError.
        ModelSubscriber subscriber = new ModelSubscriber<ChatSettingUserInfo>() {

            @Override
            public void onSuccess(ChatSettingUserInfo userInfo) {
                // A successful load passes the parsed ChatSettingUserInfo straight to the view.
                mView.showUserInfo(userInfo);

            }

            @Override
            public void onCodeError(int code, String msg) {
                mView.showUserInfoError(msg);

            }

            @Override
            public void onHttpError(ApiException e) {
                mView.showUserInfoError(e.getMessage());
            }
        };
        linkedList.add(subscriber);
        RetrofitEngine.createService(ApiInterface.class)
                .getChatUserInfo(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    @Override
    public void unblockUser(String targetId) {
        // Same parameters as blockUser; only the endpoint and the success handling differ.
        Map<String, String> map = new HashMap<>();
        map.put("token", LoginUtils.getToken());
        map.put("block_uid", targetId);
        mView.showLoading();
        MsgSubscriber subscriber = new MsgSubscriber() {
            @Override
            public void onSuccess(String msg) {
                mView.showUnblocked();
                mView.msgToast(msg);
                // Removes the id through AccountManager only after the server confirms the
                // unblock.
                AccountManager.INSTANCE.removeAccountId(targetId);
            }

            @Override
            public void onCodeError(int code, String message) {
                mView.msgToast(message);
            }

            @Override
            public void onHttpError(ApiException e) {
                mView.msgToast(e.getMessage());
            }

            @Override
            public void onAfter() {
                mView.hideLoading();
            }
        };
        linkedList.add(subscriber);
        RetrofitEngine.createService(ApiInterface.class)
                .removeBlock(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    @Override
    public void setChatTop(String targetUid, String type) {
        // 置顶设置
        Map<String, String> map = new HashMap<>();
        map.put("token", LoginUtils.getToken());
        map.put("target_id", targetUid);
        // type is forwarded to the server unchanged.
        map.put("type", type);
        // Unlike the methods above, this call is not registered in linkedList, and its response
        // body is parsed here by hand.
        RetrofitEngine.createService(ApiInterface.class)
                .setChatTop(map)
                .enqueue(new Callback<ResponseBody>() {
                    // Retrofit delivers this callback on the Android main thread, so the view can
                    // be updated directly.
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            // A non-2xx response has a null body; the exception this throws is
                            // caught below and reported through showChatTopFailed.
                            String info = response.body().string();
                            LogUtils.d("消息置顶返回 info ", info);
                            // An empty body produces no view callback at all, neither pinned state
                            // nor failure.
                            if (!TextUtils.isEmpty(info)) {
                                String code = JsonUtil.parseCode(info);
                                String msg = JsonUtil.parseMsg(info);
                                // Only the code string "1" counts as success; any other code
                                // passes the server message to showChatTopFailed.
                                if (code.equals("1")) {
                                    // 成功 页面显示置顶信息
                                    JSONObject object = new JSONObject(info);
                                    // A missing or non-object data field throws here, and the
                                    // catch block reports it as a failure.
                                    JSONObject jsonObject = object.getJSONObject("data");
                                    if (jsonObject != null) {
                                        String targetId = jsonObject.optString("target_id");
                                        String time = jsonObject.optString("top_time");
                                        // A success with an empty top_time shows nothing. For
                                        // example, data {"target_id":"42","top_time":""} reaches
                                        // neither showChatTop nor showChatTopFailed.
                                        if (!TextUtils.isEmpty(time)) {

                                            mView.showChatTop(targetId, time);
                                        }
                                    }

                                } else {
                                    mView.showChatTopFailed(msg);
                                }
                            }
                        } catch (Exception e) {
                            // Read and parse failures are printed and reported through
                            // showChatTopFailed.
                            e.printStackTrace();
                            mView.showChatTopFailed(Constants.cannotConnectMessage);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // Transport failures such as a lost connection report the generic
                        // cannot-connect message.
                        mView.showChatTopFailed(Constants.cannotConnectMessage);
                    }
                });
    }

}
