/*
 * Binds the activity_setting layout, a LinearLayout root with a RecyclerView and a TextView, to
 * typed fields. inflate builds the tree and bind resolves rvSetting and then tvLogOut. A binding
 * is returned only when both exist; otherwise bind throws a NullPointerException naming the first
 * absent id.
 */
package com.chat.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chat.app.R;

public final class ActivitySettingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvSetting;

  @NonNull
  public final TextView tvLogOut;

  public ActivitySettingBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvSetting,
      @NonNull TextView tvLogOut) {
    this.rootView = rootView;
    this.rvSetting = rvSetting;
    this.tvLogOut = tvLogOut;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, the root takes its layout params from it whether or not it is
    // attached. attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rvSetting;
      // If rvSetting is absent, tvLogOut is never looked up and the error names rvSetting.
      RecyclerView rvSetting = ViewBindings.findChildViewById(rootView, id);
      if (rvSetting == null) {
        break missingId;
      }

      id = R.id.tvLogOut;
      TextView tvLogOut = ViewBindings.findChildViewById(rootView, id);
      if (tvLogOut == null) {
        break missingId;
      }

      // The root is cast to LinearLayout here, so another root type throws ClassCastException
      // rather than the NullPointerException below.
      return new ActivitySettingBinding((LinearLayout) rootView, rvSetting, tvLogOut);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
