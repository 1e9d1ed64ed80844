/*
 * Shows gift notices as banners over the activity's content view, with a separate queue for each
 * side. add routes a message to the left or right queue by its user type; only the head of each
 * queue is shown, and adding to an empty queue starts it. start inflates a banner, fills it from
 * the gift JSON, slides it in, waits two seconds and fades it out. The fade's end removes the
 * view, drops the head and starts the next queued message. The two sides run independently, so a
 * left and a right banner can be on screen together.
 */
package com.chat.base.witget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chat.base.R;
import com.chat.base.bean.chatsocket.ChatGiftBean;
import com.chat.base.bean.message.ChatMessage;
import com.chat.base.imageload.DFImage;
import com.chat.base.util.LoginUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.LinkedList;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 聊天扔东西
 */
public class ChatGiftHelper {

    private final int ALPHA_DURATION = 200;

    private final int TRANSLATE_DURATION = 200;

    /**
     * Pending left-side messages; index 0 is the one on screen.
     */
    private LinkedList<ChatMessage> leftList = new LinkedList<>();

    private LinkedList<ChatMessage> rightList = new LinkedList<>();

    private String toUserNickName;

    private String toUserAvatar;

    private Activity activity;

    private FrameLayout rootView;

    public ChatGiftHelper(Activity activity, String toUserNickName, String toUserAvatar) {
        this.toUserNickName = toUserNickName;
        this.toUserAvatar = toUserAvatar;
        this.activity = activity;
        // Banners are added to this frame, which is looked up once here.
        this.rootView = (FrameLayout) activity.findViewById(android.R.id.content);
    }

    private void addLeft(ChatMessage message) {
        leftList.add(message);
        // Size 1 means the queue was empty, so nothing is animating on this side; longer queues
        // wait for removeLeft.
        if (leftList.size() == 1) {
            start(true);
        }
    }

    private void addRight(ChatMessage message) {
        rightList.add(message);
        if (rightList.size() == 1) {
            start(false);
        }
    }

    private void removeLeft() {
        if (leftList.size() > 0) {
            // Drops the banner that just finished, then shows the next one if any.
            leftList.remove(0);
        }
        if (leftList.size() > 0) {
            start(true);
        }
    }

    private void removeRight() {
        if (rightList.size() > 0) {
            rightList.remove(0);
        }
        if (rightList.size() > 0) {
            start(false);
        }
    }

    private void start(final Boolean isLeft) {
        final ChatMessage firstData = isLeft ? leftList.get(0) : rightList.get(0);
        final View view = LayoutInflater.from(activity).inflate(R.layout.layout_chat_gift_plane, null);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // Left banners sit 158dp from the top and right ones 130dp, placing the two sides at
        // different heights.
        int marginTop = isLeft ? 158 : 130;
        params.topMargin = SizeUtils.dp2px(marginTop);
        view.setLayoutParams(params);
        TextView tvNick = (TextView) view.findViewById(R.id.tv_nick);
        TextView tvDesc = (TextView) view.findViewById(R.id.tvDesc);
        ImageView imgGift = (ImageView) view.findViewById(R.id.img_gift);
        ImageView ivAvatar = (ImageView) view.findViewById(R.id.ivAvatar);
        ChatGiftNumber ivGiftNum = (ChatGiftNumber) view.findViewById(R.id.ivGiftNum);
        ChatGiftNumber ivGiftCombo = (ChatGiftNumber) view.findViewById(R.id.giftCombo);

        String nickName = toUserNickName;
        if (nickName == null) {
            nickName = "";
        }
        String avatar = toUserAvatar;
        if (avatar == null) {
            avatar = "";
        }
        String selfNickname = LoginUtils.getNickname();
        String selfAvatar = LoginUtils.getAvatar();
        // Left shows the other user's name and avatar with the own nickname in the text; right
        // swaps the roles.
        if (isLeft) {
            tvNick.setText(nickName);
            tvDesc.setText(String.format(StringUtils.getString(R.string.reward_ta), selfNickname));
            DFImage.INSTANCE.displayImage(ivAvatar, avatar);
        } else {
            tvNick.setText(selfNickname);
            tvDesc.setText(String.format(StringUtils.getString(R.string.reward_ta), nickName));
            DFImage.INSTANCE.displayImage(ivAvatar, selfAvatar);
        }
        ChatGiftBean dataBean = null;
        try {
            // If the content is not valid JSON, the banner still shows, but without the gift icon,
            // count or combo.
            dataBean = new ChatGiftBean(new JSONObject(firstData.getContent()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (dataBean != null){
            DFImage.INSTANCE.displayUrl(imgGift,dataBean.getIconPath(),0,0);
            ivGiftNum.setNumber(dataBean.getNum());
            // The combo always shows 1, preceded by the x image.
            ivGiftCombo.setNumber("1",true);
        }

        rootView.addView(view);

        ObjectAnimator translateIn = ObjectAnimator.ofFloat(view, "translationX",
                ScreenUtils.getScreenWidth(), 0);
        translateIn.setDuration(TRANSLATE_DURATION);
        translateIn.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // After the slide, a two-second main-thread timer triggers the fade.
                cancleObservable().subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        alphaGone(view, isLeft);
                    }
                });
            }
        });
        translateIn.start();
    }

    private Observable<Long> cancleObservable() {
        return Observable.timer(2, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private void alphaGone(final View view, final Boolean isLeft) {
        ObjectAnimator alphaGone = ObjectAnimator.ofFloat(view, "alpha", 1.0f, 0f);
        alphaGone.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The view is removed before dequeuing, so the next banner on this side appears
                // only after this one is gone.
                rootView.removeView(view);
                if (isLeft) {
                    removeLeft();
                } else {
                    removeRight();
                }
            }
        });
        alphaGone.setDuration(ALPHA_DURATION);
        alphaGone.start();
    }

    public void add(ChatMessage message) {
        // User type 1104 goes to the left queue and 2104 to the right; any other type is ignored.
        if (message.getUser_type() == 1104) {
            addLeft(message);
        } else if (message.getUser_type() == 2104) {
            addRight(message);
        }
    }

    /**
     * Affects only banners started after this call, since start reads these fields when it builds
     * each banner.
     */
    public void setToUserInfo(String toUserNickName, String toUserAvatar) {
        this.toUserNickName = toUserNickName;
        this.toUserAvatar = toUserAvatar;
    }
}
