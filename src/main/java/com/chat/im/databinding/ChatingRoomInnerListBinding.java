/*
 * View binding for the chating_room_inner_list layout. inflate creates the LinearLayout root. bind
 * then looks up the nested chat list layout and a dismiss view by id, wraps the first in its own
 * FragmentChatListNewBinding, and returns all three together.
 */
package com.chat.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chat.im.R;

public final class ChatingRoomInnerListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FragmentChatListNewBinding chatListLayout;

  @NonNull
  public final View dismissView;

  public ChatingRoomInnerListBinding(@NonNull LinearLayout rootView,
      @NonNull FragmentChatListNewBinding chatListLayout, @NonNull View dismissView) {
    this.rootView = rootView;
    this.chatListLayout = chatListLayout;
    this.dismissView = dismissView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatingRoomInnerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated unattached and added afterwards, so bind receives this layout's
    // root rather than the parent. When attachToParent is true, parent must be non-null or addView
    // throws.
    View root = inflater.inflate(R.layout.chating_room_inner_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatingRoomInnerListBinding bind(@NonNull View rootView) {
    // id holds the view id that was looked up last, for the error message
    int id;
    missingId: {
      id = R.id.chat_list_layout;
      View chatListLayout = ViewBindings.findChildViewById(rootView, id);
      if (chatListLayout == null) {
        break missingId;
      }
      FragmentChatListNewBinding binding_chatListLayout = FragmentChatListNewBinding.bind(chatListLayout);

      id = R.id.dismissView;
      View dismissView = ViewBindings.findChildViewById(rootView, id);
      if (dismissView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new ChatingRoomInnerListBinding((LinearLayout) rootView, binding_chatListLayout,
          dismissView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
