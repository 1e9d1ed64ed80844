/*
 * Shows both avatars of a level-one task message: the constructor binds two circle images, and
 * refreshTips parses the message content as JSON, loading boss_avatar into the first image and
 * pw_avatar into the second.
 */
package com.chat.im.pwtask;

import com.chad.brvah.adapter.base.BaseViewHolder;
import com.chat.base.bean.message.ChatMessage;
import com.chat.base.imageload.DFImage;
import com.chat.im.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BossTaskLevel1VH extends TaskLevelVH {
	public CircleImageView avatar;
	public CircleImageView avatarOther;

	public BossTaskLevel1VH(ChatMessage message, BaseViewHolder holder) {
		super(message, holder);
		avatar = holder.getView(R.id.civ_avatar);
		avatarOther = holder.getView(R.id.civ_avatar_other);
	}

	@Override
	public void refreshTips() {
		Map<String, String> avatars = parseAvatars(message.getContent());
		DFImage.INSTANCE.displayImage(avatar, avatars.get("boss_avatar"));
		DFImage.INSTANCE.displayImage(avatarOther, avatars.get("pw_avatar"));
	}

	/**
	 * Missing keys become empty strings through optString; content that is not a JSON object
	 * leaves the map empty, so get returns null for both avatars.
	 */
	public final Map<String, String> parseAvatars(String content) {

		Map<String, String> avatars = new HashMap<>();
		try {
			JSONObject object = new JSONObject(content);
			avatars.put("pw_avatar", object.optString("pw_avatar"));
			avatars.put("boss_avatar", object.optString("boss_avatar"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return avatars;
	}
}
