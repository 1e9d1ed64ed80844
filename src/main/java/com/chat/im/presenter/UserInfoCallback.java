/*
 * Parses a user-profile reply, stores the partner's profile in the chat-user repository and shows
 * it through the presenter's view; a reply whose code is not "1" is passed to showNotice instead.
 */
package com.chat.im.presenter;

import android.text.TextUtils;

import com.chat.base.bean.message.ChatUser;
import com.chat.base.bean.message.PwUserInfo;
import com.chat.base.net.repository.ChatUserRepository;
import com.chat.base.util.JsonUtil;
import com.chat.base.util.LogUtils;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class UserInfoCallback implements Callback<ResponseBody> {

    /**
     * Must be assigned before the call is enqueued, because onResponse reaches the view through
     * it.
     */
    public ChattingRoomWindowPresenter presenter;

    /**
     * A network failure is ignored, so the view keeps whatever profile it already shows.
     */
    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        try {
            String info = response.body().string();
            LogUtils.log("个人信息 info ", info);
            if (!TextUtils.isEmpty(info)) {
                String code = JsonUtil.parseCode(info);
                String msg = JsonUtil.parseMsg(info);
                // An empty body is skipped silently; success requires a non-empty code equal to
                // exactly "1".
                if (!TextUtils.isEmpty(code) && code.equals("1")) {
                    try {
                        JSONObject infoObject = new JSONObject(info);
                        // PwUserInfo is built from this reply's data alone, not from the
                        // presenter's merged userInfo, and unlike the order step the stored
                        // ChatUser here also gets avatar_frame.
                        PwUserInfo pwUserInfo = new PwUserInfo(infoObject.optJSONObject("data"));

                        ChatUser chatUser = new ChatUser();
                        chatUser.setPw_uid(pwUserInfo.pw_uid);
                        chatUser.setPw_avatar(pwUserInfo.avatar);
                        chatUser.setAvatar_frame(pwUserInfo.avatar_frame);
                        chatUser.setPw_nickname(pwUserInfo.pw_nick);
                        chatUser.setCpLevelIcon(pwUserInfo.cp_level_icon);
                        chatUser.setCpIcon(pwUserInfo.cp_icon);
                        chatUser.setFollow(pwUserInfo.is_say_hello);
                        ChatUserRepository.INSTANCE.updateInfo(chatUser);

                        presenter.view.showPwUser(pwUserInfo);
                    } catch (JSONException ex) {
                        ex.printStackTrace();
                    }
                } else {
                    presenter.view.showNotice(code, msg);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
