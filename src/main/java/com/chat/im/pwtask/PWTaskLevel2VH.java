/*
 * Drives the second task level card, an invite from the current user to the boss. The constructor
 * loads the record named by the message content, then its config and the boss user. refreshTips
 * shows both avatars and the reward, sets the button from the record and schedules the level-2
 * timeout. A click disables the button and calls inviteUser with this holder as the callback; run
 * then sends a level-2 task message and saves the record as operated.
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

public class PWTaskLevel2VH extends TaskLevelVH implements Runnable {
	public Button operateButton;

	public PwTaskRecord taskRecord;
	public PwTaskConfig config;
	public ChatUser user;

	public PWTaskLevel2VH(ChatMessage message, BaseViewHolder holder) {
		super(message, holder);
		operateButton = holder.getView(R.id.bt_operate);
		operateButton.setOnClickListener(this::onOperateClick);

		// 获取 taskRecord
		long recordId = Long.parseLong(message.getContent());
		taskRecord = PwTaskRecordRepository.Companion.getRecord(recordId);

		// 获取 Config
		config = PwTaskConfigRepository.Companion.getConfig(taskRecord.getConfigId());

		// 获取 用户信息
		user = DjDataBase.Companion.getInstance().getChatUserDao().getUser(taskRecord.getBossId());
		if (user == null) {
			// A boss not in the local user table gets a placeholder built from the boss id and two
			// empty strings.
			user = new ChatUser(taskRecord.getBossId(), "", "");
		}
	}

	@Override
	public void refreshTips() {
		// These views are looked up again on each refresh instead of being kept in fields.
		CircleImageView myAvatar = holder.getView(R.id.civ_avatar);
		CircleImageView avatar = holder.getView(R.id.civ_avatar_other);
		TextView goldBean = holder.getView(R.id.tv_gold_bean);
		goldBean.setText("+" + config.getRewardNum() + StringUtils.getString(R.string.golden_bean));

		// 刷新界面
		DFImage.INSTANCE.displayImage(myAvatar, RecommendTaskManager.kernel.resolveAvatar(LoginUtils.getAvatarUrl()));
		// Both avatars pass through resolveAvatar here; the constructor stores the boss avatar
		// unresolved.
		DFImage.INSTANCE.displayImage(avatar, RecommendTaskManager.kernel.resolveAvatar(user.getPw_avatar()));
		// 如果未执行过操作, 设置按钮为可点击
		operateButton.setEnabled(!taskRecord.getOperate());
		// The label follows the same flag as the enabled state: an operated record shows
		// invitation sent, otherwise the follow-and-invite text.
		operateButton.setText(StringUtils.getString(taskRecord.getOperate() ? R.string.invitation_sent : R.string.follow_ta_invite_follow));

		RecommendTaskManager.scheduleTimeout(taskRecord, 2);
	}

	public void onOperateClick(View view) {
		// The button changes at once, but the record is only marked in run, so a refresh before
		// run fires enables the button again.
		operateButton.setEnabled(false);
		operateButton.setText(StringUtils.getString(R.string.invitation_sent));
		RecommendTaskManager.kernel.inviteUser(user.getPw_uid(), this);
	}

	/**
	 * The uid, nickname, avatar and sex keys are the ones BossTaskLevel2VH.parseUser reads; a put
	 * failure is only logged.
	 */
	public final String buildInviteContent() {
		JSONObject object = new JSONObject();
		try {
			object.put("level", 2);
			object.put("uid", LoginUtils.getUid());
			object.put("nickname", LoginUtils.getNickname());
			object.put("avatar", RecommendTaskManager.kernel.resolveAvatar(LoginUtils.getAvatarUrl()));
			object.put("sex", LoginUtils.getSex());
			// Integer division by 1000 drops the remainder, so 123,456 becomes 123.
			object.put("start", taskRecord.getStartTime() / 1000L);
			object.put("matchRecordId", RecommendTaskManager.kernel.getMatchRecordId(message.getTo_uid()));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return object.toString();
	}

	@Override
	public void run() {
		// 构造一条 Invite 消息
		ChatMessage message = new ChatMessage();
		message.setUser_type(104);
		message.setContent(buildInviteContent());
		message.setUserid(LoginUtils.getUid());
		message.setTo_uid(user.getPw_uid());
		message.setMessage_id(RecommendTaskManager.kernel.nextMessageId() + "");

		message.setTimestamp(BaseApp.getInstance().getServerTime() * 1000L);
		message.setAuto_id(UUID.randomUUID().toString());
		message.setSession_id(message.getUserid() + "-" + message.getTo_uid());
		message.setTask(true);
		message.setType("task");
		message.setMsg_type("task");

		WebSocketManage.getInstance().sendMessageDirect(message);
		// Marking and inserting after the send makes later refreshes show invitation sent with the
		// button disabled.
		taskRecord.setOperate(true);
		PwTaskRecordRepository.Companion.insert(taskRecord);
	}
}
