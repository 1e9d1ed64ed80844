/*
 * Shows the chat settings screen for one conversation partner, whose uid comes from the "touid"
 * intent extra, and lets the user open their profile, edit a remark, pin the chat, block them or
 * report them. initData binds the views and asks the presenter to load the partner's info, which
 * comes back through showUserInfo and is kept in userInfo. Click handlers send pin and block
 * requests based on the server values held in userInfo, and the success or failure callbacks then
 * update userInfo or flip the check boxes back. Pin state and remarks are also stored in
 * ChatTopRemarkRepository under a key made of the logged-in uid, a hyphen and the target uid.
 * onRestart reloads the info each time the screen comes back.
 */
package com.chat.im.ui.message;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chat.base.R;
import com.chat.base.base.im.BaseMvpActivity;
import com.chat.base.bean.VipInfo;
import com.chat.base.bean.message.ChatSettingUserInfo;
import com.chat.base.constant.Constants;
import com.chat.base.imageload.DFImage;
import com.chat.base.net.repository.ChatTopRemarkRepository;
import com.chat.base.net.utils.SharedPreferencesUtils;
import com.chat.base.provider.ProviderUtil;
import com.chat.base.util.GradientColorTextView;
import com.chat.base.util.LoginUtils;
import com.chat.base.util.TimeFormatUtils;
import com.chat.base.util.ToastUtils;
import com.chat.im.contract.ChatSettingContract;
import com.chat.im.databinding.ActivityChatSettingBinding;
import com.chat.im.presenter.ChatSettingPresenter;
import com.chat.im.utils.ImUtils;
import com.chat.im.utils.dialog.ChatSettingRemarkDialog;
import com.gyf.immersionbar.ImmersionBar;

import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * 聊天设置
 */

public class ChatSettingActivity extends BaseMvpActivity<ActivityChatSettingBinding, ChatSettingPresenter> implements ChatSettingContract.ChatSettingView {

    /**
     * Uid of the conversation partner, read in initData; it keys every presenter call, repository
     * write and page jump below.
     */
    public String targetUid;
    /**
     * Last known remark, set from the server in showUserInfo and from the dialog in onRemarkSet;
     * the dialog opens with this value as its starting text.
     */
    public String remark;
    public ImageView avatarIv;
    public TextView nicknameView;
    public ImageView sexIcon;
    public TextView ageText;
    public TextView remarkText;
    public CheckBox chatTopCheck;
    public CheckBox blackCheck;
    /**
     * Server state for this chat, null until showUserInfo runs; the pin and block handlers do
     * nothing while it is null.
     */
    public ChatSettingUserInfo userInfo;
    public LinearLayout sexLayout;

    @Override
    public int getLayoutId() {
        return com.chat.im.R.layout.activity_chat_setting;
    }

    @Override
    public void initData() {
        avatarIv = getmBinding().userAvatarIv;
        nicknameView = getmBinding().nicknameTv;
        sexIcon = getmBinding().genderIv;
        ageText = getmBinding().ageTv;
        remarkText = getmBinding().remarkTv;
        chatTopCheck = getmBinding().checkTopState;
        blackCheck = getmBinding().checkStateBlack;

        sexLayout = getmBinding().sexLayout;
        // All five listeners route to onClick, which dispatches on the view id.
        getmBinding().headLayout.setOnClickListener(this::onClick);
        getmBinding().remarkLayout.setOnClickListener(this::onClick);
        getmBinding().checkTopState.setOnClickListener(this::onClick);
        getmBinding().checkStateBlack.setOnClickListener(this::onClick);
        getmBinding().reportLayout.setOnClickListener(this::onClick);
        mTitleBar.setTitle(StringUtils.getString(com.chat.im.R.string.chat_settings));
        mTitleBar.setTitleColor(0xFFFFFFFF);
        mTitleBar.getLeftImage().setImageDrawable(AppCompatResources.getDrawable(this,R.drawable.ic_back_black));

        // setStatusBar makes the status bar transparent with fitsSystemWindows(false), so content
        // draws under it; this padding keeps the title below the bar.
        mTitleBar.getTitleBarLayout().setPadding(0, BarUtils.getStatusBarHeight(),0,0);
        targetUid = getIntent().getStringExtra("touid");
        // The presenter reports back through this activity's view callbacks, starting with
        // showUserInfo or showUserInfoError.
        mPresenter.loadChatUserInfo(targetUid);

        // For Arabic, the back arrow is mirrored with scaleX -1 so it points the right-to-left
        // way.
        if (Objects.equals(SharedPreferencesUtils.getInstance(mContext).getLanguage(),"ar")){
            mTitleBar.getLeftImage().setScaleX(-1);
        }
    }

    @Override
    public void setStatusBar() {

        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .statusBarColor(R.color.REAL_TRANSPARENT)
                .navigationBarColor(R.color.white)
                .fitsSystemWindows(false)
                .init();
    }

    @Override
    public void initListener() {
    }

    @Override
    public void showUserInfo(ChatSettingUserInfo userInfo) { //展示页面
        this.userInfo = userInfo;
        if (userInfo != null) {
            if (userInfo.getTarget_user_info() != null) {
              // For the three listed uids the default small avatar constant is shown; every other
              // uid uses the avatar URL from the server.
              String avatarUrl =   userInfo.getTarget_user_info().getUid()==80010
                        || userInfo.getTarget_user_info().getUid()==80003
                        || userInfo.getTarget_user_info().getUid()==80011
                        ? Constants.defaultAvatarSmall
                        :userInfo.getTarget_user_info().getAvatar() ;
               // The default avatar serves as both the loading placeholder and the error image.
               DFImage.INSTANCE.displayUrlWithPlaceholder(avatarIv,  avatarUrl, R.mipmap.ic_default_avatar, R.mipmap.ic_default_avatar);

                nicknameView.setText(userInfo.getTarget_user_info().getNickname());
                // The VIP level is applied only when the nickname view is a GradientColorTextView;
                // a missing vip info or vip_id gives level 0, otherwise vip_id is used, so vip_id
                // 3 gives setVipLevel(3).
                if (nicknameView instanceof GradientColorTextView) {


                    if (userInfo.getTarget_user_info().getVip_info()!=null){
                        VipInfo vipInfo = userInfo.getTarget_user_info().getVip_info();
                        if (vipInfo.getVip_id() == null) {
                            ((GradientColorTextView)nicknameView).setVipLevel(0);
                        }else {
                            ((GradientColorTextView)nicknameView).setVipLevel(vipInfo.getVip_id());
                        }

                    }else {
                        ((GradientColorTextView)nicknameView).setVipLevel(0);
                    }




                }
                // Concatenating with an empty string selects the CharSequence overload of setText,
                // so a numeric age shows as digits instead of being read as a string resource id.
                ageText.setText("" + userInfo.getTarget_user_info().getAge());
                // Sex 1 shows the boy icon on blue, 2 the girl icon on red, and any other value
                // hides the badge with INVISIBLE, which keeps its space in the layout.
                if (userInfo.getTarget_user_info().getSex() == 1) {
                    sexLayout.setVisibility(View.VISIBLE);
                    ageText.setTextColor(Color.parseColor("#FFFFFF"));
                    sexIcon.setImageResource(com.chat.im.R.drawable.ic_icon_sex_boy);
                    sexLayout.setBackgroundResource(com.chat.im.R.drawable.shape_round_sex_blue);
                } else if (userInfo.getTarget_user_info().getSex() == 2) {
                    ageText.setTextColor(Color.parseColor("#FFFFFF"));
                    sexIcon.setImageResource(com.chat.im.R.drawable.ic_icon_sex_girl);
                    sexLayout.setBackgroundResource(com.chat.im.R.drawable.shape_round_sex_red);
                }else {
                    sexLayout.setVisibility(View.INVISIBLE);
                }
            }
            // Both flags count as on only when equal to 1; any other value unchecks the box.
            boolean isTop = userInfo.getChat_top() == 1;
            chatTopCheck.setChecked(isTop);
            boolean isBlack = userInfo.getBlack() == 1;
            blackCheck.setChecked(isBlack);
            remark = userInfo.getRemark();
            // A null or empty remark shows the "not set" text in grey #AFB2C1; a real remark is
            // shown in white.
            remarkText.setText(!TextUtils.isEmpty(remark) ? remark : StringUtils.getString(com.chat.im.R.string.not_set));
            remarkText.setTextColor(!TextUtils.isEmpty(remark) ? Color.parseColor("#FFFFFF") : Color.parseColor("#AFB2C1"));
        }
    }

    @Override
    public ChatSettingPresenter createPresenter() {
        // The presenter is given this activity as the view it reports results to.
        return new ChatSettingPresenter(this);
    }

    @Override
    public void showUnblocked() {//取消拉黑
        // Only userInfo changes here; the check box already flipped when it was tapped.
        userInfo.setBlack(0);
        ToastUtils.showShort(StringUtils.getString(com.chat.im.R.string.successfully_set));
    }

    @Override
    public void showBlocked() {//拉黑
        userInfo.setBlack(1);
        ToastUtils.showShort(StringUtils.getString(com.chat.im.R.string.successfully_set));
    }

    @Override
    public void showUserInfoError(String message) {
        ToastUtils.showShort(message);
    }

    @Override
    public void showBlockFailed() {//还原拉黑勾选状态
        // Undoes the flip the tap made, so the box again matches userInfo.black.
        blackCheck.setChecked(!blackCheck.isChecked());
    }

    @Override
    public void showChatTop(String uid, String timeStr) {//置顶
        // Keeps userInfo in step with the server, so the next tap on the check box unpins.
        userInfo.setChat_top(timeStr.equals("0") ? 0 : 1);
        // "0" means the chat is not pinned: the repository stores time 0 and flag "0"; any other
        // value is parsed as the pin time and stored with flag "1". For logged-in uid 5 and target
        // 9 the key is "5-9".
        if (timeStr.equals("0")) {//不置顶
            ChatTopRemarkRepository.Companion.setTopChat(LoginUtils.getUid() + "-" + uid, 0L, "0");
        } else {//置顶
            try {
                long topTime = TimeFormatUtils.parseTime(timeStr);
                ChatTopRemarkRepository.Companion.setTopChat(LoginUtils.getUid() + "-" + uid, topTime, "1");
            } catch (Exception e) {
                // parseTime throws ParseException without declaring it; only that type is handled.
                if (!(e instanceof ParseException)) {
                    throw e;
                }
                // On a parse failure the repository is left unchanged, although userInfo has
                // already been marked pinned above.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void showChatTopFailed(String message) {//置顶失败
        // The message is shown and the check box is flipped back; userInfo was never changed, so
        // the next tap sends the same request.
        ToastUtils.showShort(message);
        chatTopCheck.setChecked(!chatTopCheck.isChecked());
    }

    public void onClick(View view) {
        int id = view.getId();
        if (id == com.chat.im.R.id.head_layout) {//头像
            Map<String, Object> params = new HashMap<>();
            params.put("uid", targetUid);
            // isChat is false when the partner uid equals the logged-in uid, true otherwise.
            params.put("isChat", targetUid.equals(LoginUtils.getUid()) ? false : true);
            params.put("isSkill", false);
            ProviderUtil.getFlutterProvider().jumpFlutterPage("userhomepage", params);
        } else if (id == com.chat.im.R.id.remark_layout) {//备注
            // The dialog opens with the current remark; the listener below runs only after the
            // remark has been set.
            ChatSettingRemarkDialog remarkDialog = new ChatSettingRemarkDialog(targetUid, this.remark, false);
            remarkDialog.setOnSetRemarkSuccessListener(new ChatSettingRemarkDialog.OnSetRemarkSuccessListener() {
                @Override
                public void onRemarkSet(String remark) {
                    // The field, userInfo and the label are all updated so that a later dialog and
                    // showUserInfo agree with the new remark.
                    ChatSettingActivity.this.remark = remark;
                    userInfo.setRemark(remark);

                    remarkText.setText(ChatSettingActivity.this.remark);

                    // Also stores the remark locally under the same "loggedInUid-targetUid" key
                    // used for pinning.
                    ChatTopRemarkRepository.Companion.setChatUserRemark(LoginUtils.getUid() + "-" + targetUid, targetUid, remark);
                }
            });
            remarkDialog.show(getSupportFragmentManager());
        } else if (id == com.chat.im.R.id.check_top_state) {//置顶
            if (mPresenter != null&&userInfo!=null) {
                // The request is built from the server value in userInfo, not from the check box:
                // "2" is sent when the chat is currently pinned, "1" otherwise. The check box has
                // already flipped on the click, and showChatTopFailed flips it back on failure.
                mPresenter.setChatTop(targetUid, userInfo.getChat_top() == 1?"2":"1");
            }
        } else if (id == com.chat.im.R.id.check_state_black) {//拉黑
            if (userInfo != null) {

                // The choice follows userInfo.black, which only changes in showUnblocked and
                // showBlocked after a successful call. A failed call leaves it unchanged, so the
                // next tap retries the same action.
                if (userInfo.getBlack() == 1) {
                    if (mPresenter != null) {
                        mPresenter.unblockUser(targetUid);
                    }
                } else {
                    if (mPresenter != null) {
                        mPresenter.blockUser(targetUid);
                    }
                }
            }
        } else if (id == com.chat.im.R.id.report_layout) {//举报
            Map<String, Object> params = new HashMap<>();
            // The report page receives the partner uid and the session id ImUtils builds from it.
            params.put("source", 2);
            params.put("uid", targetUid);
            params.put("session_id", ImUtils.buildSessionId(targetUid));
            ProviderUtil.getFlutterProvider().jumpFlutterPage("report", params);
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Reloading on restart refreshes the whole screen, overwriting userInfo and the check
        // boxes with the server state.
        if (mPresenter != null) {
            mPresenter.loadChatUserInfo(targetUid);
        }
    }
}
