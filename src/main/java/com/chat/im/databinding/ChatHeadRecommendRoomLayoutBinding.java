/*
 * Abstract binding that exposes one RecyclerView. Its static inflate helpers build the layout
 * chat_head_recommend_room_layout without attaching it to any parent.
 */
package com.chat.im.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.chat.im.R;

public abstract class ChatHeadRecommendRoomLayoutBinding extends ViewDataBinding {
  public final RecyclerView roomRecycleView;

  public ChatHeadRecommendRoomLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView roomRecycleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.roomRecycleView = roomRecycleView;
  }

  public static ChatHeadRecommendRoomLayoutBinding inflate(LayoutInflater inflater,
      Object component) {
    // The parent is null and attach is false, so the returned root has no parent and gets no
    // layout params from one; the caller must add it to a container.
    return ViewDataBinding.<ChatHeadRecommendRoomLayoutBinding>inflateInternal(inflater, R.layout.chat_head_recommend_room_layout, null, false, component);
  }

  public static ChatHeadRecommendRoomLayoutBinding inflate(LayoutInflater inflater) {
    // Delegates to the two-argument form, passing the process-wide default DataBindingComponent
    // from DataBindingUtil.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
}
