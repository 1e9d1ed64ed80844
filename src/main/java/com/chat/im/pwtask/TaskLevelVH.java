/*
 * Base for task-level cards in a chat list. createForType picks a subclass from the message's
 * user_type, 101 through 108, and uses this plain class for any other value. Every instance keeps
 * the message and row holder and wires the row's help button to open an HTML page in the in-app
 * web activity. refreshTips does nothing here and is overridden by subclasses such as
 * TaskSuccessVH.
 */
package com.chat.im.pwtask;

import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.brvah.adapter.base.BaseViewHolder;
import com.chat.base.bean.message.ChatMessage;
import com.chat.base.constant.Api;
import com.chat.im.R;

public class TaskLevelVH {
    public ChatMessage message;
    public BaseViewHolder holder;

    // 按消息的 user_type 选择对应的任务关卡 ViewHolder
    public static TaskLevelVH createForType(ChatMessage message, BaseViewHolder viewHolder) {
        switch (message.getUser_type()) {
            case 101:
                return new PWTaskLevel1VH(message, viewHolder);
            case 102:
                return new BossTaskLevel1VH(message, viewHolder);
            case 103:
                return new PWTaskLevel2VH(message, viewHolder);
            case 104:
                return new BossTaskLevel2VH(message, viewHolder);
            case 105:
                return new PWTaskLevel3VH(message, viewHolder);
            case 106:
                return new PWTaskLevel4VH(message, viewHolder);
            case 107:
                return new TaskSuccessVH(message, viewHolder);
            case 108:
                return new PWTaskLevel5VH(message, viewHolder);
        }

        return new TaskLevelVH(message, viewHolder);
    }

    public TaskLevelVH(ChatMessage message, BaseViewHolder viewHolder) {
        this.message = message;
        this.holder = viewHolder;
        // This constructor runs for every subclass, so each row layout used with these holders
        // needs an ib_help view.
        View button = holder.getView(R.id.ib_help);
        button.setOnClickListener(this::onHelpClick);
    }

    public void refreshTips() {

    }

    public void onHelpClick(View v) {
        // The page URL is built from Api.httpDomain, and the title passed is a single space.
        ARouter.getInstance()
                .build("/base/activity_html")
                .withString("url", Api.httpDomain + "activity/yipai/see_ta")
                .withString("title", " ")
                .navigation();
    }
}
