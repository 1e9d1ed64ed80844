/*
 * Declares the callbacks a chat room window receives: room notice, members, messages, dice
 * results, a PwUserInfo and a new-user gift. The presenter adds nothing to IBasePresenter.
 */
package com.chat.im.contract;

import com.chat.base.base.im.ibase.IBasePresenter;
import com.chat.base.base.im.ibase.IBaseView;
import com.chat.base.bean.message.ChatMessage;
import com.chat.base.bean.message.ChatNewUserGift;
import com.chat.base.bean.message.DiceBean;
import com.chat.base.bean.message.PwUserInfo;

import java.util.List;

public interface ChattingRoomWindowContract {

    /**
     * Both List callbacks receive a page of ChatMessage rows from the presenter.
     */
    interface ChattingRoomWindowView extends IBaseView {

        void showNotice(String room_id, String notice);

        void showMembers(List<ChatMessage> mGroupMembers);

        void showMessageList(List<ChatMessage> list);

        /**
         * Receives the dice outcome, the ChatMessage that carried it, a fromSelf flag and self_uid
         * in one call.
         */
        void showDiceResult(DiceBean diceBean, boolean fromSelf, ChatMessage chatMessage, String self_uid);

        void showPwUser(PwUserInfo pwUserInfo);

        void showNewUserGift(ChatNewUserGift giftBean);
    }

    interface ChattingRoomWindowPresenter extends IBasePresenter {

    }
}
