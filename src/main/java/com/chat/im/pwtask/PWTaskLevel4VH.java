/*
 * Fills a chat row whose message content is a task record id. The constructor parses that id and
 * loads the record first, because the boss id and config id both come from it; it then loads the
 * boss user and the task config. refreshTips shows the boss avatar, the nickname with a gender
 * drawable, and an HTML tip from the config's extra text with inline images. It then passes the
 * record and level 4 to RecommendTaskManager.scheduleTimeout.
 */
package com.chat.im.pwtask;

import android.text.Html;
import android.widget.TextView;

import com.chad.brvah.adapter.base.BaseViewHolder;
import com.chat.base.bean.chatroom.gift.common.URLImageGetter;
import com.chat.base.bean.message.ChatMessage;
import com.chat.base.bean.message.ChatUser;
import com.chat.base.bean.pwtask.PwTaskConfig;
import com.chat.base.bean.pwtask.PwTaskRecord;
import com.chat.base.db.DjDataBase;
import com.chat.base.imageload.DFImage;
import com.chat.base.net.repository.PwTaskConfigRepository;
import com.chat.base.net.repository.PwTaskRecordRepository;
import com.chat.im.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class PWTaskLevel4VH extends TaskLevelVH{
    public CircleImageView avatarView;
    public TextView nicknameView;
    public TextView tipsView;
    public PwTaskRecord taskRecord;
    public PwTaskConfig taskConfig;
    public ChatUser bossUser;

    /**
     * The message content must parse as a long; Long.parseLong throws NumberFormatException
     * otherwise.
     */
    public PWTaskLevel4VH(ChatMessage message, BaseViewHolder helper) {
        super(message,helper);
        avatarView=helper.getView(R.id.civ_avatar);
        nicknameView=helper.getView(R.id.tv_nickname);
        tipsView=helper.getView(R.id.tv_tips);
        taskRecord= PwTaskRecordRepository.Companion.getRecord(Long.parseLong(message.getContent()));
        bossUser= DjDataBase.Companion.getInstance().getChatUserDao().getUser(taskRecord.getBossId());
        taskConfig=PwTaskConfigRepository.Companion.getConfig(taskRecord.getConfigId());
    }


    @Override
    public void refreshTips() {
        // Without a stored boss user the row stays unfilled and no timeout is scheduled.
        if(bossUser==null)
            return;
        DFImage.INSTANCE.displayImage(avatarView,bossUser.getPw_avatar());
        nicknameView.setCompoundDrawables(bossUser.getDrawable(bossUser.getGender()),null,null,null);
        nicknameView.setText(bossUser.getPw_nickname());
        // Inline images are square at 1.5 times the text size, for example 20px text gives 30px
        // images; the int cast truncates, so 15px text gives 22px.
        int imageSize=(int)(tipsView.getTextSize()*1.5);
        URLImageGetter getter=new URLImageGetter(tipsView,imageSize,imageSize);
        tipsView.setText(Html.fromHtml(taskConfig.getExtra(),getter,null));
        RecommendTaskManager.scheduleTimeout(taskRecord,4);
    }
}
