/*
 * Concrete binding for the chat settings layout. A static table gives each of the eleven view ids
 * a slot from 1 to 11, mapBindings fills a twelve-slot array from the root, and the constructor
 * casts each slot into the matching base field. No variable is stored and no field is observed, so
 * a rebind only clears the dirty flag.
 */
package com.chat.im.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.chat.base.util.GradientColorTextView;
import com.chat.im.R;

public class ActivityChatSettingBindingImpl extends ActivityChatSettingBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;

        // The numbers are array slots, not the base field order. For example, age_tv is slot 6 yet
        // is passed first, as ageTv.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.head_layout, 1);
        sViewsWithIds.put(R.id.user_avatar_iv, 2);
        sViewsWithIds.put(R.id.nickname_tv, 3);
        sViewsWithIds.put(R.id.sex_layout, 4);
        sViewsWithIds.put(R.id.gender_iv, 5);
        sViewsWithIds.put(R.id.age_tv, 6);
        sViewsWithIds.put(R.id.remark_layout, 7);
        sViewsWithIds.put(R.id.remark_tv, 8);
        sViewsWithIds.put(R.id.check_top_state, 9);
        sViewsWithIds.put(R.id.check_state_black, 10);
        sViewsWithIds.put(R.id.report_layout, 11);
    }

    // views
    @NonNull
    public final android.widget.LinearLayout mboundView0;

    public ActivityChatSettingBindingImpl(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        // 12 is the array size: the root in slot 0 plus the eleven listed ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    public ActivityChatSettingBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // Arguments follow the base parameter order, so slots arrive as 6, 10, 9, 5, 1, 3, 7, 8,
        // 11, 4, 2. For example, check_top_state in slot 9 becomes checkTopState and
        // check_state_black in slot 10 becomes checkStateBlack; swapping those two would still
        // compile and run.
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[6]
                , (android.widget.CheckBox) bindings[10]
                , (android.widget.CheckBox) bindings[9]
                , (android.widget.ImageView) bindings[5]
                , (android.widget.RelativeLayout) bindings[1]
                , (com.chat.base.util.GradientColorTextView) bindings[3]
                , (android.widget.RelativeLayout) bindings[7]
                , (android.widget.TextView) bindings[8]
                , (android.widget.RelativeLayout) bindings[11]
                , (android.widget.LinearLayout) bindings[4]
                , (android.widget.ImageView) bindings[2]
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flag with 0x1 and requests a rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Stores nothing; any variableId and any value, null included, returns true.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
