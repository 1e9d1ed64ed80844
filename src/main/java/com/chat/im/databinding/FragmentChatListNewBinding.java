/*
 * Abstract data-binding base for the new chat list screen, holding six typed views: a network
 * status header, a notification view, two RecyclerViews, a SmartRefreshLayout and a room header.
 * The static bind methods attach a binding to an already inflated view through
 * ViewDataBinding.bind with the fragment_chat_list_new layout id. They use the default component
 * when none is given and cast the result to this type.
 */
package com.chat.im.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.chat.im.R;
import com.chat.im.view.ChatListHeadNetStatusView;
import com.chat.im.view.ChatListNotificationView;
import com.chat.im.view.ChatRoomHeadView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class FragmentChatListNewBinding extends ViewDataBinding {
  @NonNull
  public final ChatListHeadNetStatusView netStatusView;

  @NonNull
  public final ChatListNotificationView notificationView;

  @NonNull
  public final RecyclerView recycleView;

  @NonNull
  public final RecyclerView recycleViewTop;

  @NonNull
  public final SmartRefreshLayout refreshView;

  @NonNull
  public final ChatRoomHeadView roomView;

  /**
   * Subclasses supply the views already cast. The parameter order here, not any slot order,
   * decides which field gets which view.
   */
  public FragmentChatListNewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ChatListHeadNetStatusView netStatusView, ChatListNotificationView notificationView,
      RecyclerView recycleView, RecyclerView recycleViewTop, SmartRefreshLayout refreshView,
      ChatRoomHeadView roomView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.netStatusView = netStatusView;
    this.notificationView = notificationView;
    this.recycleView = recycleView;
    this.recycleViewTop = recycleViewTop;
    this.refreshView = refreshView;
    this.roomView = roomView;
  }

  public static FragmentChatListNewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentChatListNewBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentChatListNewBinding)ViewDataBinding.bind(component, view, R.layout.fragment_chat_list_new);
  }
}
