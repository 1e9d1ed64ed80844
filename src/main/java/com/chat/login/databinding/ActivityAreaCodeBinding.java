/*
 * Holds typed references to the views of the area-code layout: a ConstraintLayout root with a
 * search EditText, a clear icon, a LinearLayout, a RecyclerView and a cancel TextView. inflate
 * creates the tree from activity_area_code and passes it to bind. bind finds each child by id,
 * then either builds the binding or throws naming the first id it could not find. Three children
 * are also reachable under a second field that holds the same object, so either name reaches one
 * view.
 */
package com.chat.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chat.login.R;

public final class ActivityAreaCodeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final EditText etSearchContent;

  @NonNull
  public final ImageView ivClearText;

  /** The ivClearText view under the name the screen uses. */
  @NonNull
  public final ImageView clearTextIcon;

  @NonNull
  public final LinearLayout llReach;

  @NonNull
  public final RecyclerView rvPick;

  /** The rvPick view under the name the screen uses. */
  @NonNull
  public final RecyclerView pickList;

  @NonNull
  public final TextView tvCancel;

  /** The tvCancel view under the name the screen uses. */
  @NonNull
  public final TextView cancelText;

  /**
   * Each alias field is assigned from the same parameter as its original, so the two names can
   * never point at different views.
   */
  public ActivityAreaCodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText etSearchContent, @NonNull ImageView ivClearText,
      @NonNull LinearLayout llReach, @NonNull RecyclerView rvPick, @NonNull TextView tvCancel) {
    this.rootView = rootView;
    this.etSearchContent = etSearchContent;
    this.ivClearText = ivClearText;
    this.clearTextIcon = ivClearText;
    this.llReach = llReach;
    this.rvPick = rvPick;
    this.pickList = rvPick;
    this.tvCancel = tvCancel;
    this.cancelText = tvCancel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAreaCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAreaCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params, and attaching is done below. So
    // attachToParent true with a null parent fails on addView.
    View root = inflater.inflate(R.layout.activity_area_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAreaCodeBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one breaks out to the error below.
    int id;
    // Lookups run in a fixed order and stop at the first null. If both et_search_content and
    // rv_pick are missing, the error names only et_search_content.
    missingId: {
      id = R.id.et_search_content;
      EditText etSearchContent = ViewBindings.findChildViewById(rootView, id);
      if (etSearchContent == null) {
        break missingId;
      }

      id = R.id.ivClearText;
      ImageView ivClearText = ViewBindings.findChildViewById(rootView, id);
      if (ivClearText == null) {
        break missingId;
      }

      id = R.id.ll_reach;
      LinearLayout llReach = ViewBindings.findChildViewById(rootView, id);
      if (llReach == null) {
        break missingId;
      }

      id = R.id.rv_pick;
      RecyclerView rvPick = ViewBindings.findChildViewById(rootView, id);
      if (rvPick == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a ConstraintLayout. Any other root type
      // throws ClassCastException here.
      return new ActivityAreaCodeBinding((ConstraintLayout) rootView, etSearchContent, ivClearText,
          llReach, rvPick, tvCancel);
    }
    // This is reached only through a break, so id still holds the id whose lookup returned null.
    // getResourceName turns it into the full resource name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
