/*
 * Holds typed references to the views of R.layout.activity_chatting_room_window.
 * ActivityChattingRoomWindowBindingImpl finds these views and passes them in, and the constructor
 * only stores them. Callers get an instance from an inflate overload or from bind on a view that
 * is already inflated. Every overload without a component argument falls back to DataBindingUtil's
 * default component.
 */
package com.chat.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.chat.base.util.GradientColorTextView;
import com.chat.base.witget.ChattingRoomEmoticonsKeyBoard;
import com.chat.im.R;
import com.chat.im.view.ChatTopNewUserView;

/**
 * Binding for the half-screen chat window and the legacy chatting-room screen.
 */
public abstract class ActivityChattingRoomWindowBinding extends ViewDataBinding {
  /**
   * Typed only as View. It is the same object as returnIv, so code that needs the ImageView API
   * should use returnIv.
   */
  @NonNull
  public final View backView;

  /**
   * The implementation passes one keyboard instance for both ekBar and emoticonsKeyBoard, so a
   * change through either name affects the same view.
   */
  @NonNull
  public final ChattingRoomEmoticonsKeyBoard ekBar;

  @NonNull
  public final ChattingRoomEmoticonsKeyBoard emoticonsKeyBoard;

  /**
   * greetingBar and newUserView receive the same ChatTopNewUserView, so showing or hiding one does
   * the same to the other.
   */
  @NonNull
  public final ChatTopNewUserView greetingBar;

  @NonNull
  public final ImageView ivClose;

  /**
   * newMsgAlertTv and tvOtherSide are one TextView, so text set through either field replaces text
   * set through the other.
   */
  @NonNull
  public final TextView newMsgAlertTv;

  @NonNull
  public final ChatTopNewUserView newUserView;

  @NonNull
  public final GradientColorTextView nicknameTv;

  @NonNull
  public final View outsideView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * refreshLayout and swipeRefreshLayout refer to the same refresh_view, so a listener or
   * refreshing state set on one is seen through both.
   */
  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final ImageView returnIv;

  /**
   * This is the root_layout view inside the tree, not the binding root; getRoot() returns the
   * outer LinearLayout.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextView tvOtherSide;

  @NonNull
  public final TextView tvTitle;

  /**
   * The constructor only assigns references and sets no values or listeners. The views keep what
   * the layout XML gave them until screen code changes them.
   */
  public ActivityChattingRoomWindowBinding(Object _bindingComponent, View _root, int _localFieldCount, View backView, ChattingRoomEmoticonsKeyBoard ekBar, ChattingRoomEmoticonsKeyBoard emoticonsKeyBoard, ChatTopNewUserView greetingBar, ImageView ivClose, TextView newMsgAlertTv, ChatTopNewUserView newUserView, GradientColorTextView nicknameTv, View outsideView, RecyclerView recyclerView, SwipeRefreshLayout refreshLayout, ImageView returnIv, LinearLayout rootLayout, SwipeRefreshLayout swipeRefreshLayout, TextView tvOtherSide, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backView = backView;
    this.ekBar = ekBar;
    this.emoticonsKeyBoard = emoticonsKeyBoard;
    this.greetingBar = greetingBar;
    this.ivClose = ivClose;
    this.newMsgAlertTv = newMsgAlertTv;
    this.newUserView = newUserView;
    this.nicknameTv = nicknameTv;
    this.outsideView = outsideView;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.returnIv = returnIv;
    this.rootLayout = rootLayout;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.tvOtherSide = tvOtherSide;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static ActivityChattingRoomWindowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot true the inflated tree is added to root; with false, root still supplies
    // the layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityChattingRoomWindowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityChattingRoomWindowBinding>inflateInternal(inflater, R.layout.activity_chatting_room_window, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityChattingRoomWindowBinding inflate(@NonNull LayoutInflater inflater) {
    // There is no parent, so the layout root's own layout params are not applied and the view is
    // not attached; the caller must add it to a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityChattingRoomWindowBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityChattingRoomWindowBinding>inflateInternal(inflater, R.layout.activity_chatting_room_window, null, false, component);
  }

  public static ActivityChattingRoomWindowBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityChattingRoomWindowBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from activity_chatting_room_window.
    return (ActivityChattingRoomWindowBinding)bind(component, view, R.layout.activity_chatting_room_window);
  }
}
