/*
 * Concrete data binding for the new chat list layout. It declares no variables, so setVariable
 * accepts anything, onFieldChange reports no change and executeBindings only clears the dirty
 * flag. The short constructor asks mapBindings for a seven-slot array over the root: slot 0 for
 * the root LinearLayout and slots 1 to 6 for the ids in sViewsWithIds. The long constructor casts
 * those slots into the parent's fields.
 */
package com.chat.im.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.chat.im.R;
import com.chat.im.view.ChatListHeadNetStatusView;
import com.chat.im.view.ChatListNotificationView;
import com.chat.im.view.ChatRoomHeadView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class FragmentChatListNewBindingImpl extends FragmentChatListNewBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // These slot numbers are what the constructor reads back, and the super call reorders them:
    // slot 3 becomes netStatusView and slot 1 becomes roomView. Changing a number here needs the
    // matching cast changed too.
    sViewsWithIds.put(R.id.room_view, 1);
    sViewsWithIds.put(R.id.refresh_view, 2);
    sViewsWithIds.put(R.id.net_status_view, 3);
    sViewsWithIds.put(R.id.notification_view, 4);
    sViewsWithIds.put(R.id.recycle_view_top, 5);
    sViewsWithIds.put(R.id.recycle_view, 6);
  }

  public long mDirtyFlags = -1L;
  @NonNull
  public final LinearLayout mboundView0;

  public FragmentChatListNewBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(
    bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  public FragmentChatListNewBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0, (ChatListHeadNetStatusView) bindings[3], (ChatListNotificationView) bindings[4], (RecyclerView) bindings[6], (RecyclerView) bindings[5], (SmartRefreshLayout) bindings[2], (ChatRoomHeadView) bindings[1]
);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // Reports pending work until executeBindings runs, because invalidateAll sets the flag to 1
    // and only executeBindings sets it back to 0.
    synchronized(this) {
      if (mDirtyFlags == 0) {
        return false;
      }
    }
    return true;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
      return true;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
