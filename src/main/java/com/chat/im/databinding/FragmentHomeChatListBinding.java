/*
 * Gives typed access to the home chat list layout, all under a ConstraintLayout root: a
 * ViewPager2, a top area with clean and search icons, a LinearLayout, a TabLayout and a top
 * background image. inflate creates the detached root and passes it to bind. bind finds the seven
 * children by id in order and either builds the binding or throws a NullPointerException naming
 * the first missing id. The clean icon is exposed twice, as cleanIcon and ivClean, both set from
 * the same view in the constructor.
 */
package com.chat.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.chat.im.R;
import com.google.android.material.tabs.TabLayout;

/**
 * ViewBinding for {@code fragment_home_chat_list}.
 */
public final class FragmentHomeChatListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ViewPager2 chatViewPager;

  @NonNull
  public final ConstraintLayout homeTopArea;

  @NonNull
  public final ImageView cleanIcon;

  /** The cleanIcon view under the name the screen uses. */
  @NonNull
  public final ImageView ivClean;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final LinearLayout reachLayout;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ImageView topBarBackground;

  /**
   * Assigns both cleanIcon and ivClean from one parameter, so the two final fields always refer to
   * the same ImageView; no other view is stored twice.
   */
  public FragmentHomeChatListBinding(@NonNull ConstraintLayout root,
      @NonNull ViewPager2 chatViewPager, @NonNull ConstraintLayout homeTopArea,
      @NonNull ImageView cleanIcon, @NonNull ImageView searchIcon,
      @NonNull LinearLayout reachLayout, @NonNull TabLayout tabLayout,
      @NonNull ImageView topBarBackground) {
    this.root = root;
    this.chatViewPager = chatViewPager;
    this.homeTopArea = homeTopArea;
    this.cleanIcon = cleanIcon;
    this.ivClean = cleanIcon;
    this.searchIcon = searchIcon;
    this.reachLayout = reachLayout;
    this.tabLayout = tabLayout;
    this.topBarBackground = topBarBackground;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentHomeChatListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached keeps the layout root as the returned view, which bind then casts to
    // ConstraintLayout. addView runs only when attachToParent is true, and then parent must be
    // non-null.
    View root = inflater.inflate(R.layout.fragment_home_chat_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeChatListBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets any failed lookup jump past the return with id still holding the
    // failing resource id. For example, a missing topBarBg means all six earlier lookups ran and
    // the error names topBarBg.
    missingId: {
      id = R.id.chatViewPager;
      ViewPager2 chatViewPager = ViewBindings.findChildViewById(rootView, id);
      if (chatViewPager == null) {
        break missingId;
      }

      id = R.id.homeTopArea;
      ConstraintLayout homeTopArea = ViewBindings.findChildViewById(rootView, id);
      if (homeTopArea == null) {
        break missingId;
      }

      id = R.id.ivClean;
      ImageView cleanIcon = ViewBindings.findChildViewById(rootView, id);
      if (cleanIcon == null) {
        break missingId;
      }

      id = R.id.ivSearch;
      ImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      id = R.id.ll_reach;
      LinearLayout reachLayout = ViewBindings.findChildViewById(rootView, id);
      if (reachLayout == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.topBarBg;
      ImageView topBarBackground = ViewBindings.findChildViewById(rootView, id);
      if (topBarBackground == null) {
        break missingId;
      }

      return new FragmentHomeChatListBinding((ConstraintLayout) rootView, chatViewPager,
          homeTopArea, cleanIcon, searchIcon, reachLayout, tabLayout, topBarBackground);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
