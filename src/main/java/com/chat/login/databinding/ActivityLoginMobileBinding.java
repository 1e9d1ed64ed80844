/*
 * Binds the activity_login_mobile layout, exposing its root ConstraintLayout and 15 child views,
 * among them three EditTexts, as public final fields. Construction goes from inflate to bind to
 * the constructor. inflate produces the view tree, bind finds each child by id in declaration
 * order, and the constructor only stores what bind found. Any absent child stops bind with an
 * exception naming the missing resource, so each field of a returned binding refers to a view
 * inside rootView's tree.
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

import com.chat.login.R;

public final class ActivityLoginMobileBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout areaCodeLayout;

  @NonNull
  public final RelativeLayout editLayout;

  /**
   * etCode, etPhone and etPwd are all EditText, so swapping two of them in the constructor call
   * would compile and bind the wrong input.
   */
  @NonNull
  public final EditText etCode;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final EditText etPwd;

  @NonNull
  public final ImageView ivClean;

  @NonNull
  public final ImageView ivLoginBack;

  @NonNull
  public final ImageView ivPwdCodeClear;

  @NonNull
  public final ImageView ivPwdVisible;

  @NonNull
  public final TextView tvAreaCode;

  @NonNull
  public final TextView tvChangeType;

  @NonNull
  public final TextView tvForgetPwd;

  @NonNull
  public final TextView tvLogin;

  @NonNull
  public final TextView tvSend;

  @NonNull
  public final TextView tvSignTips;

  /**
   * Does not check its arguments. It relies on bind having rejected any missing view first.
   */
  public ActivityLoginMobileBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout areaCodeLayout, @NonNull RelativeLayout editLayout,
      @NonNull EditText etCode, @NonNull EditText etPhone, @NonNull EditText etPwd,
      @NonNull ImageView ivClean, @NonNull ImageView ivLoginBack,
      @NonNull ImageView ivPwdCodeClear, @NonNull ImageView ivPwdVisible,
      @NonNull TextView tvAreaCode, @NonNull TextView tvChangeType, @NonNull TextView tvForgetPwd,
      @NonNull TextView tvLogin, @NonNull TextView tvSend, @NonNull TextView tvSignTips) {
    this.rootView = rootView;
    this.areaCodeLayout = areaCodeLayout;
    this.editLayout = editLayout;
    this.etCode = etCode;
    this.etPhone = etPhone;
    this.etPwd = etPwd;
    this.ivClean = ivClean;
    this.ivLoginBack = ivLoginBack;
    this.ivPwdCodeClear = ivPwdCodeClear;
    this.ivPwdVisible = ivPwdVisible;
    this.tvAreaCode = tvAreaCode;
    this.tvChangeType = tvChangeType;
    this.tvForgetPwd = tvForgetPwd;
    this.tvLogin = tvLogin;
    this.tvSend = tvSend;
    this.tvSignTips = tvSignTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginMobileBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attaching, so the root's XML layout params are
    // not applied here.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginMobileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, which keeps the view handed to bind the layout's own root even
    // when a parent is given.
    View root = inflater.inflate(R.layout.activity_login_mobile, parent, false);
    if (attachToParent) {
      // Only runs when attachToParent is true, which requires parent to be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginMobileBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by resource name.
    int id;
    // Every failed lookup breaks out of this block, skipping the return, so control reaches the
    // throw only with id set to the missing view's id.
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

      // Snake_case ids such as et_code map to camelCase fields, here etCode, while the R.id
      // constant keeps the XML spelling.
      id = R.id.et_code;
      EditText etCode = ViewBindings.findChildViewById(rootView, id);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.etPhone;
      EditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.et_pwd;
      EditText etPwd = ViewBindings.findChildViewById(rootView, id);
      if (etPwd == null) {
        break missingId;
      }

      id = R.id.ivClean;
      ImageView ivClean = ViewBindings.findChildViewById(rootView, id);
      if (ivClean == null) {
        break missingId;
      }

      id = R.id.iv_login_back;
      ImageView ivLoginBack = ViewBindings.findChildViewById(rootView, id);
      if (ivLoginBack == null) {
        break missingId;
      }

      id = R.id.iv_pwd_code_clear;
      ImageView ivPwdCodeClear = ViewBindings.findChildViewById(rootView, id);
      if (ivPwdCodeClear == null) {
        break missingId;
      }

      id = R.id.iv_pwd_visible;
      ImageView ivPwdVisible = ViewBindings.findChildViewById(rootView, id);
      if (ivPwdVisible == null) {
        break missingId;
      }

      id = R.id.tvAreaCode;
      TextView tvAreaCode = ViewBindings.findChildViewById(rootView, id);
      if (tvAreaCode == null) {
        break missingId;
      }

      id = R.id.tv_change_type;
      TextView tvChangeType = ViewBindings.findChildViewById(rootView, id);
      if (tvChangeType == null) {
        break missingId;
      }

      id = R.id.tv_forget_pwd;
      TextView tvForgetPwd = ViewBindings.findChildViewById(rootView, id);
      if (tvForgetPwd == null) {
        break missingId;
      }

      id = R.id.tv_login;
      TextView tvLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvLogin == null) {
        break missingId;
      }

      id = R.id.tv_send;
      TextView tvSend = ViewBindings.findChildViewById(rootView, id);
      if (tvSend == null) {
        break missingId;
      }

      id = R.id.tv_sign_tips;
      TextView tvSignTips = ViewBindings.findChildViewById(rootView, id);
      if (tvSignTips == null) {
        break missingId;
      }

      // The cast assumes a ConstraintLayout root. The argument order must match the constructor
      // exactly, because several neighbouring parameters share a type.
      return new ActivityLoginMobileBinding((ConstraintLayout) rootView, areaCodeLayout, editLayout,
          etCode, etPhone, etPwd, ivClean, ivLoginBack, ivPwdCodeClear, ivPwdVisible, tvAreaCode,
          tvChangeType, tvForgetPwd, tvLogin, tvSend, tvSignTips);
    }
    // For example, if areaCodeLayout, editLayout and et_code are found but etPhone is not, the
    // fourth lookup breaks out with id equal to R.id.etPhone, and that name appears in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
