/*
 * Notice list adapter that hands every row to a single SysMessageProvider built with the current
 * scene. Every item reports the static defaultViewType, which all instances share.
 */
package com.chat.im.adapter;

import com.chad.brvah.adapter.base.BaseViewHolder;
import com.chad.brvah.adapter.base.MultipleItemRvAdapter;
import com.chat.base.bean.message.NoticeMessageBean;
import com.chat.im.adapter.provider.SysMessageProvider;

import java.util.List;

public class NewNoticeMessageAdapter extends MultipleItemRvAdapter<NoticeMessageBean, BaseViewHolder> {

    public static int defaultViewType = 1;
    public String scene;

    public NewNoticeMessageAdapter(List<NoticeMessageBean> data, String scene) {
        super(data);
        this.scene = scene;
    }

    /**
     * finishInitialize runs registerItemProvider again, so a provider built with the new scene is
     * registered before the list is redrawn.
     */
    public void setScene(String scene) {
        this.scene = scene;
        finishInitialize();
        notifyDataSetChanged();
    }

    @Override
    public void registerItemProvider() {
        mProviderDelegate.registerProvider(new SysMessageProvider(scene));
    }

    @Override
    public int getViewType(NoticeMessageBean item) {
        return defaultViewType;
    }

}
