/*
 * Extends the generic list view for NoticeMessageBean items with callbacks for ChatMessage lists
 * and a NoticeRoomBean. The presenter adds nothing to IListBasePresenter.
 */
package com.chat.im.contract;

import com.chat.base.base.im.IListBasePresenter;
import com.chat.base.base.im.IListBaseView;
import com.chat.base.bean.message.ChatMessage;
import com.chat.base.bean.message.NoticeMessageBean;
import com.chat.base.bean.message.NoticeRoomBean;

import java.util.List;

public interface NoticeMessageContract {

    interface NoticeMessageView extends IListBaseView<NoticeMessageBean> {

        void showNoticeMembers(List<ChatMessage> familyMemberList);

        void showNoticeRoom(NoticeRoomBean noticeRoomBean);

        /**
         * Declared on the view, so it receives chat records handed to it rather than fetching
         * them.
         */
        void loadChatRecords(List<ChatMessage> chatRecords);
    }

    interface NoticeMessagePresenter extends IListBasePresenter {

    }
}
