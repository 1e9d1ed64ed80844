/*
 * Wraps the popup layout's root ConstraintLayout, three image views and a reward RecyclerView in
 * one object, so callers reach them as fields instead of looking them up by ID. inflate builds the
 * view tree from the layout resource and hands it to bind. bind looks up each required child and
 * either constructs the binding or throws, naming the first ID it could not find. Several image
 * views can be reached through two field names that point at the same instance.
 */
package com.chat.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chat.app.R;

public final class HomeActivePopLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView bgPic;

  /** The bgPic view under the name the screen uses. */
  @NonNull
  public final ImageView ivBgPic;

  @NonNull
  public final ImageView btnPic;

  /** The btnPic view under the name the screen uses. */
  @NonNull
  public final ImageView ivBtnPic;

  @NonNull
  public final ImageView close;

  /** The close view under the name the screen uses. */
  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RecyclerView rewardList;

  public HomeActivePopLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView bgPic,
      @NonNull ImageView btnPic, @NonNull ImageView close, @NonNull RecyclerView rewardList) {
    this.rootView = rootView;
    this.bgPic = bgPic;
    // Both names hold the same ImageView, so a change made through either one is seen through the
    // other.
    this.ivBgPic = bgPic;
    this.btnPic = btnPic;
    this.ivBtnPic = btnPic;
    this.close = close;
    this.ivClose = close;
    this.rewardList = rewardList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeActivePopLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for it, while false defers attaching;
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.home_active_pop_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeActivePopLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each id is set before its lookup, so a break leaves id on the first missing view; with
    // ivClose absent, the exception names ivClose.
    missingId: {
      id = R.id.ivBgPic;
      ImageView bgPic = ViewBindings.findChildViewById(rootView, id);
      if (bgPic == null) {
        break missingId;
      }

      id = R.id.ivBtnPic;
      ImageView btnPic = ViewBindings.findChildViewById(rootView, id);
      if (btnPic == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.rvReward;
      RecyclerView rewardList = ViewBindings.findChildViewById(rootView, id);
      if (rewardList == null) {
        break missingId;
      }

      return new HomeActivePopLayoutBinding((ConstraintLayout) rootView, bgPic, btnPic, close,
          rewardList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
