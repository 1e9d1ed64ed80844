/*
 * Holds typed references to the views of activity_find_pwd_password. These are a ConstraintLayout
 * root with a FrameLayout, a password EditText, an eye ImageView, a CenterTitleBar and three
 * TextViews. inflate builds the tree and passes it to bind, which looks up the seven children by
 * id in a fixed order. bind then either returns the binding or throws naming the first missing id.
 * Unlike the neighbouring bindings, no field here has a second alias name.
 */
package com.chat.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chat.base.widget.CenterTitleBar;
import com.chat.login.R;

public final class ActivityFindPwdPasswordBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout editLayout;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final ImageView ivEye;

  @NonNull
  public final CenterTitleBar titleBar;

  @NonNull
  public final TextView tvNext;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * Public, so a binding can also be assembled from existing views. Doing so skips the
   * missing-view checks that bind performs.
   */
  public ActivityFindPwdPasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout editLayout, @NonNull EditText etPassword, @NonNull ImageView ivEye,
      @NonNull CenterTitleBar titleBar, @NonNull TextView tvNext, @NonNull TextView tvSubTitle,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.editLayout = editLayout;
    this.etPassword = etPassword;
    this.ivEye = ivEye;
    this.titleBar = titleBar;
    this.tvNext = tvNext;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFindPwdPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFindPwdPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params, and attaching is done below. So attachToParent true
    // with a null parent fails on addView.
    View root = inflater.inflate(R.layout.activity_find_pwd_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFindPwdPasswordBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one breaks out to the error below.
    int id;
    // The labelled block lets each failed lookup jump to the error path with id still set to the
    // id that failed. Reordering the lookups changes which id is reported when several are
    // missing.
    missingId: {
      id = R.id.editLayout;
      FrameLayout editLayout = ViewBindings.findChildViewById(rootView, id);
      if (editLayout == null) {
        break missingId;
      }

      id = R.id.etPassword;
      EditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      // The lookup result is cast to ImageView. A view of another class with this id throws
      // ClassCastException rather than taking the missing-view path.
      id = R.id.ivEye;
      ImageView ivEye = ViewBindings.findChildViewById(rootView, id);
      if (ivEye == null) {
        break missingId;
      }

      id = R.id.titleBar;
      CenterTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tvNext;
      TextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.tvSubTitle;
      TextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout. A layout whose top element is another type throws
      // ClassCastException here.
      return new ActivityFindPwdPasswordBinding((ConstraintLayout) rootView, editLayout, etPassword,
          ivEye, titleBar, tvNext, tvSubTitle, tvTitle);
    }
    // For example, if etPassword is absent, the message names etPassword, and ivEye and the later
    // ids are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
