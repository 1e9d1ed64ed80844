/*
 * Drives the first task level card. The constructor reads the message content as a record id and
 * loads the record, its config and the boss user. refreshTips draws them and schedules the level-1
 * timeout. A click sends the config's greeting as a text chat and submits result 2 or 3, depending
 * on whether level 1 timed out. It sends a level-one task message to the boss only when not timed
 * out, then stores the record as operated.
 */
package com.chat.im.pwtask;

import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.chad.brvah.adapter.base.BaseViewHolder;
import com.chat.base.base.BaseApp;
import com.chat.base.bean.chatroom.gift.common.URLImageGetter;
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

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 任务一的消息样式
 */
public class PWTaskLevel1VH extends TaskLevelVH {
	public TextView goldBean;
	public TextView introduce;
	public CircleImageView avatar;
	public TextView nickname;
	public Button operateButton;

	public PwTaskRecord taskRecord;
	public PwTaskConfig config;
	public ChatUser user;

	public PWTaskLevel1VH(ChatMessage message, BaseViewHolder holder) {
		super(message, holder);
		goldBean = holder.getView(R.id.tv_gold_bean);
		introduce = holder.getView(R.id.tv_level_introduce);
		nickname = holder.getView(R.id.tv_nickname);
		avatar = holder.getView(R.id.civ_avatar);
		operateButton = holder.getView(R.id.bt_operate);
		operateButton.setOnClickListener(this::onOperateClick);

		// 获取 taskRecord
		long recordId = Long.parseLong(message.getContent());
		taskRecord = PwTaskRecordRepository.Companion.getRecord(recordId);
		// An unknown record ends construction here and leaves config and user null; refreshTips
		// checks for this and only disables the button.
		if (taskRecord == null) {
			return;
		}

		// 获取 Config
		config = PwTaskConfigRepository.Companion.getConfig(taskRecord.getConfigId());

		// 获取 用户信息
		user = DjDataBase.Companion.getInstance().getChatUserDao().getUser(taskRecord.getBossId());
		if (user == null) {
			// A boss missing from the local user table gets a placeholder built from the boss id
			// and two empty strings, so the code after this never sees a null user.
			user = new ChatUser(taskRecord.getBossId(), "", "");
		}

		// 处理头像地址
		user.setPw_avatar(RecommendTaskManager.kernel.resolveAvatar(user.getPw_avatar()));
	}

	@Override
	public void refreshTips() {
		if (taskRecord == null) {
			operateButton.setEnabled(false);
			return;
		}
		// 刷新界面
		DFImage.INSTANCE.displayImage(avatar, user.getPw_avatar());
		// 设置性别图标
		nickname.setCompoundDrawables(user.getDrawable(user.getGender()), null, null, null);
		nickname.setText(user.getPw_nickname());
		goldBean.setText("+" + config.getRewardNum() + StringUtils.getString(R.string.golden_bean));

		// Inline images in the HTML introduction are sized to 1.5 times the text size, truncated
		// to int; 14px text gives 21 by 21 images.
		int drawableSize = (int) (introduce.getTextSize() * 1.5);
		URLImageGetter getter = new URLImageGetter(introduce, drawableSize, drawableSize);
		introduce.setText(Html.fromHtml(config.getExtra(), getter, null));

		// 如果未执行过操作, 设置按钮为可点击
		operateButton.setEnabled(!taskRecord.getOperate());

		// Runs on every refresh that finds a record, including records already operated.
		RecommendTaskManager.scheduleTimeout(taskRecord, 1);
	}

	/**
	 * Builds a user_type 2101 text chat from the current user to otherUid, sends it over the
	 * socket and posts it on the EventBus so local subscribers also receive it.
	 */
	public final void sendChatMessage(String content, String otherUid) {

		ChatMessage message = new ChatMessage();
		message.setUser_type(2101);
		message.setContent(content);
		message.setUserid(LoginUtils.getUid());
		message.setTo_uid(otherUid);
		message.setLocation(2);
		message.setType("one");
		message.setMsg_type("text");
		message.setTimestamp(BaseApp.getInstance().getServerTime() * 1000L);
		message.setAuto_id(UUID.randomUUID().toString());
		message.setMessage_id(RecommendTaskManager.kernel.nextMessageId() + "");
		// The session id joins sender and receiver, so uids 12 and 34 give "12-34".
		message.setSession_id(message.getUserid() + "-" + message.getTo_uid());
		WebSocketManage.getInstance().sendMessage(message);
		EventBus.getDefault().post(message);
	}

	/**
	 * 响应按钮点击
	 */
	public void onOperateClick(View view) {
		// 构造打招呼的语句
		sendChatMessage(config.getSayHello(), taskRecord.getBossId());

		// The greeting is sent in both branches; only a level-1 result submitted in time also
		// triggers sendTaskMessage.
		if (!RecommendTaskManager.kernel.isTimedOut(taskRecord, 1)) {
			RecommendTaskManager.kernel.submitTaskResult(2, taskRecord.getBossId(), 1);
			sendTaskMessage(taskRecord);
		} else {
			RecommendTaskManager.kernel.submitTaskResult(3, taskRecord.getBossId(), 1);
		}

		// Marking and saving after the branch keeps the button disabled on later refreshes, since
		// refreshTips enables it only while getOperate is false.
		operateButton.setEnabled(false);
		taskRecord.setOperate(true);
		PwTaskRecordRepository.Companion.insert(taskRecord);
	}

	/**
	 * The pw_avatar and boss_avatar keys are the ones BossTaskLevel1VH.parseAvatars reads back; a
	 * put failure is only logged, and the keys added so far are returned.
	 */
	public final String buildInviteContent(String myAvatar, String bossAvatar) {
		JSONObject object = new JSONObject();
		try {
			object.put("level", 1);
			object.put("pw_avatar", myAvatar);
			object.put("boss_avatar", bossAvatar);
			object.put("matchRecordId", RecommendTaskManager.kernel.getMatchRecordId(message.getTo_uid()));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return object.toString();
	}

	/**
	 * Re-reads the boss from the database rather than using the user field, with the same
	 * placeholder fallback. It sends through sendMessageDirect and posts nothing on the EventBus.
	 */
	public final void sendTaskMessage(PwTaskRecord taskRecord) {
		ChatUser bossUser = DjDataBase.Companion.getInstance().getChatUserDao().getUser(taskRecord.getBossId());
		if (bossUser == null) {
			bossUser = new ChatUser(taskRecord.getBossId(), "", "");
		}

		ChatMessage message = new ChatMessage();
		message.setUser_type(102);
		message.setContent(buildInviteContent(RecommendTaskManager.kernel.resolveAvatar(LoginUtils.getAvatarUrl()), bossUser.getPw_avatar()));
		message.setUserid(LoginUtils.getUid());
		message.setTo_uid(bossUser.getPw_uid());

		message.setTimestamp(BaseApp.getInstance().getServerTime() * 1000L);
		message.setMessage_id(RecommendTaskManager.kernel.nextMessageId() + "");
		message.setTask(true);
		message.setType("task");
		message.setMsg_type("task");
		message.setAuto_id(UUID.randomUUID().toString());
		message.setSession_id(message.getUserid() + "-" + message.getTo_uid());
		WebSocketManage.getInstance().sendMessageDirect(message);
	}
}
