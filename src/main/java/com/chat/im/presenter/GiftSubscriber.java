/*
 * Handles a new-user gift reply for a presenter: every outcome hides the loading indicator through
 * the presenter's base view, and only a non-null gift is passed to showNewUserGift.
 */
package com.chat.im.presenter;

import com.chat.base.bean.message.ChatNewUserGift;
import com.chat.base.net.subscreber.ModelSubscriber;
import com.chat.base.retrofit.exception.ApiException;
import com.chat.base.util.ToastUtils;

class GiftSubscriber extends ModelSubscriber<ChatNewUserGift> {

    /**
     * Must be assigned before this subscriber receives events, because every handler reads the
     * view through it.
     */
    public ChattingRoomWindowPresenter presenter;

    @Override
    public void onSuccess(ChatNewUserGift chatNewUserGift) {
        ChattingRoomWindowPresenter.getBaseView(presenter).hideLoading();
        if (chatNewUserGift != null) {
            presenter.view.showNewUserGift(chatNewUserGift);
        }
    }

    @Override
    public void onCodeError(int code, String msg) {
        ChattingRoomWindowPresenter.getBaseView(presenter).hideLoading();
        ToastUtils.showShort(msg);
    }

    @Override
    public void onHttpError(ApiException e) {
        ChattingRoomWindowPresenter.getBaseView(presenter).hideLoading();
    }
}
