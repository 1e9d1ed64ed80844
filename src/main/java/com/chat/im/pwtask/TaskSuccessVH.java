/*
 * Success-stage card whose refreshTips renders, as HTML with inline images, the sayHello of the
 * stored task config looked up under key "4".
 */
package com.chat.im.pwtask;

import android.text.Html;
import android.widget.TextView;

import com.chad.brvah.adapter.base.BaseViewHolder;
import com.chat.base.bean.chatroom.gift.common.URLImageGetter;
import com.chat.base.bean.message.ChatMessage;
import com.chat.base.bean.pwtask.PwTaskConfig;
import com.chat.base.net.repository.PwTaskConfigRepository;
import com.chat.im.R;

public class TaskSuccessVH extends TaskLevelVH  {

    public TaskSuccessVH(ChatMessage message, BaseViewHolder viewHolder) {
        super(message, viewHolder);
    }

    @Override
    public void refreshTips() {
        PwTaskConfig item = PwTaskConfigRepository.Companion.getItem("4");
        // Nothing is drawn until that config has been stored.
        if (item == null) {
            return;
        }

        TextView textView = holder.getView(R.id.tv_tips);
        // Images load square at 1.5 times the text size; for example, 32px text gives 48x48
        // images.
        int size = (int) (textView.getTextSize() * 1.5);
        int drawableSize = size;
        URLImageGetter imageGetter = new URLImageGetter(textView, drawableSize, drawableSize);
        // The img tags in sayHello are resolved by URLImageGetter; no tag handler is passed.
        textView.setText(Html.fromHtml(item.getSayHello(),imageGetter,null));
    }
}
