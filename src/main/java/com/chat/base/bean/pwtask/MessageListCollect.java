/*
 * Groups one batch of data: a list of MessageListBean, a RecommendTaskCollect held under the name
 * matchNum, and popup notice data. Only popup_info has a setter, so msg and matchNum stay null
 * unless filled some other way.
 */
package com.chat.base.bean.pwtask;

import com.chat.base.base.im.BaseBean;
import com.chat.base.bean.PopupInfoBean;
import com.chat.base.bean.chatsocket.MessageListBean;

import java.util.List;

public class MessageListCollect extends BaseBean {
    private List<MessageListBean> msg;
    private RecommendTaskCollect matchNum;
    private PopupInfoBean popup_info;//一些通知 弹框

    public List<MessageListBean> getMsg() {
        return msg;
    }

    public RecommendTaskCollect getMatchNum() {
        return matchNum;
    }

    public PopupInfoBean getPopup_info() {
        return popup_info;
    }

    public void setPopup_info(PopupInfoBean popup_info) {
        this.popup_info = popup_info;
    }
}
