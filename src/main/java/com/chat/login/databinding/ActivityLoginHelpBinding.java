/*
 * Wraps the activity_login_help layout in an object that holds direct references to its root
 * ConstraintLayout and five TextViews, so callers avoid repeated view lookups. Both inflate
 * overloads end in bind, and bind can also be called on a view tree that already exists. bind
 * resolves every child by id before it builds the instance. All fields are final and set once in
 * the constructor, so a binding stays tied to one view tree for its whole life.
 */
package com.chat.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chat.login.R;

public final class ActivityLoginHelpBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tvAppeal;

  @NonNull
  public final TextView tvContactUs;

  @NonNull
  public final TextView tvForgetPwd;

  @NonNull
  public final TextView tvHelpQa;

  @NonNull
  public final TextView tvSmsCodeError;

  public ActivityLoginHelpBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvAppeal,
      @NonNull TextView tvContactUs, @NonNull TextView tvForgetPwd, @NonNull TextView tvHelpQa,
      @NonNull TextView tvSmsCodeError) {
    this.rootView = rootView;
    this.tvAppeal = tvAppeal;
    this.tvContactUs = tvContactUs;
    this.tvForgetPwd = tvForgetPwd;
    this.tvHelpQa = tvHelpQa;
    this.tvSmsCodeError = tvSmsCodeError;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginHelpBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the inflater creates no layout params for the root, so its XML
    // layout_width and layout_height are not applied here.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so a given parent only supplies layout params. Attaching happens
    // separately below, which means bind always receives the layout's own top view rather than the
    // parent.
    View root = inflater.inflate(R.layout.activity_login_help, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginHelpBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by resource name.
    int id;
    missingId: {
      id = R.id.tvAppeal;
      TextView tvAppeal = ViewBindings.findChildViewById(rootView, id);
      if (tvAppeal == null) {
        break missingId;
      }

      id = R.id.tvContactUs;
      TextView tvContactUs = ViewBindings.findChildViewById(rootView, id);
      if (tvContactUs == null) {
        break missingId;
      }

      id = R.id.tvForgetPwd;
      TextView tvForgetPwd = ViewBindings.findChildViewById(rootView, id);
      if (tvForgetPwd == null) {
        break missingId;
      }

      id = R.id.tvHelpQa;
      TextView tvHelpQa = ViewBindings.findChildViewById(rootView, id);
      if (tvHelpQa == null) {
        break missingId;
      }

      id = R.id.tvSmsCodeError;
      TextView tvSmsCodeError = ViewBindings.findChildViewById(rootView, id);
      if (tvSmsCodeError == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a ConstraintLayout. Any other root type ends
      // in a ClassCastException here.
      return new ActivityLoginHelpBinding((ConstraintLayout) rootView, tvAppeal, tvContactUs,
          tvForgetPwd, tvHelpQa, tvSmsCodeError);
    }
    // Reached only through a break, so id holds the first id in lookup order that was not found.
    // For example, if tvAppeal and tvContactUs resolve but tvForgetPwd does not, the message names
    // tvForgetPwd's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
