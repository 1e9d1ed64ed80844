package com.chat.base.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.StringUtils;
import com.chat.base.R;
import com.chat.base.bean.ShareRoomConfig;
import com.chat.base.bean.chatroom.RoomBean;
import com.chat.base.event.U3DRoomShareEndEvent;
import com.chat.base.jurisdiction.JurisdictionUtils;
import com.chat.base.provider.ProviderUtil;
import com.chat.base.share.PlatformDecorator;
import com.chat.base.share.ShareParam;
import com.chat.base.util.ToastUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.greenrobot.eventbus.EventBus;

public class ShareDialog {
    /**
     * Stays null when the constructor gets a null context, which is why dismiss() and show() check
     * it first.
     */
    private Dialog mDialog;


    public static ShareBuilder createShareBuilder(Context context) {
        return new ShareBuilder(context);
    }

    public static void applyBottom(ShareDialog shareDialog) {
        shareDialog.setBottom();
    }

    /**
     * With a null context the constructor returns early and no Dialog is created.
     */
    public ShareDialog(Context context, View view) {
        super();

        if (context == null) {
            return;
        }

        mDialog = new Dialog(context, R.style.custom_dialog_type);
        mDialog.setContentView(view);
        mDialog.setCancelable(true);
        mDialog.setCanceledOnTouchOutside(true);

        // Only fires on cancel (back key or touch outside); programmatic dismiss() does not run
        // the cancel listener, so closing after a click posts no event.
        mDialog.setOnCancelListener(dialog -> EventBus.getDefault().post(new U3DRoomShareEndEvent()));

        Window window = mDialog.getWindow();
        Display display = window.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = window.getAttributes();
        // Starts centered at 80% of the display width, for example 1080 px wide gives 864.
        // Builders replace this through applyBottom.
        params.width = (int) (display.getWidth() * 0.80);

        window.setAttributes(params);
        window.setGravity(Gravity.CENTER);

        window.setWindowAnimations(R.style.CommonBottomDialogStyle);
    }

    /**
     * Overrides the constructor's centered 80% layout with full display width and bottom gravity;
     * the window animation set in the constructor is kept.
     */
    private void setBottom() {
        Window window = mDialog.getWindow();
        Display display = window.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = display.getWidth();

        window.setAttributes(params);
        window.setGravity(Gravity.BOTTOM);
    }

    public void dismiss() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    public Dialog getRealDialog() {
        return mDialog;
    }

    public void show() {
        if (mDialog != null && !mDialog.isShowing()) {
            mDialog.show();
        }
    }


    /**
     * Setters return this for chaining, and show() returns the dialog; the setters that fill url
     * must run before show().
     */
    public static class ShareBuilder implements View.OnClickListener {

        private Context mContext;
        private ShareDialog dialog;

        /**
         * When both roomId and gameType are non-empty, the friends row invites through the IM
         * provider instead of doing a platform share.
         */
        private String roomId;
        private String gameType;
        private String shareSource;
        private String text;
        private String title;
        private String url;
        private String imageUrl;

        private ShareRoomConfig shareRoomConfig;
        private RoomBean roomBean;
        /**
         * Set only by setShareByRoom(ShareRoomConfig) when the config type is 2; otherwise it
         * stays 0 and launchShareDestPage does nothing.
         */
        private int mUnityShareDest;

        LinearLayout llQqFriends;
        LinearLayout llQqKongjian;
        LinearLayout llWechatFriends;
        LinearLayout llWechatCircle;
        /**
         * The only row with its own share action; the other rows just close the dialog once
         * permission is granted.
         */
        LinearLayout llDFFriends;


        public ShareBuilder(Context context) {
            super();

            mContext = context;

            View view = View.inflate(context, R.layout.dialog_common_share, null);

            llQqFriends = (LinearLayout) view.findViewById(R.id.ll_qq_friends);
            llQqKongjian = (LinearLayout) view.findViewById(R.id.ll_qq_kongjian);
            llWechatFriends = (LinearLayout) view.findViewById(R.id.ll_wechat_friends);
            llWechatCircle = (LinearLayout) view.findViewById(R.id.ll_wechat_circle);
            llDFFriends = (LinearLayout) view.findViewById(R.id.ll_chat_pwfriends);

            llQqFriends.setOnClickListener(this);
            llQqKongjian.setOnClickListener(this);
            llWechatFriends.setOnClickListener(this);
            llWechatCircle.setOnClickListener(this);
            llDFFriends.setOnClickListener(this);

            // The dialog is created inside the builder constructor, so every builder owns exactly
            // one dialog.
            dialog = new ShareDialog(mContext, view);
            ShareDialog.applyBottom(dialog);

        }

        /**
         * Removes the friends row from the layout, so the IM invite and platform-4 share paths can
         * no longer be reached from the dialog.
         */
        public ShareBuilder hideDFFriends() {
            llDFFriends.setVisibility(View.GONE);
            return this;
        }

        /**
         * Runs the same friends-share logic as onClick, but chooses the branch by mUnityShareDest
         * rather than a clicked view, and does not dismiss the dialog.
         */
        public void launchShareDestPage() {
            JurisdictionUtils.instance.requestPermission(116, new JurisdictionUtils.ActionListener() {
                @Override
                public void hasPermission() {
                    switch (mUnityShareDest) {
                        case 5:
                            if (StringUtils.isEmpty(roomId) || StringUtils.isEmpty(gameType)) {
                                ShareParam param = new ShareParam();
                                param.setPlatform(4);
                                param.setShareSource(shareSource);
                                PlatformDecorator.Companion.share(param);
                            } else {
                                ProviderUtil.getIMProvider().inviteFriend(mContext, gameType, roomId, "");
                            }
                            break;
                        default:
                            break;
                    }
                }

                @Override
                public void requstFaild() {
                    ToastUtils.showShort("获取权限失败");
                }
            });
        }

        @Override
        public void onClick(View view) {
            // The dismiss happens only inside hasPermission, so a refused permission shows a toast
            // and leaves the dialog open.
            JurisdictionUtils.instance.requestPermission(116, new JurisdictionUtils.ActionListener() {
                @Override
                public void hasPermission() {
                    if (view.getId() == R.id.ll_chat_pwfriends) {
                        if (StringUtils.isEmpty(roomId) || StringUtils.isEmpty(gameType)) {
                            ShareParam param = new ShareParam();
                            param.setPlatform(4);
                            param.setShareSource(shareSource);
                            PlatformDecorator.Companion.share(param);
                        } else {
                            ProviderUtil.getIMProvider().inviteFriend(mContext, gameType, roomId, "");
                        }
                    }

                    // 点击后关闭弹窗
                    dialog.dismiss();
                }

                @Override
                public void requstFaild() {
                    ToastUtils.showShort("获取权限失败");
                }
            });
        }

        /**
         * Copies only url, text, title and image; shareSource and room fields keep their earlier
         * values, and a null url here makes show() throw.
         */
        public ShareBuilder setShareParam(ShareParam shareParam) {
            url = shareParam.getUrl();
            text = shareParam.getText();
            title = shareParam.getTitle();
            imageUrl = shareParam.getImageUrl();
            return this;
        }


        public ShareBuilder setShareByLive(ShareRoomConfig shareRoomConfig, String roomId, String avatarThumb, String roomTitle, String playCount, String gameType) {
            this.roomId = roomId;
            this.gameType = gameType;

            this.shareRoomConfig = shareRoomConfig;
            // String.valueOf turns a null title into the text "null" before encoding; the catch
            // keeps the raw title.
            this.shareSource = "chat";
            // Only the room title is URL-encoded; other values are appended as given. For example, base +
            // "?avatar=a&roomname=r&room_id=7&online=3&source=chat_share&liveChat=true".
            String encodedTitle;
            try {
                encodedTitle = URLEncoder.encode(String.valueOf(roomTitle), "utf-8");
            } catch (UnsupportedEncodingException e) {
                encodedTitle = roomTitle;
            }
            String param = "?avatar=" + avatarThumb + "&roomname=" + encodedTitle + "&room_id=" + roomId + "&online=" + playCount + "&source=chat_share&liveChat=true";
            // Without a config share URL, url keeps whatever it held before, so show() may still
            // throw if nothing else set it.
            if (this.shareRoomConfig != null && !TextUtils.isEmpty(shareRoomConfig.getShareUrl())) {
                url = shareRoomConfig.getShareUrl() + param;
            }
            imageUrl = avatarThumb;
            return this;
        }

        /**
         * @param gameType 是空串的话 就是原来的
         */
        public ShareBuilder setShareByRoom(ShareRoomConfig shareRoomConfig, String roomId, String gameType) {
            // Sets the room, game type, source and image from roomBean but leaves url untouched,
            // so url must come from another setter before show().
            this.roomId = roomId;
            this.gameType = gameType;

            this.shareRoomConfig = shareRoomConfig;
            this.shareSource = "chat";
            String encode = null;
            try {
                encode = URLEncoder.encode(roomBean.roomInfo.room_name, "utf-8");
            } catch (UnsupportedEncodingException e) {
                encode = roomBean.roomInfo.room_name;
            }
            if (this.shareRoomConfig != null && !TextUtils.isEmpty(shareRoomConfig.getShareUrl())) {
                // no share url is built for this variant
            }
            imageUrl = roomBean.roomInfo.thumb;
            return this;
        }

        /**
         * Only stores the config; url, image and room fields are left as they were.
         */
        public ShareBuilder setShareByRoomOrder(ShareRoomConfig shareRoomConfig) {
            this.shareRoomConfig = shareRoomConfig;
            return this;
        }

        public ShareBuilder setShareByRoom(ShareRoomConfig shareRoomConfig) {
            // Empty strings make StringUtils.isEmpty true, so a later friends click takes the
            // platform share path rather than the IM invite.
            roomId = "";
            gameType = "";

            this.shareRoomConfig = shareRoomConfig;

            String encode = null;
            try {
                // Type 2 reads name, thumb and count from the config and records its share
                // destination; any other type reads them from roomBean.
                if (shareRoomConfig.type == 2) {
                    encode = shareRoomConfig.getRoomName();
                    mUnityShareDest = shareRoomConfig.getShareDest();
                } else {
                    encode = URLEncoder.encode(roomBean.roomInfo.room_name, "utf-8");
                }

            } catch (UnsupportedEncodingException e) {
                encode = roomBean.roomInfo.room_name;
            }


            if (shareRoomConfig.type == 2) {
                encode = shareRoomConfig.getRoomName();
            } else {
                encode = roomBean.roomInfo.room_name;
            }

            String thumb;
            if (shareRoomConfig.type == 2) {
                thumb = shareRoomConfig.getRoomThumb();
            } else {
                thumb = roomBean.roomInfo.thumb;
            }
            int online;
            if (shareRoomConfig.type == 2) {
                online = shareRoomConfig.getRoomNumber();
            } else {
                online = roomBean.room_number;
            }

            if (this.shareRoomConfig != null && !TextUtils.isEmpty(shareRoomConfig.getShareUrl())) {
                // no share url is built for this variant
            }
            // shareSource is not set in this variant, so it keeps any earlier value.
            imageUrl = thumb;
            return this;
        }


        /**
         * Builds a fresh ShareParam from the builder's current fields for the caller's platform
         * code; the source is copied only when set, otherwise ShareParam keeps its own default.
         */
        public void shareQQFriends(int platform) {

            ShareParam param = new ShareParam();
            param.setImageUrl(imageUrl);
            param.setUrl(url);
            param.setText(text);
            param.setTitle(title);

            if (shareSource != null) {
                param.setShareSource(shareSource);
            }
            param.setPlatform(platform);
            param.show(mContext);
        }

        public ShareDialog show() {
            // url is the required field: every share path passes through a setter that may fill
            // it, and an unset url aborts here.
            if (url == null) {
                throw new NullPointerException("please set share type");
            }

            try {
                // The cast assumes an Activity context; any other context throws
                // ClassCastException, which the catch absorbs, so the dialog is returned without
                // being shown.
                if (((Activity) mContext).isFinishing())
                    return dialog;

                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return dialog;
        }

        /**
         * @param gameType 是空串的话 就是原来的
         */
        public ShareBuilder setShareByRoom(ShareRoomConfig shareRoomConfig, String roomId, String gameType, String share_type) {
            this.roomId = roomId;
            this.gameType = gameType;

            this.shareRoomConfig = shareRoomConfig;
            this.shareSource = "chat";
            String encode = null;
            try {
                encode = URLEncoder.encode(roomBean.roomInfo.room_name, "utf-8");
            } catch (UnsupportedEncodingException e) {
                encode = roomBean.roomInfo.room_name;
            }
            if (this.shareRoomConfig != null && !TextUtils.isEmpty(shareRoomConfig.getShareUrl())) {
                // Unlike setShareByLive, every value except the encoded name comes from roomBean
                // (its room_id, not the roomId argument), and no liveChat flag is added.
                url = shareRoomConfig.getShareUrl() + "?avatar=" + roomBean.roomInfo.thumb + "&roomname=" + encode + "&room_id=" + roomBean.room_id + "&online=" + roomBean.room_number + "&source=chat_share";

            }

            imageUrl = roomBean.roomInfo.thumb;
            return this;
        }
    }
}
