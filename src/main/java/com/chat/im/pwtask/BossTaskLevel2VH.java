/*
 * Renders a task card for a user parsed from the message content and lets the viewer follow them
 * once. The constructor parses the user and looks up the task record, then wires the button.
 * refreshTips fills the avatar, gender icon and name, and sets the button from the record. A click
 * disables the button and calls inviteUser with this holder as the callback, and run then marks
 * the record operated and reports level 2 progress.
 */
package com.chat.im.pwtask;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.chad.brvah.adapter.base.BaseViewHolder;
import com.chat.base.bean.message.ChatMessage;
import com.chat.base.bean.message.ChatUser;
import com.chat.base.bean.pwtask.PwTaskRecord;
import com.chat.base.imageload.DFImage;
import com.chat.base.net.repository.PwTaskRecordRepository;
import com.chat.im.R;

import de.hdodenhof.circleimageview.CircleImageView;

import org.json.JSONObject;

public class BossTaskLevel2VH extends TaskLevelVH implements Runnable {
	public CircleImageView avatar;
	public TextView nickname;
	public Button operateButton;
	public ChatUser user;
	public PwTaskRecord taskRecord;

	public BossTaskLevel2VH(ChatMessage message, BaseViewHolder holder) {
		super(message, holder);
		user = parseUser(message.getContent());
		avatar = holder.getView(R.id.civ_avatar);
		nickname = holder.getView(R.id.tv_nickname);
		operateButton = holder.getView(R.id.bt_operate);
		operateButton.setOnClickListener(this::onOperateClick);
	}

	@Override
	public void refreshTips() {
		DFImage.INSTANCE.displayImage(avatar, user.getPw_avatar());
		// 设置性别图标
		nickname.setCompoundDrawables(user.getDrawable(user.getGender()), null, null, null);
		nickname.setText(user.getPw_nickname());
		// 如果未执行过操作, 设置按钮为可点击
		operateButton.setEnabled(taskRecord == null || !taskRecord.getOperate());
		// The followed label shows only when a record exists and is operated; a null record counts
		// as not yet done.
		operateButton.setText(operateButton.getContext().getString(taskRecord != null && taskRecord.getOperate() ? com.chat.base.R.string.mine_followed : R.string.follow_ta));
	}

	/**
	 * Sets the taskRecord field as a side effect. The steps share one catch, so a sex of "" fails
	 * parseInt and skips the nickname and the record lookup, which leaves taskRecord null.
	 */
	public final ChatUser parseUser(String content) {
		ChatUser user = new ChatUser();
		try {
			JSONObject object = new JSONObject(content);
			user.setPw_uid(object.optString("uid"));
			user.setPw_avatar(object.optString("avatar"));
			user.setGender(Integer.parseInt(object.optString("sex")));
			user.setPw_nickname(object.optString("nickname"));
			long recordId = object.optLong("recordId");
			taskRecord = PwTaskRecordRepository.Companion.getRecord(recordId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return user;
	}

	public void onOperateClick(View view) {
		// A disabled Android button takes no further clicks, so a second tap cannot start another
		// invite; the record itself is only marked in run.
		operateButton.setEnabled(false);
		operateButton.setText(operateButton.getContext().getString(com.chat.base.R.string.mine_followed));
		RecommendTaskManager.kernel.inviteUser(user.getPw_uid(), this);
	}

	@Override
	public void run() {
		// taskRecord is null when the lookup found nothing or parsing stopped early; handleLevelProgress is
		// called either way.
		if (taskRecord != null) {
			taskRecord.setOperate(true);
		}
		RecommendTaskManager.kernel.handleLevelProgress(2, message.getTo_uid());
	}
}
