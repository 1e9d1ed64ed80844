package com.chat.im.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.chat.im.R;

public class ActivityChattingBindingImpl extends ActivityChattingBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.new_user_view, 1);
        sViewsWithIds.put(R.id.lv_chat, 2);
        sViewsWithIds.put(R.id.ek_bar, 3);
        sViewsWithIds.put(R.id.rl_info, 4);
        sViewsWithIds.put(R.id.refresh_chat, 5);
        sViewsWithIds.put(R.id.order_service_layout, 6);
        sViewsWithIds.put(R.id.chat_skill_layout, 7);
        sViewsWithIds.put(R.id.point_layout, 8);
        sViewsWithIds.put(R.id.unread_alert_tv, 9);
        sViewsWithIds.put(R.id.layout_onechat_content, 10);
        sViewsWithIds.put(R.id.chatTopView, 11);
        sViewsWithIds.put(R.id.service_layout, 12);
        sViewsWithIds.put(R.id.service_viewPager, 13);
        sViewsWithIds.put(R.id.replyViewMsgList, 14);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout mboundView0;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public ActivityChattingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ActivityChattingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , null /* fragmentContainer: no R.id in this module */
            , (bindings[11] != null) ? com.chat.im.databinding.ChatHeadTopViewBinding.bind((View) bindings[11]) : null
            , null /* emoticonsKeyboard: no R.id in this module */
            , null /* topLayout: no R.id in this module */
            , null /* avatarView: no R.id in this module */
            , null /* topImage: no R.id in this module */
            , null /* contentFrame: no R.id in this module */
            , null /* messageList: no R.id in this module */
            , (com.chat.im.view.ChatTopNewUserView) bindings[1]
            , null /* bottomFrame: no R.id in this module */
            , null /* leftLayout: no R.id in this module */
            , null /* rightLayout: no R.id in this module */
            , null /* refreshLayout: no R.id in this module */
            , null /* replyView: no R.id in this module */
            , null /* inputLayout: no R.id in this module */
            , null /* memberList: no R.id in this module */
            , null /* menuLayout: no R.id in this module */
            , null /* shapeLayout: no R.id in this module */
            , null /* titleText: no R.id in this module */
            , null /* pager: no R.id in this module */
            , null /* unreadText: no R.id in this module */
            , null /* timeText: no R.id in this module */
            , null /* tipText: no R.id in this module */
            , null /* countText: no R.id in this module */
            , null /* statusText: no R.id in this module */
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (com.chat.base.witget.SimpleUserEmoticonsKeyBoard) bindings[3]
            , (android.widget.RelativeLayout) bindings[4]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[5]
            , (android.widget.FrameLayout) bindings[12]
            , (android.widget.FrameLayout) bindings[6]
            , (androidx.fragment.app.FragmentContainerView) bindings[7]
            , (androidx.viewpager.widget.ViewPager) bindings[13]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.FrameLayout) bindings[10]
            , (com.chat.base.widget.ChatBottomReplyView) bindings[14]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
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
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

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
