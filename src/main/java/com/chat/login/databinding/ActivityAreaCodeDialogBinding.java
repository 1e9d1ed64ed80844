/*
 * Holds typed references to the views of the dialog form of the area-code layout. These are a
 * ConstraintLayout root with a bottom container, a header, a search field, three icons, a list, a
 * cancel label and two plain views. inflate builds the tree from activity_area_code_dialog and
 * hands it to bind. bind looks up all eleven children by id in a fixed order, then either returns
 * the binding or throws naming the first one not found. Nine children are also exposed under a
 * second field holding the same object, while etSearchContent and vIndicator have one name only.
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

public final class ActivityAreaCodeDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clBottomContainer;

  /** The clBottomContainer view under the name the screen uses. */
  @NonNull
  public final ConstraintLayout bottomContainer;

  @NonNull
  public final EditText etSearchContent;

  @NonNull
  public final ImageView ivBack;

  /** The ivBack view under the name the screen uses. */
  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final ImageView ivClearText;

  /** The ivClearText view under the name the screen uses. */
  @NonNull
  public final ImageView clearTextIcon;

  @NonNull
  public final ImageView ivSearch;

  /** The ivSearch view under the name the screen uses. */
  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final LinearLayout llHeader;

  /** The llHeader view under the name the screen uses. */
  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final LinearLayout llReach;

  /** The llReach view under the name the screen uses. */
  @NonNull
  public final LinearLayout reachLayout;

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
   * vIndicator and vOutside are typed as plain View, so a view of any class with these ids binds
   * without a ClassCastException.
   */
  @NonNull
  public final View vIndicator;

  @NonNull
  public final View vOutside;

  /** The vOutside view under the name the screen uses. */
  @NonNull
  public final View outsideView;

  /**
   * Parameters follow the order bind passes them. Each alias field is set from the same parameter
   * as its original, so both names always reach one view.
   */
  public ActivityAreaCodeDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clBottomContainer, @NonNull EditText etSearchContent,
      @NonNull ImageView ivBack, @NonNull ImageView ivClearText, @NonNull ImageView ivSearch,
      @NonNull LinearLayout llHeader, @NonNull LinearLayout llReach, @NonNull RecyclerView rvPick,
      @NonNull TextView tvCancel, @NonNull View vIndicator, @NonNull View vOutside) {
    this.rootView = rootView;
    this.clBottomContainer = clBottomContainer;
    this.bottomContainer = clBottomContainer;
    this.etSearchContent = etSearchContent;
    this.ivBack = ivBack;
    this.backIcon = ivBack;
    this.ivClearText = ivClearText;
    this.clearTextIcon = ivClearText;
    this.ivSearch = ivSearch;
    this.searchIcon = ivSearch;
    this.llHeader = llHeader;
    this.headerLayout = llHeader;
    this.llReach = llReach;
    this.reachLayout = llReach;
    this.rvPick = rvPick;
    this.pickList = rvPick;
    this.tvCancel = tvCancel;
    this.cancelText = tvCancel;
    this.vIndicator = vIndicator;
    this.vOutside = vOutside;
    this.outsideView = vOutside;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAreaCodeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent layout params and is not attached to
    // anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAreaCodeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params, and attaching is done below. So
    // attachToParent true with a null parent fails on addView.
    View root = inflater.inflate(R.layout.activity_area_code_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAreaCodeDialogBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one breaks out to the error below.
    int id;
    // The labelled block lets each failed lookup jump straight to the error path while id still
    // holds the id that failed. Success leaves through the return, so the code after the block
    // runs only after a break.
    missingId: {
      id = R.id.cl_bottom_container;
      // findChildViewById searches below rootView and returns null when nothing matches. The
      // result is cast to the declared type, so a view of another class under this id throws
      // ClassCastException instead of returning null.
      ConstraintLayout clBottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (clBottomContainer == null) {
        break missingId;
      }

      id = R.id.et_search_content;
      EditText etSearchContent = ViewBindings.findChildViewById(rootView, id);
      if (etSearchContent == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivClearText;
      ImageView ivClearText = ViewBindings.findChildViewById(rootView, id);
      if (ivClearText == null) {
        break missingId;
      }

      id = R.id.iv_search;
      ImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.ll_header;
      LinearLayout llHeader = ViewBindings.findChildViewById(rootView, id);
      if (llHeader == null) {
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

      id = R.id.v_indicator;
      View vIndicator = ViewBindings.findChildViewById(rootView, id);
      if (vIndicator == null) {
        break missingId;
      }

      id = R.id.v_outside;
      View vOutside = ViewBindings.findChildViewById(rootView, id);
      if (vOutside == null) {
        break missingId;
      }

      // The cast assumes the view passed in is the root of this layout, a ConstraintLayout. A
      // different root type throws ClassCastException even when every child was found.
      return new ActivityAreaCodeDialogBinding((ConstraintLayout) rootView, clBottomContainer,
          etSearchContent, ivBack, ivClearText, ivSearch, llHeader, llReach, rvPick, tvCancel,
          vIndicator, vOutside);
    }
    // id is the last one tried, which is the one whose lookup returned null. For example, if
    // iv_search is absent, the message names iv_search, and lookups after it are never attempted.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
