/*
 * Shows a chat row that offers to invite a boss user, for the task record whose id is the message
 * content. The constructor loads the record, the boss user and the task config. If the boss user
 * is not stored locally, a placeholder is built from the record's boss id. refreshTips shows the
 * avatar, the nickname, the reward and a button whose state follows the record's operate flag. A
 * click builds a task message of user type 105 carrying the invite JSON and sends it over the
 * websocket. It then disables the button and saves operate as true, so later binds show the sent
 * state.
 */
package com.chat.im.pwtask;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.chad.brvah.adapter.base.BaseViewHolder;
import com.chat.base.base.BaseApp;
import com.chat.base.bean.message.ChatMessage;
import com.chat.base.bean.message.ChatUser;
import com.chat.base.bean.pwtask.PwTaskConfig;
import com.chat.base.bean.pwtask.PwTaskRecord;
import com.chat.base.chatsocket.WebSocketManage;
import com.chat.base.db.DjDataBase;
import com.chat.base.imageload.DFImage;
import com.chat.base.net.repository.PwTaskConfigRepository;
import com.chat.base.net.repository.PwTaskRecordRepository;
import com.chat.base.util.LoginUtils;
import com.chat.im.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class PWTaskLevel5VH extends TaskLevelVH{
    public CircleImageView avatarView;
    public TextView nicknameView;
    public TextView goldBeanView;
    public Button operateButton;

    public PwTaskRecord taskRecord;
    public PwTaskConfig taskConfig;
    public ChatUser bossUser;

    /**
     * The click listener is set before the data loads. The placeholder user has empty strings, so
     * refreshTips and onOperateClick can read the boss without a null check, unlike the level 4
     * holder.
     */
    public PWTaskLevel5VH(ChatMessage message, BaseViewHolder helper) {
        super(message,helper);
        avatarView=helper.getView(R.id.civ_avatar);
        nicknameView=helper.getView(R.id.tv_nickname);
        goldBeanView=helper.getView(R.id.tv_gold_bean);
        operateButton=helper.getView(R.id.bt_operate);
        operateButton.setOnClickListener(this::onOperateClick);
        taskRecord= PwTaskRecordRepository.Companion.getRecord(Long.parseLong(message.getContent()));
        bossUser= DjDataBase.Companion.getInstance().getChatUserDao().getUser(taskRecord.getBossId());
        if (bossUser == null) bossUser = new ChatUser(taskRecord.getBossId(), "", "");
        taskConfig=PwTaskConfigRepository.Companion.getConfig(taskRecord.getConfigId());
    }

    /**
     * The match record id is the start time of the boss's record "6" (0 when there is none). On
     * JSONException the keys already put stay, and that partial JSON is still returned.
     */
    private String buildInviteJson(){
        JSONObject obj=new JSONObject();
        try {
            obj.put("level",8);
            obj.put("uid",LoginUtils.getUid());
            obj.put("nickname",LoginUtils.getNickname());
            obj.put("avatar",LoginUtils.getAvatarUrl());
            obj.put("sex",LoginUtils.getSex());
            // The start time is divided by 1000, turning milliseconds into seconds with
            // truncation, for example 90500 gives 90.
            obj.put("start",taskRecord.getStartTime()/1000L);
            obj.put("matchRecordId",RecommendTaskManager.kernel.getMatchRecordId(message.getTo_uid()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj.toString();
    }

    @Override
    public void refreshTips() {
        DFImage.INSTANCE.displayImage(avatarView,bossUser.getPw_avatar());
        nicknameView.setCompoundDrawables(bossUser.getDrawable(bossUser.getGender()),null,null,null);
        nicknameView.setText(bossUser.getPw_nickname());
        // The reward label puts a plus sign before the config's reward and appends the string
        // resource, for example a reward of 50 gives "+50" followed by that text.
        goldBeanView.setText("+"+taskConfig.getRewardNum()+ StringUtils.getString(R.string.golden_bean));
        // The operate flag persists the sent state, so a rebound row keeps the button disabled and
        // its label follows the flag.
        operateButton.setEnabled(!taskRecord.getOperate());
        operateButton.setText(StringUtils.getString(taskRecord.getOperate() ? R.string.invitation_sent : R.string.invite_follow));
    }

    /**
     * The message is sent first. The button is disabled and the record is saved through insert
     * only after that, so the rebound row reads operate as true and cannot send again.
     */
    public void onOperateClick(View view) {
        ChatMessage msg=new ChatMessage();
        msg.setUser_type(105);
        msg.setContent(buildInviteJson());
        msg.setUserid(LoginUtils.getUid());
        msg.setTo_uid(bossUser.getPw_uid());
        msg.setMessage_id(RecommendTaskManager.kernel.nextMessageId()+"");
        // Server time is multiplied by 1000 as a long, for example 90 gives 90000.
        msg.setTimestamp(BaseApp.getInstance().getServerTime()*1000L);
        // Each click gets a fresh random auto id, so repeated sends never share one.
        msg.setAuto_id(UUID.randomUUID().toString());
        // The session id joins the sender uid and the recipient uid with a hyphen, for example 12
        // and 34 give "12-34".
        msg.setSession_id(msg.getUserid() + "-" + msg.getTo_uid());
        msg.setTask(true);
        msg.setType("task");
        msg.setMsg_type("task");
        WebSocketManage.getInstance().sendMessageDirect(msg);
        operateButton.setEnabled(false);
        operateButton.setText(StringUtils.getString(R.string.invitation_sent));
        taskRecord.setOperate(true);
        PwTaskRecordRepository.Companion.insert(taskRecord);
    }
}
