/*
 * Asks the server for a matching room of a given type and, on success, opens that room through the
 * Flutter provider with the returned id and type. A server code error shows the server's message,
 * while a transport error shows a fixed toast. The request is sent on the IO scheduler and its
 * callbacks run on the Android main thread.
 */
package com.chat.base.util;

import android.text.TextUtils;

import com.chat.base.api.ApiInterface;
import com.chat.base.bean.family.FamilyPersonalRoomBean;
import com.chat.base.net.RetrofitEngine;
import com.chat.base.net.subscreber.ModelSubscriber;
import com.chat.base.provider.ProviderUtil;
import com.chat.base.retrofit.exception.ApiException;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class ActionRoomUtils {

    public static void joinMatchRoom(String type) {
        Map<String, String> params = new HashMap<>();
        params.put("token", LoginUtils.getToken());
        params.put("type", type);
        ModelSubscriber subscriber = new ModelSubscriber<FamilyPersonalRoomBean>() {

            @Override
            public void onCodeError(int code, String msg) {
                ToastUtils.showShort(msg);
            }

            @Override
            public void onHttpError(ApiException e) {
                ToastUtils.showShort("获取房间失败");
            }

            @Override
            public void onSuccess(FamilyPersonalRoomBean baseResponse) {
                // Navigation happens only for a non-null response with a non-empty room id; any
                // other success is silent.
                if (null != baseResponse && !TextUtils.isEmpty(baseResponse.getRoom_id())) {
                    ProviderUtil.getFlutterProvider().jumpChatRoom(baseResponse.getRoom_id(),baseResponse.getType());
                }
            }
        };
        // Results are observed on the main thread because every callback shows a toast or
        // navigates.
        RetrofitEngine.createService(ApiInterface.class).getMatchRoomId(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

}
