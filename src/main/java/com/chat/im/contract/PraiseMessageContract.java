/*
 * Pairs a praise list view built on the NoticeMessageBean list base with a presenter that adds
 * nothing to IListBasePresenter. Besides the list callbacks, the view also takes a
 * DynamicDetailBean and an error string.
 */
package com.chat.im.contract;

import com.chat.base.base.im.IListBasePresenter;
import com.chat.base.base.im.IListBaseView;
import com.chat.base.bean.dynamic.DynamicDetailBean;
import com.chat.base.bean.message.ChatMessage;
import com.chat.base.bean.message.NoticeMessageBean;

import java.util.List;

public interface PraiseMessageContract {

    /**
     * Extends the NoticeMessageBean list callbacks; showPraiseMembers and showPraiseList take the
     * stored ChatMessage rows.
     */
    interface PraiseMessageView extends IListBaseView<NoticeMessageBean> {
        void showPraiseMembers(List<ChatMessage> members);

        /**
         * The only callback here that takes a single detail object rather than a list or string.
         */
        void showDynamicDetail(DynamicDetailBean dynamicDetailBean);

        void showPraiseList(List<ChatMessage> noticeMessageBeans);
        /**
         * The only error callback declared on this view; it carries a plain message string.
         */
        void showPraiseError(String error);
    }

    interface PraiseMessagePresenter extends IListBasePresenter {

    }
}
