/*
 * Pairs a list view of NoticeMessageBean items with a list presenter; neither interface adds
 * members beyond its base.
 */
package com.chat.im.contract;

import com.chat.base.base.im.IListBasePresenter;
import com.chat.base.base.im.IListBaseView;
import com.chat.base.bean.message.NoticeMessageBean;

public interface AssistantGifContract {

    interface AssistantGiftView extends IListBaseView<NoticeMessageBean> {
    }

    interface AssistantGiftPresenter extends IListBasePresenter {

    }
}
