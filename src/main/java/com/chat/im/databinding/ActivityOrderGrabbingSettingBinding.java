/*
 * Abstract binding that holds two Switch views and a reference to an OrderGrabbingSettingVm; the
 * subclass implements setVm to store the model and refresh both switches from it.
 */
package com.chat.im.databinding;

import android.view.View;
import android.widget.Switch;

import androidx.databinding.ViewDataBinding;

import com.chat.im.ui.vm.OrderGrabbingSettingVm;

public abstract class ActivityOrderGrabbingSettingBinding extends ViewDataBinding {
  public final Switch voiceChatSwitch;

  public final Switch grabOrderSwitch;

  /**
   * Read by the subclass's executeBindings; null until setVm is called.
   */
  public OrderGrabbingSettingVm mVm;

  public ActivityOrderGrabbingSettingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Switch voiceChatSwitch, Switch grabOrderSwitch) {
    super(_bindingComponent, _root, _localFieldCount);
    this.voiceChatSwitch = voiceChatSwitch;
    this.grabOrderSwitch = grabOrderSwitch;
  }

  public abstract void setVm(OrderGrabbingSettingVm vm);
}
