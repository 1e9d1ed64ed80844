/*
 * Subscriber for the chat room list response, which carries a room page plus an advertisement and
 * a banner list. On code 1 it reports the rooms, then the advertisement, then the banners, each
 * independently of the others. Any other code goes only to onCodeError.
 */
package com.chat.base.net.subscreber;

import com.chat.base.bean.BaseResponse;
import com.chat.base.bean.chatroom.AdvertisingBean;
import com.chat.base.bean.chatroom.BannerBean;
import com.chat.base.net.model.ArrayPageChatRoomBean;
import com.chat.base.retrofit.observer.BaseSubscriber;

import java.util.List;

/**
 * Description:聊天房间列表的数据处理
 */
public abstract class ChatRoomListSubscriber<T> extends BaseSubscriber<BaseResponse<ArrayPageChatRoomBean<List<T>>>> {

    @Override
    public void onNext(BaseResponse<ArrayPageChatRoomBean<List<T>>> tBaseResponse) {
        super.onNext(tBaseResponse);
        if (tBaseResponse.getCode() == 1) {
            // An empty room list goes to onNoData, and the advertisement and banner steps below
            // run either way.
            if (tBaseResponse.getData().getData().size() > 0) {
                onSuccess(tBaseResponse.getData().getData());
            } else {
                onNoData();
            }

            if (tBaseResponse.getData().getAdvertising() != null) {
                onAdSuccess(tBaseResponse.getData().getAdvertising());
            } else {
                onAdFail();
            }
            // Banners have no failure callback: a null or empty list simply skips onBannerSuccess.
            if (tBaseResponse.getData().getRoom_advertising() != null && tBaseResponse.getData().getRoom_advertising().size() > 0) {
                onBannerSuccess(tBaseResponse.getData().getRoom_advertising());
            }
        } else {
            onCodeError(tBaseResponse.getCode(), tBaseResponse.getMsg());
        }
    }

    public abstract void onSuccess(List<T> datas);

    public abstract void onNoData();


    public abstract void onCodeError(int code, String msg);

    public abstract void onAdSuccess(AdvertisingBean bean);

    public abstract void onAdFail();

    public abstract void onBannerSuccess(List<BannerBean> bannerBean);
}
