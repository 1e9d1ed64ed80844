/*
 * Abstract binding that keeps the chat screen's views in final, non-null fields, assigned once
 * from the constructor's arguments in the order they are declared. headTopBinding holds a
 * ChatHeadTopViewBinding object rather than a View. The fields from lvChat on form a second group
 * of names, and many types repeat, so argument position alone ties each view to its field.
 */
package com.chat.im.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import cn.weldalia.www.shapeview.ShapeFrameLayout;

import com.chat.base.widget.ChatBottomReplyView;
import com.chat.base.witget.AvatarFrameView;
import com.chat.base.witget.SimpleUserEmoticonsKeyBoard;
import com.chat.im.view.ChatTopNewUserView;

public abstract class ActivityChattingBinding extends ViewDataBinding {
  @NonNull
  public final FragmentContainerView fragmentContainer;

  @NonNull
  public final ChatHeadTopViewBinding headTopBinding;

  /**
   * emoticonsKeyboard and ekBar share this type; they refer to one keyboard only if the caller
   * passes the same object for both.
   */
  @NonNull
  public final SimpleUserEmoticonsKeyBoard emoticonsKeyboard;

  @NonNull
  public final LinearLayout topLayout;

  @NonNull
  public final AvatarFrameView avatarView;

  @NonNull
  public final ImageView topImage;

  /**
   * Five FrameLayout fields share this type: this one, bottomFrame, shapeSkillLayout,
   * orderServiceLayout and layoutOnechatContent. Five LinearLayouts, from topLayout to
   * pointLayout, likewise share a type, so a shifted argument among them goes unnoticed.
   */
  @NonNull
  public final FrameLayout contentFrame;

  /**
   * One of three RecyclerView fields, with memberList and lvChat; which list each holds depends
   * only on argument position.
   */
  @NonNull
  public final RecyclerView messageList;

  /**
   * newUserView, avatarView and shapeLayout use custom view classes, so the subclass's casts must
   * produce exactly those types.
   */
  @NonNull
  public final ChatTopNewUserView newUserView;

  @NonNull
  public final FrameLayout bottomFrame;

  @NonNull
  public final LinearLayout leftLayout;

  @NonNull
  public final LinearLayout rightLayout;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final ChatBottomReplyView replyView;

  @NonNull
  public final RelativeLayout inputLayout;

  @NonNull
  public final RecyclerView memberList;

  @NonNull
  public final LinearLayout menuLayout;

  @NonNull
  public final ShapeFrameLayout shapeLayout;

  /**
   * titleText through statusText are six consecutive TextView parameters, and unreadAlertTv is a
   * seventh. A shifted argument among them compiles and binds the wrong text.
   */
  @NonNull
  public final TextView titleText;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final TextView unreadText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView tipText;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView statusText;

  /**
   * The views the chat screen reads by their layout ids.
   */
  @NonNull
  public final RecyclerView lvChat;

  @NonNull
  public final SimpleUserEmoticonsKeyBoard ekBar;

  @NonNull
  public final RelativeLayout rlInfo;

  /**
   * A second SwipeRefreshLayout beside refreshLayout. Likewise serviceViewPager sits beside pager,
   * chatSkillLayout beside fragmentContainer and replyViewMsgList beside replyView.
   */
  @NonNull
  public final SwipeRefreshLayout refreshChat;

  @NonNull
  public final FrameLayout shapeSkillLayout;

  @NonNull
  public final FrameLayout orderServiceLayout;

  @NonNull
  public final FragmentContainerView chatSkillLayout;

  @NonNull
  public final ViewPager serviceViewPager;

  @NonNull
  public final LinearLayout pointLayout;

  @NonNull
  public final TextView unreadAlertTv;

  @NonNull
  public final FrameLayout layoutOnechatContent;

  @NonNull
  public final ChatBottomReplyView replyViewMsgList;

  /**
   * Takes 37 views after the three base arguments, in the same order as the fields;
   * _localFieldCount goes straight to ViewDataBinding.
   */
  public ActivityChattingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FragmentContainerView fragmentContainer, ChatHeadTopViewBinding headTopBinding,
      SimpleUserEmoticonsKeyBoard emoticonsKeyboard, LinearLayout topLayout,
      AvatarFrameView avatarView, ImageView topImage, FrameLayout contentFrame,
      RecyclerView messageList, ChatTopNewUserView newUserView, FrameLayout bottomFrame,
      LinearLayout leftLayout, LinearLayout rightLayout, SwipeRefreshLayout refreshLayout,
      ChatBottomReplyView replyView, RelativeLayout inputLayout, RecyclerView memberList,
      LinearLayout menuLayout, ShapeFrameLayout shapeLayout, TextView titleText, ViewPager pager,
      TextView unreadText, TextView timeText, TextView tipText, TextView countText,
      TextView statusText, RecyclerView lvChat, SimpleUserEmoticonsKeyBoard ekBar, RelativeLayout rlInfo, SwipeRefreshLayout refreshChat, FrameLayout shapeSkillLayout, FrameLayout orderServiceLayout, FragmentContainerView chatSkillLayout, ViewPager serviceViewPager, LinearLayout pointLayout, TextView unreadAlertTv, FrameLayout layoutOnechatContent, ChatBottomReplyView replyViewMsgList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fragmentContainer = fragmentContainer;
    this.headTopBinding = headTopBinding;
    this.emoticonsKeyboard = emoticonsKeyboard;
    this.topLayout = topLayout;
    this.avatarView = avatarView;
    this.topImage = topImage;
    this.contentFrame = contentFrame;
    this.messageList = messageList;
    this.newUserView = newUserView;
    this.bottomFrame = bottomFrame;
    this.leftLayout = leftLayout;
    this.rightLayout = rightLayout;
    this.refreshLayout = refreshLayout;
    this.replyView = replyView;
    this.inputLayout = inputLayout;
    this.memberList = memberList;
    this.menuLayout = menuLayout;
    this.shapeLayout = shapeLayout;
    this.titleText = titleText;
    this.pager = pager;
    this.unreadText = unreadText;
    this.timeText = timeText;
    this.tipText = tipText;
    this.countText = countText;
    this.statusText = statusText;
    this.lvChat = lvChat;
    this.ekBar = ekBar;
    this.rlInfo = rlInfo;
    this.refreshChat = refreshChat;
    this.shapeSkillLayout = shapeSkillLayout;
    this.orderServiceLayout = orderServiceLayout;
    this.chatSkillLayout = chatSkillLayout;
    this.serviceViewPager = serviceViewPager;
    this.pointLayout = pointLayout;
    this.unreadAlertTv = unreadAlertTv;
    this.layoutOnechatContent = layoutOnechatContent;
    this.replyViewMsgList = replyViewMsgList;
  }
}
