/*
 * Pairs a chat settings view with a presenter whose block, unblock, user-info and top actions each
 * take a target uid. The view declares success and failure callbacks for blocking, loading user
 * info and setting top.
 */
package com.chat.im.contract;

import com.chat.base.base.im.ibase.IBasePresenter;
import com.chat.base.base.im.ibase.IBaseView;
import com.chat.base.bean.message.ChatSettingUserInfo;

public interface ChatSettingContract {

    interface ChatSettingView extends IBaseView {

        void showBlocked();

        void showBlockFailed();

        /**
         * The only unblock callback; unlike blocking, there is no matching failure callback.
         */
        void showUnblocked();

        void showUserInfo(ChatSettingUserInfo chatSettingUserInfo);

        /**
         * Receives toUid together with topTime in a single call.
         */
        void showChatTop(String toUid, String topTime);

        void showChatTopFailed(String message);

        void showUserInfoError(String message);
    }


    interface ChatSettingPresenter extends IBasePresenter {

        void blockUser(String targetId);

        void loadChatUserInfo(String targetId);

        void unblockUser(String targetId);

        void setChatTop(String targetUid, String type);
    }
}
