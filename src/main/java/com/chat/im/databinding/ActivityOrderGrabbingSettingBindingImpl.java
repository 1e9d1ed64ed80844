/*
 * Keeps two Switch views in step with the view model's info LiveData. setVm, invalidateAll and the
 * two change callbacks do not touch views; each sets a bit in mDirtyFlags and requests a rebind.
 * executeBindings later takes and clears those bits, re-registers observers on the LiveData and on
 * its current LoveBellBaseInfo value, and copies the grab-order and voice-chat flags into the
 * switches. The bits are 0x1 for LiveData changed, 0x2 for info object changed, 0x4 for vm
 * replaced and 0x8 for full invalidation.
 */
package com.chat.im.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.chat.base.bean.LoveBellBaseInfo;
import com.chat.im.BR;
import com.chat.im.ui.vm.OrderGrabbingSettingVm;

public class ActivityOrderGrabbingSettingBindingImpl extends ActivityOrderGrabbingSettingBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    public final LinearLayout mboundView0;

    public ActivityOrderGrabbingSettingBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills a 3-slot array: index 0 is the root and 1 and 2 are the switches.
        // Because sViewsWithIds is null, the views are found by their binding tags alone.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public ActivityOrderGrabbingSettingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the local field count. Slot 0 watches the info LiveData and slot 1 watches its
        // current value, matching the cases in onFieldChange. The parent expects voiceChatSwitch
        // first, so bindings[2] comes before bindings[1].
        super(bindingComponent, root, 2
            , (Switch) bindings[2]
            , (Switch) bindings[1]
            );
        // The lookup tags are cleared from each bound view. setRootTag then links the root to this
        // binding, and invalidateAll schedules the first bind.
        this.voiceChatSwitch.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.grabOrderSwitch.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR: it replaces the all-ones starting value with
                // the single full-refresh bit. Any set bit still triggers the whole bind, because
                // executeBindings masks with 0xf.
                mDirtyFlags = 0x8L;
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only the vm variable is accepted; any other id returns false and leaves the binding as
        // it was.
        if (BR.vm == variableId) {
            setVm((OrderGrabbingSettingVm) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(OrderGrabbingSettingVm Vm) {
        // The model is stored before bit 0x4 is set, so the rebind that requestRebind schedules
        // reads the new value. notifyPropertyChanged tells listeners on this binding that vm
        // changed.
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number passed to updateLiveDataRegistration or
        // updateRegistration: 0 for the LiveData and 1 for its value. Returning true makes the
        // binding schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeInfoLiveData((MutableLiveData) object, fieldId);
            case 1 :
                return onChangeInfo((LoveBellBaseInfo) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeInfoLiveData(MutableLiveData InfoLiveData, int fieldId) {
        // Only BR._all marks the binding dirty; other field ids are ignored and return false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Works like onChangeInfoLiveData but sets 0x2. A notification for a single property, with any
     * fieldId other than BR._all, leaves the binding clean.
     */
    public final boolean onChangeInfo(LoveBellBaseInfo Info, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so a change that arrives during this
        // pass sets fresh bits and schedules another bind instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean voiceAndGroupSettingVmLoveBellBaseInfoIsGrabOrderInfoValue = false;
        boolean voiceAndGroupSettingVmLoveBellBaseInfoIsVoiceChatInfoValue = false;
        LoveBellBaseInfo voiceAndGroupSettingVmLoveBellBaseInfoInfoValue = null;
        LiveData voiceAndGroupSettingVmLoveBellBaseInfoInfo = null;
        OrderGrabbingSettingVm vm = mVm;

        // The mask 0xf covers all four bits, so any pending change re-reads the whole chain from
        // vm to info to value.
        if ((dirtyFlags & 0xfL) != 0) {

                if (vm != null) {
                    // read vm.info
                    voiceAndGroupSettingVmLoveBellBaseInfoInfo = vm.getInfo();
                }
                // This runs even with null, so the observer on a previous LiveData is dropped when
                // vm is missing or replaced.
                updateLiveDataRegistration(0, voiceAndGroupSettingVmLoveBellBaseInfoInfo);

                if (voiceAndGroupSettingVmLoveBellBaseInfoInfo != null) {
                    // read vm.info.getValue()
                    voiceAndGroupSettingVmLoveBellBaseInfoInfoValue = (LoveBellBaseInfo) voiceAndGroupSettingVmLoveBellBaseInfoInfo.getValue();
                }
                // Slot 1 follows whatever object the LiveData holds right now, so when a new value
                // is posted, the observer moves to it.
                updateRegistration(1, voiceAndGroupSettingVmLoveBellBaseInfoInfoValue);

                if (voiceAndGroupSettingVmLoveBellBaseInfoInfoValue != null) {
                    // read vm.info.getValue().isIs_grab_order()
                    voiceAndGroupSettingVmLoveBellBaseInfoIsGrabOrderInfoValue = voiceAndGroupSettingVmLoveBellBaseInfoInfoValue.isIs_grab_order();
                    // read vm.info.getValue().isIs_voice_chat()
                    voiceAndGroupSettingVmLoveBellBaseInfoIsVoiceChatInfoValue = voiceAndGroupSettingVmLoveBellBaseInfoInfoValue.isIs_voice_chat();
                }
        }
        // If vm, its LiveData or the value is null, both flags stay false and both switches become
        // unchecked. For example, a value with is_grab_order true and is_voice_chat false checks
        // grabOrderSwitch and unchecks voiceChatSwitch.
        if ((dirtyFlags & 0xfL) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.voiceChatSwitch, voiceAndGroupSettingVmLoveBellBaseInfoIsVoiceChatInfoValue);
            CompoundButtonBindingAdapter.setChecked(this.grabOrderSwitch, voiceAndGroupSettingVmLoveBellBaseInfoIsGrabOrderInfoValue);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
