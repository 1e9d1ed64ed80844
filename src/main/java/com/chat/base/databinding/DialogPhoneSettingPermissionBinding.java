/*
 * Binds the dialog_phone_setting_permission layout: title, permission description, cancel and
 * confirm texts under a FrameLayout root. inflate passes the inflated view to bind. bind resolves
 * the four texts by id and builds the holder, or throws a NullPointerException with the resource
 * name of the first id not found.
 */
package com.chat.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chat.base.R;

public final class DialogPhoneSettingPermissionBinding  implements ViewBinding{

  @NonNull
  public final FrameLayout root;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final TextView permissionDescText;

  /**
   * Bound from the tv_set id.
   */
  @NonNull
  public final TextView confirmText;

  @NonNull
  public final TextView titleText;

  public DialogPhoneSettingPermissionBinding(@NonNull FrameLayout root,
      @NonNull TextView cancelText, @NonNull TextView permissionDescText,
      @NonNull TextView confirmText, @NonNull TextView titleText) {
    this.root = root;
    this.cancelText = cancelText;
    this.permissionDescText = permissionDescText;
    this.confirmText = confirmText;
    this.titleText = titleText;
  }

  @NonNull
  public static DialogPhoneSettingPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so parent only provides layout params; a true attachToParent
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_phone_setting_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPhoneSettingPermissionBinding bind(@NonNull View rootView) {
    int id;
    // Checks run in field order and exit at the first null, with id keeping that id; e.g. a
    // missing tv_permission_des is reported even if tv_set is also absent.
    missingId: {
      id = R.id.tv_cancel;
      TextView cancelText = ViewBindings.findChildViewById(rootView, id);
      if (cancelText == null) {
        break missingId;
      }

      id = R.id.tv_permission_des;
      TextView permissionDescText = ViewBindings.findChildViewById(rootView, id);
      if (permissionDescText == null) {
        break missingId;
      }

      id = R.id.tv_set;
      TextView confirmText = ViewBindings.findChildViewById(rootView, id);
      if (confirmText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new DialogPhoneSettingPermissionBinding((FrameLayout) rootView, cancelText,
          permissionDescText, confirmText, titleText);
    }
    // getResourceName gives the full resource name of the id, so the message points at the exact
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  @Override
  public FrameLayout getRoot() {
    return this.root;
  }
}
