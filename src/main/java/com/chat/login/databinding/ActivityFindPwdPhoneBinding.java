/*
 * Holds typed references to the views of activity_find_pwd_phone. These are a ConstraintLayout
 * root with a LinearLayout, a RelativeLayout, a phone EditText, two ImageViews, a CenterTitleBar
 * and three TextViews. inflate builds the tree and hands it to bind, which finds the nine children
 * by id in a fixed order. bind then either builds the binding or throws naming the first id not
 * found. ivFwBack and tvAreaCode are also exposed as backIcon and areaCodeText, which hold the
 * same objects.
 */
package com.chat.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chat.base.widget.CenterTitleBar;
import com.chat.login.R;

public final class ActivityFindPwdPhoneBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout areaCodeLayout;

  /**
   * Here editLayout is a RelativeLayout, while the bindings for activity_find_pwd_code and
   * activity_find_pwd_password type it as FrameLayout. Code using editLayout must match the type
   * of its own binding.
   */
  @NonNull
  public final RelativeLayout editLayout;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final ImageView ivClean;

  @NonNull
  public final ImageView ivFwBack;

  /** The ivFwBack view under the name the screen uses. */
  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final CenterTitleBar titleBar;

  @NonNull
  public final TextView tvAreaCode;

  /** The tvAreaCode view under the name the screen uses. */
  @NonNull
  public final TextView areaCodeText;

  @NonNull
  public final TextView tvNext;

  @NonNull
  public final TextView tvTitle;

  /**
   * Parameters follow the order bind passes them. backIcon and areaCodeText are set from the same
   * parameters as ivFwBack and tvAreaCode, so each pair is one view.
   */
  public ActivityFindPwdPhoneBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout areaCodeLayout, @NonNull RelativeLayout editLayout,
      @NonNull EditText etPhone, @NonNull ImageView ivClean, @NonNull ImageView ivFwBack,
      @NonNull CenterTitleBar titleBar, @NonNull TextView tvAreaCode, @NonNull TextView tvNext,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.areaCodeLayout = areaCodeLayout;
    this.editLayout = editLayout;
    this.etPhone = etPhone;
    this.ivClean = ivClean;
    this.ivFwBack = ivFwBack;
    this.backIcon = ivFwBack;
    this.titleBar = titleBar;
    this.tvAreaCode = tvAreaCode;
    this.areaCodeText = tvAreaCode;
    this.tvNext = tvNext;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFindPwdPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFindPwdPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params, and attaching is done below. So attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_find_pwd_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFindPwdPhoneBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one breaks out to the error below.
    int id;
    // Lookups stop at the first null. If both areaCodeLayout and tvNext are missing, the error
    // names only areaCodeLayout.
    missingId: {
      id = R.id.areaCodeLayout;
      LinearLayout areaCodeLayout = ViewBindings.findChildViewById(rootView, id);
      if (areaCodeLayout == null) {
        break missingId;
      }

      id = R.id.editLayout;
      RelativeLayout editLayout = ViewBindings.findChildViewById(rootView, id);
      if (editLayout == null) {
        break missingId;
      }

      id = R.id.etPhone;
      EditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.ivClean;
      ImageView ivClean = ViewBindings.findChildViewById(rootView, id);
      if (ivClean == null) {
        break missingId;
      }

      // The id constant for this view is iv_fw_back, while the field is ivFwBack. The lookup uses
      // the id, and the layout must contain exactly that id.
      id = R.id.iv_fw_back;
      ImageView ivFwBack = ViewBindings.findChildViewById(rootView, id);
      if (ivFwBack == null) {
        break missingId;
      }

      id = R.id.titleBar;
      CenterTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tvAreaCode;
      TextView tvAreaCode = ViewBindings.findChildViewById(rootView, id);
      if (tvAreaCode == null) {
        break missingId;
      }

      id = R.id.tvNext;
      TextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout. Another top-level type throws ClassCastException
      // even when all nine children were found.
      return new ActivityFindPwdPhoneBinding((ConstraintLayout) rootView, areaCodeLayout,
          editLayout, etPhone, ivClean, ivFwBack, titleBar, tvAreaCode, tvNext, tvTitle);
    }
    // This runs only after a break, so id is the id whose lookup returned null. Its full resource
    // name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
