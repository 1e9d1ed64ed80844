/*
 * Shows the third task level card for the boss of the record named by the message content. The
 * constructor loads the record, its config and the user. refreshTips fills the avatar, gender
 * icon, name and reward, sets the button from the record and schedules the level-3 timeout. The
 * button only shows a toast asking the user to enter a room to share, so this class never marks
 * the record operated.
 */
package com.chat.im.pwtask;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.chad.brvah.adapter.base.BaseViewHolder;
import com.chat.base.bean.message.ChatMessage;
import com.chat.base.bean.message.ChatUser;
import com.chat.base.bean.pwtask.PwTaskConfig;
import com.chat.base.bean.pwtask.PwTaskRecord;
import com.chat.base.db.DjDataBase;
import com.chat.base.imageload.DFImage;
import com.chat.base.net.repository.PwTaskConfigRepository;
import com.chat.base.net.repository.PwTaskRecordRepository;
import com.chat.base.util.ToastUtils;
import com.chat.im.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class PWTaskLevel3VH extends TaskLevelVH {
	public CircleImageView avatar;
	public TextView nickname;
	public TextView goldBean;
	public Button operateButton;

	public PwTaskRecord taskRecord;
	public PwTaskConfig config;
	public ChatUser user;

	public PWTaskLevel3VH(ChatMessage message, BaseViewHolder holder) {
		super(message, holder);
		avatar = holder.getView(R.id.civ_avatar);
		nickname = holder.getView(R.id.tv_nickname);
		goldBean = holder.getView(R.id.tv_gold_bean);
		operateButton = holder.getView(R.id.bt_operate);
		operateButton.setOnClickListener(this::onShareClick);

		// 获取 taskRecord
		long recordId = Long.parseLong(message.getContent());
		taskRecord = PwTaskRecordRepository.Companion.getRecord(recordId);

		// 获取 Config
		config = PwTaskConfigRepository.Companion.getConfig(taskRecord.getConfigId());

		// 获取 用户信息
		user = DjDataBase.Companion.getInstance().getChatUserDao().getUser(taskRecord.getBossId());
		if (user == null) {
			// A boss missing from the local table gets a placeholder, so refreshTips always has a
			// user to draw.
			user = new ChatUser(taskRecord.getBossId(), "", "");
		}
	}

	@Override
	public void refreshTips() {
		// 刷新界面
		DFImage.INSTANCE.displayImage(avatar, this.user.getPw_avatar());
		// 设置性别图标
		nickname.setCompoundDrawables(user.getDrawable(user.getGender()), null, null, null);
		nickname.setText(user.getPw_nickname());
		goldBean.setText("+" + config.getRewardNum() + StringUtils.getString(R.string.golden_bean));
		// 如果未执行过操作, 设置按钮为可点击
		operateButton.setEnabled(!taskRecord.getOperate());
		// As at the other levels, the timeout is scheduled on every refresh with this level's
		// number.
		RecommendTaskManager.scheduleTimeout(taskRecord, 3);
	}

	/**
	 * Leaves the button and the record untouched, so repeated taps only repeat the toast.
	 */
	public void onShareClick(View view) {
		ToastUtils.showShort(StringUtils.getString(R.string.need_enter_room_share));
	}
}
