/*
 * Full-screen transition shown when a relationship invitation succeeds. It reads an
 * InvitationSuccessBean and a target uid from the intent, fills in the avatars, relation text and
 * gift image, then plays a two-stage entrance animation. In the first stage, the two avatars slide
 * in from beyond the left and right edges. When that ends, the second stage moves the avatars
 * vertically and brings the text, gift and button rows up from below while fading them in. Both
 * buttons close the screen with a fade, and the claim button also reports an analytics event. The
 * presenter callbacks close it too.
 */
package com.chat.im.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chat.base.base.im.BaseMvpActivity;
import com.chat.base.bean.my.InvitationSuccessBean;
import com.chat.base.growingutil.GroWingIoChattingUtil;
import com.chat.base.imageload.DFImage;
import com.chat.base.util.NoDoubleClickUtil;
import com.chat.base.util.ToastUtils;
import com.chat.base.util.statusbar.StatusBarCompat;
import com.chat.im.R;
import com.chat.im.contract.CpSuccessContract;
import com.chat.im.databinding.ActivityCpSuccessBinding;
import com.chat.im.presenter.CpSuccessPresenter;

import java.io.Serializable;

public class CpSuccessTransitionActivity extends BaseMvpActivity<ActivityCpSuccessBinding, CpSuccessPresenter> implements CpSuccessContract.CpSuccessView {

  public String toUid;
  /**
   * Left avatar's horizontal end offset, taken from the centre header's left edge after layout.
   */
  public int leftTargetX;
  /**
   * Right avatar's start offset: screen width plus 62dp, which places it beyond the right edge.
   */
  public int rightStartX;
  /**
   * Right avatar's end offset: 4dp left of the centre header's left edge.
   */
  public int rightTargetX;
  /**
   * Stays null when the extra is missing or of another type; bindInvitationData then sets only the
   * button listener.
   */
  public InvitationSuccessBean invitationBean;
  public ImageView leftHeadImage;
  public ImageView rightHeadImage;
  /**
   * Looked up from the same gift_iv id as giftImage, so both fields refer to one view.
   */
  public ImageView giftImageAlias;
  public ImageView giftImage;
  public ConstraintLayout rootLayout;
  public TextView relativeText;
  public TextView giftInfoText;
  public LinearLayout giftLayout;
  public LinearLayout endLayout;
  public TextView giftButton;
  /**
   * Its laid-out left edge sets both avatars' horizontal targets.
   */
  public View centerHeaderView;

  @Override
  public int getLayoutId() {
    return R.layout.activity_cp_success;
  }

  @Override
  public void finish() {
    super.finish();
    // Closing uses no enter animation and an alpha fade-out instead of the default transition.
    overridePendingTransition(0, com.chat.base.R.anim.alpha_hide);
  }

  @Override
  public void initData() {

    // A failure while reading the extras is only logged; the screen still shows, with
    // invitationBean left null.
    try {
      Serializable successBean = getIntent().getSerializableExtra("success_bean");
      toUid = getIntent().getStringExtra("to_uid");
      if (successBean instanceof InvitationSuccessBean) {
        invitationBean = (InvitationSuccessBean) successBean;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }


    leftHeadImage = findViewById(R.id.left_head_iv);
    rightHeadImage = findViewById(R.id.right_head_iv);
    giftImage = findViewById(R.id.gift_iv);
    rootLayout = findViewById(R.id.root_layout);
    relativeText = findViewById(R.id.relative_tv);
    giftImageAlias = findViewById(R.id.gift_iv);
    giftInfoText = findViewById(R.id.info_gift_tv);
    giftLayout = findViewById(R.id.gift_layout);
    endLayout = findViewById(R.id.end_layout);
    giftButton = findViewById(R.id.get_gift_tv);
    centerHeaderView = findViewById(R.id.viewHeaderCenter);
    // View lookups must come before these two calls, since both read the fields set above. The
    // animation waits for the first layout, which places the centre header.
    bindInvitationData();
    centerHeaderView.post(this::playEntranceAnimation);
  }

  public final void bindInvitationData() {

    if (invitationBean != null) {
      // Event 5003 is reported when the invitation data is shown; the claim button reports 5004.
      GroWingIoChattingUtil.reportRelationInChat(5003, toUid, getString(R.string.close_friend));
      // Builds HTML with a white congratulation line followed by the relation name in yellow.
      relativeText.setText(Html.fromHtml("<font color='#ffffff'" + ">恭喜你们达成</font>" + "<font color='#FCD319'>" + invitationBean.getCp_config_name() + "关系</font>" + "<font color='#FCD319'>"));
      giftInfoText.setText(String.format(getString(R.string.have_gift_package_collect), invitationBean.getCp_config_name()));
      // Stays hidden until the second animation stage ends.
      giftInfoText.setVisibility(View.INVISIBLE);
      DFImage.INSTANCE.displayUrl(leftHeadImage, invitationBean.getInvitation_avatar(), com.chat.base.R.drawable.img_avatar_placeholder, com.chat.base.R.drawable.img_avatar_placeholder);
      DFImage.INSTANCE.displayUrl(rightHeadImage, invitationBean.getCp_avatar(), com.chat.base.R.drawable.img_avatar_placeholder, com.chat.base.R.drawable.img_avatar_placeholder);
      DFImage.INSTANCE.displayImage(giftImage, invitationBean.getGift_path());
    }
    // The listener is bound even without invitation data, so this button always closes the screen.
    giftButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Taps inside the double-click window are ignored, so each accepted tap reports once.
        if (NoDoubleClickUtil.isDoubleClick()) {
          return;
        }
        GroWingIoChattingUtil.reportRelationInChat(5004, toUid, getString(R.string.close_friend));
        finish();
      }
    });
  }

  @Override
  public void initListener() {
    // This button only closes the screen and reports no event.
    findViewById(R.id.later_get_tv).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
  }

  @Override
  public Boolean isHeader() {
    return false;
  }

  /**
   * Runs in two stages: animatorSet slides the avatars horizontally, and its end starts
   * fallAnimatorSet. getLeft() is 0 until centerHeaderView has been laid out, so this runs after
   * that layout.
   */
  public final void playEntranceAnimation() {
    // centerX, half the screen width, is the vertical offset both avatars keep while sliding; on a
    // 1080px-wide screen that is 540px.
    int centerX = ScreenUtils.getScreenWidth() / 2;

    leftTargetX = centerHeaderView.getLeft();
    // 62dp also appears as the left avatar's negative start, so each avatar begins 62dp past its
    // own screen edge.
    rightStartX = ScreenUtils.getScreenWidth() + SizeUtils.dp2px(62);
    rightTargetX = centerHeaderView.getLeft() - SizeUtils.dp2px(4);

    // Screen height is the starting translationY for the text, gift and button rows, so they begin
    // below the visible area.
    int height = ScreenUtils.getScreenHeight();
    AnimatorSet animatorSet = new AnimatorSet();
    ObjectAnimator meLeftAnimator = ObjectAnimator.ofFloat(leftHeadImage, "translationX", -SizeUtils.dp2px(62), leftTargetX);
    ObjectAnimator meTopAnimator = ObjectAnimator.ofFloat(leftHeadImage, "translationY", centerX, centerX);
    ObjectAnimator youLeftAnimator = ObjectAnimator.ofFloat(rightHeadImage, "translationX", rightStartX, rightTargetX);
    ObjectAnimator youTopAnimator = ObjectAnimator.ofFloat(rightHeadImage, "translationY", centerX, centerX);
    // setupAnimator gives every animator 500ms with no repeat; some durations and delays are
    // changed afterwards.
    setupAnimator(meLeftAnimator);
    setupAnimator(meTopAnimator);
    setupAnimator(youLeftAnimator);
    setupAnimator(youTopAnimator);
    animatorSet.playTogether(meLeftAnimator, meTopAnimator, youLeftAnimator, youTopAnimator);

    AnimatorSet fallAnimatorSet = new AnimatorSet();
    // Second stage: each avatar moves from centerX to SizeUtils.px2dp(100) after a 200ms delay.
    ObjectAnimator meTopFallAnimator = ObjectAnimator.ofFloat(leftHeadImage, "translationY", centerX, SizeUtils.px2dp(100));
    setupAnimator(meTopFallAnimator);
    meTopFallAnimator.setStartDelay(200);
    ObjectAnimator youTopFallAnimator = ObjectAnimator.ofFloat(rightHeadImage, "translationY", centerX, SizeUtils.px2dp(100));
    setupAnimator(youTopFallAnimator);
    youTopFallAnimator.setStartDelay(200);
    ObjectAnimator tvFallAnimator = ObjectAnimator.ofFloat(relativeText, "translationY", height, SizeUtils.px2dp(100));

    ObjectAnimator tvAlphaAnimator = ObjectAnimator.ofFloat(relativeText, "alpha", 0, 1);
    setupAnimator(tvAlphaAnimator);
    setupAnimator(tvFallAnimator);
    tvAlphaAnimator.setStartDelay(200);
    tvFallAnimator.setStartDelay(200);

    ObjectAnimator giftFallAnimator = ObjectAnimator.ofFloat(giftLayout, "translationY", height, SizeUtils.px2dp(100));
    ObjectAnimator giftAlphaAnimator = ObjectAnimator.ofFloat(giftLayout, "alpha", 0, 1);
    setupAnimator(giftFallAnimator);
    setupAnimator(giftAlphaAnimator);
    // The gift row fades in over 400ms with no delay, while its rise waits 400ms and then runs
    // 500ms, so the row is opaque before it moves.
    giftAlphaAnimator.setDuration(400);
    giftFallAnimator.setStartDelay(400);

    ObjectAnimator imgGiftFallAnimator = ObjectAnimator.ofFloat(giftImage, "translationY", height, SizeUtils.px2dp(100));
    ObjectAnimator imgGiftAlphaAnimator = ObjectAnimator.ofFloat(giftImage, "alpha", 0, 1);

    setupAnimator(imgGiftFallAnimator);
    setupAnimator(imgGiftAlphaAnimator);
    // The gift image is timed the other way round: it rises over 400ms at once, and its fade waits
    // 400ms.
    imgGiftFallAnimator.setDuration(400);
    imgGiftAlphaAnimator.setStartDelay(400);

    ObjectAnimator buttonFallAnimator = ObjectAnimator.ofFloat(endLayout, "translationY", height, SizeUtils.px2dp(100));
    ObjectAnimator buttonAlphaAnimator = ObjectAnimator.ofFloat(endLayout, "alpha", 0, 1);
    setupAnimator(buttonFallAnimator);
    setupAnimator(buttonAlphaAnimator);
    // The button row starts last, after 500ms, and ends at 1000ms into the second stage.
    buttonAlphaAnimator.setStartDelay(500);
    buttonFallAnimator.setStartDelay(500);

    // The set ends with its longest child: the button animators finish at 1000ms, the gift row's
    // rise and the gift image's fade at 900ms, and the avatars and text at 700ms. giftInfoText
    // therefore appears at about 1000ms.
    fallAnimatorSet.playTogether(meTopFallAnimator, tvAlphaAnimator, giftAlphaAnimator, buttonAlphaAnimator, imgGiftFallAnimator,
        imgGiftAlphaAnimator, youTopFallAnimator, tvFallAnimator, giftFallAnimator, buttonFallAnimator);

    // The slide's start reveals both avatars, and its end starts the second stage.
    animatorSet.addListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationEnd(Animator animator, boolean isReverse) {
        fallAnimatorSet.start();
      }


      @Override
      public void onAnimationStart(Animator animation, boolean isReverse) {
        leftHeadImage.setVisibility(View.VISIBLE);
        rightHeadImage.setVisibility(View.VISIBLE);
      }
    });

    fallAnimatorSet.addListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationEnd(Animator animation, boolean isReverse) {
        giftInfoText.setVisibility(View.VISIBLE);

      }

      @Override
      public void onAnimationStart(Animator animation, boolean isReverse) {
        // Rows become visible at alpha 0 before their delays run, so they do not flash at full
        // opacity before fading in.
        giftLayout.setVisibility(View.VISIBLE);
        endLayout.setVisibility(View.VISIBLE);
        giftImage.setVisibility(View.VISIBLE);
        relativeText.setVisibility(View.VISIBLE);
        relativeText.setAlpha(0f);
        giftImage.setAlpha(0f);
        giftLayout.setAlpha(0f);
        endLayout.setAlpha(0f);
      }
    });

    // Only the first stage is started here; the second is chained from the first stage's end
    // listener.
    animatorSet.start();
  }

  public final void setupAnimator(ObjectAnimator fallAnimator) {
    // Sets the shared defaults; callers apply any custom duration or delay after this call.
    fallAnimator.setDuration(500);
    fallAnimator.setRepeatCount(0);
  }

  @Override
  public void showCpSuccess() {
    // Both presenter outcomes close the screen; showCpTips toasts its tip first.
    finish();
  }

  @Override
  public void showCpTips(String tips) {
    ToastUtils.showShort(tips);
    finish();
  }

  @Override
  public void setStatusBar() {
    // Status and navigation bars get the same translucent black; the null check guards only the
    // navigation bar call.
    StatusBarCompat.setStatusBarColor(this, Color.parseColor("#b2000000"));
    Window window = getWindow();
    if (window != null) {
      window.setNavigationBarColor(Color.parseColor("#b2000000"));
    }
  }

  @Override
  public CpSuccessPresenter createPresenter() {
    return new CpSuccessPresenter(this);
  }
}
