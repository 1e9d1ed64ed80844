/*
 * Finds the views of the chat room window layout and hands them to
 * ActivityChattingRoomWindowBinding; it does no binding work of its own. mapBindings walks the
 * inflated tree and fills a 12-slot array. Slot 0 is the root LinearLayout, and slots 1 to 11 hold
 * the views whose ids sViewsWithIds maps to those indexes. A dirty flag only records that a rebind
 * is pending, and executeBindings just clears it.
 */
package com.chat.im.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.chat.im.R;

public class ActivityChattingRoomWindowBindingImpl extends ActivityChattingRoomWindowBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ek_bar, 1);
        sViewsWithIds.put(R.id.new_msg_alert_tv, 2);
        sViewsWithIds.put(R.id.new_user_view, 3);
        sViewsWithIds.put(R.id.nickname_tv, 4);
        sViewsWithIds.put(R.id.recycler_view, 5);
        sViewsWithIds.put(R.id.return_iv, 6);
        sViewsWithIds.put(R.id.root_layout, 7);
        sViewsWithIds.put(R.id.tv_title, 8);
        sViewsWithIds.put(R.id.refresh_view, 9);
        sViewsWithIds.put(R.id.out_layout, 10);
        // The ivClose id comes from the base module's R class, not from this module's.
        sViewsWithIds.put(com.chat.base.R.id.ivClose, 11);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout mboundView0;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public ActivityChattingRoomWindowBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Twelve slots: index 0 for the root and 1 to 11 from sViewsWithIds. No included layouts
        // are mapped, since sIncludes is null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActivityChattingRoomWindowBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments must follow the superclass constructor's order exactly. Several slots are
        // passed twice: slot 1 fills ekBar and emoticonsKeyBoard, 3 fills greetingBar and
        // newUserView, 9 fills refreshLayout and swipeRefreshLayout, 2 fills newMsgAlertTv and
        // tvOtherSide, and 6 fills backView and returnIv.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[6] /* the back arrow, return_iv, under ChattingRoomActivity's name */
            , (com.chat.base.witget.ChattingRoomEmoticonsKeyBoard) bindings[1]
            , (com.chat.base.witget.ChattingRoomEmoticonsKeyBoard) bindings[1] /* ek_bar */
            , (com.chat.im.view.ChatTopNewUserView) bindings[3] /* new_user_view */
            , (android.widget.ImageView) bindings[11]
            , (android.widget.TextView) bindings[2]
            , (com.chat.im.view.ChatTopNewUserView) bindings[3]
            , (com.chat.base.util.GradientColorTextView) bindings[4]
            , (android.view.View) bindings[10]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[9]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[9] /* refresh_view */
            , (android.widget.TextView) bindings[2] /* new_msg_alert_tv: a message from another chat */
            , (android.widget.TextView) bindings[8]
            );
        // Slot 0 is the layout root. Its tag is cleared, then setRootTag records this binding on
        // root so that a later lookup on that view returns it.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    /**
     * Sets the only flag, 0x1, under the lock and schedules a rebind. The constructor calls this
     * last, so hasPendingBindings reports true until the first executeBindings.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Stores nothing and answers true for any variableId, because this class holds no variables.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * The local field count passed to super is 0, so no observable is registered and no change can
     * require a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    /**
     * Reads and clears the flags under the same lock as invalidateAll, so a flag set in between is
     * not lost; there is nothing to apply. Example: right after construction the flags are 0x1,
     * and after this runs they are 0, so hasPendingBindings returns false.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
    //end
}
