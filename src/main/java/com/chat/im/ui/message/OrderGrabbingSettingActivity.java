/*
 * Settings screen with two switches, grab-order and voice-chat. initData binds the view model to
 * the layout, asks it for the current settings through getLoveBellInfo and only then attaches the
 * switch listeners. Every toggle sends a one-entry map through settingBellInfo with "1" for on and
 * "0" for off.
 */
package com.chat.im.ui.message;

import android.os.Bundle;
import android.widget.CompoundButton;

import com.chat.base.base.im.mvvmbase.BaseKTActivity;
import com.chat.im.R;
import com.chat.im.databinding.ActivityOrderGrabbingSettingBinding;
import com.chat.im.ui.vm.OrderGrabbingSettingVm;

import java.util.Collections;

public class OrderGrabbingSettingActivity extends BaseKTActivity<OrderGrabbingSettingVm, ActivityOrderGrabbingSettingBinding> {

    @Override
    public int layoutId() {
        return R.layout.activity_order_grabbing_setting;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mTitleBar.setTitle(getString(R.string.order_grabbing_settings));
    }

    @Override
    public void initData() {
        getMBinding().setVm(viewModel);
        viewModel.getLoveBellInfo();
        setupSwitchListeners();
    }

    public final void setupSwitchListeners() {
        getMBinding().grabOrderSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only the key of the switch that changed is sent: turning grab-order off sends
                // {is_grab_order=0}.
                viewModel.settingBellInfo(Collections.singletonMap("is_grab_order", isChecked ? "1" : "0"));
            }
        });
        getMBinding().voiceChatSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                viewModel.settingBellInfo(Collections.singletonMap("is_voice_chat", isChecked ? "1" : "0"));
            }
        });
    }
}
