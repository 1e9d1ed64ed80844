/*
 * Holds typed references to the views of the activity_main_v2 layout, so callers do not repeat id
 * lookups. Either inflate overload builds the view tree and passes its root to bind. bind looks up
 * ten child ids in a fixed order and, once every one is found, hands them with the root to the
 * constructor. The first id that cannot be found ends binding with a NullPointerException naming
 * that id, so a partly filled binding is never returned.
 */
package com.chat.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.chat.app.R;
import com.chat.base.widget.tab.BottomBarItem;
import com.chat.base.widget.tab.BottomBarLayout;

public final class ActivityMainV2Binding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final BottomBarLayout bottomBarLayout;

  @NonNull
  public final BottomBarItem bottomDynamicItem;

  /**
   * Refers to the same object as rootView, because bind fills both from the one root view.
   */
  @NonNull
  public final ConstraintLayout constraintRoot;

  @NonNull
  public final FrameLayout flutterTabbarContainer;

  /**
   * Typed as a LinearLayout, so callers get LinearLayout methods here and not ImageView ones.
   */
  @NonNull
  public final LinearLayout ivFinger;

  @NonNull
  public final ImageView ivTest;

  @NonNull
  public final LinearLayout llLaunchMain;

  @NonNull
  public final ViewPager2 mainViewPager;

  @NonNull
  public final BottomBarItem msgItem;

  @NonNull
  public final BottomBarItem partyItem;

  @NonNull
  public final View viewMask;

  public ActivityMainV2Binding(@NonNull ConstraintLayout rootView,
      @NonNull BottomBarLayout bottomBarLayout, @NonNull BottomBarItem bottomDynamicItem,
      @NonNull ConstraintLayout constraintRoot, @NonNull FrameLayout flutterTabbarContainer,
      @NonNull LinearLayout ivFinger, @NonNull ImageView ivTest,
      @NonNull LinearLayout llLaunchMain, @NonNull ViewPager2 mainViewPager,
      @NonNull BottomBarItem msgItem, @NonNull BottomBarItem partyItem, @NonNull View viewMask) {
    this.rootView = rootView;
    this.bottomBarLayout = bottomBarLayout;
    this.bottomDynamicItem = bottomDynamicItem;
    this.constraintRoot = constraintRoot;
    this.flutterTabbarContainer = flutterTabbarContainer;
    this.ivFinger = ivFinger;
    this.ivTest = ivTest;
    this.llLaunchMain = llLaunchMain;
    this.mainViewPager = mainViewPager;
    this.msgItem = msgItem;
    this.partyItem = partyItem;
    this.viewMask = viewMask;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainV2Binding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the result is detached and the caller must add getRoot() to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false gives the root layout params from parent
    // without adding it to parent. Adding is left to the flag below, which needs a non-null parent
    // when it is true.
    View root = inflater.inflate(R.layout.activity_main_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainV2Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bottom_bar_layout;
      // findChildViewById searches beneath the root. A null result means the layout has no such
      // view, and break jumps to the error path while id still holds this id.
      BottomBarLayout bottomBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomBarLayout == null) {
        break missingId;
      }

      id = R.id.bottom_dynamic_item;
      BottomBarItem bottomDynamicItem = ViewBindings.findChildViewById(rootView, id);
      if (bottomDynamicItem == null) {
        break missingId;
      }

      // The root is cast rather than looked up because it is the top view itself. A root of any
      // other type throws ClassCastException here, before the remaining lookups run.
      ConstraintLayout constraintRoot = (ConstraintLayout) rootView;

      id = R.id.flutter_tabbar_container;
      FrameLayout flutterTabbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (flutterTabbarContainer == null) {
        break missingId;
      }

      id = R.id.ivFinger;
      LinearLayout ivFinger = ViewBindings.findChildViewById(rootView, id);
      if (ivFinger == null) {
        break missingId;
      }

      id = R.id.iv_test;
      ImageView ivTest = ViewBindings.findChildViewById(rootView, id);
      if (ivTest == null) {
        break missingId;
      }

      id = R.id.ll_launch_main;
      LinearLayout llLaunchMain = ViewBindings.findChildViewById(rootView, id);
      if (llLaunchMain == null) {
        break missingId;
      }

      id = R.id.mainViewPager;
      ViewPager2 mainViewPager = ViewBindings.findChildViewById(rootView, id);
      if (mainViewPager == null) {
        break missingId;
      }

      id = R.id.msg_item;
      BottomBarItem msgItem = ViewBindings.findChildViewById(rootView, id);
      if (msgItem == null) {
        break missingId;
      }

      id = R.id.party_item;
      BottomBarItem partyItem = ViewBindings.findChildViewById(rootView, id);
      if (partyItem == null) {
        break missingId;
      }

      id = R.id.viewMask;
      View viewMask = ViewBindings.findChildViewById(rootView, id);
      if (viewMask == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned views. The cast root fills both rootView and
      // constraintRoot.
      return new ActivityMainV2Binding((ConstraintLayout) rootView, bottomBarLayout,
          bottomDynamicItem, constraintRoot, flutterTabbarContainer, ivFinger, ivTest, llLaunchMain,
          mainViewPager, msgItem, partyItem, viewMask);
    }
    // id still holds the lookup that failed, and lookups stop at the first failure, so only that
    // id is reported. For example, if viewMask alone were absent, the message would end with its
    // resource name in the form package:id/viewMask.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
