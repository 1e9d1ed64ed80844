/*
 * Gives typed access to the contact screen's views: a container holding two ShapeTextView buttons,
 * a CommonTabLayout and a ViewPager2. inflate produces the detached root and passes it to bind.
 * bind resolves the five children by id in declaration order and builds the binding, or throws a
 * NullPointerException that names the first missing id. The root itself is not looked up; it is
 * cast to LinearLayout.
 */
package com.chat.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.chat.im.R;
import com.flyco.tablayout.CommonTabLayout;
import com.hjq.shape.view.ShapeTextView;

/**
 * ViewBinding for {@code fragment_chat_contact}.
 */
public final class FragmentChatContactBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final LinearLayoutCompat radioGroup;

  @NonNull
  public final ShapeTextView fansButton;

  @NonNull
  public final ShapeTextView followButton;

  @NonNull
  public final CommonTabLayout contactTabLayout;

  @NonNull
  public final ViewPager2 contactViewPager;

  /**
   * Stores the given views as they are; no null checks run here, so callers that skip bind must
   * supply every view themselves.
   */
  public FragmentChatContactBinding(@NonNull LinearLayout root,
      @NonNull LinearLayoutCompat radioGroup, @NonNull ShapeTextView fansButton,
      @NonNull ShapeTextView followButton, @NonNull CommonTabLayout contactTabLayout,
      @NonNull ViewPager2 contactViewPager) {
    this.root = root;
    this.radioGroup = radioGroup;
    this.fansButton = fansButton;
    this.followButton = followButton;
    this.contactTabLayout = contactTabLayout;
    this.contactViewPager = contactViewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentChatContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached keeps the layout root as the returned view, which bind casts to
    // LinearLayout. When attachToParent is true, parent must be non-null since addView is called
    // on it.
    View root = inflater.inflate(R.layout.fragment_chat_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChatContactBinding bind(@NonNull View rootView) {
    int id;
    // Every id is written before its lookup, so breaking out leaves the failing id for
    // getResourceName. For example, if rb_follow is absent, the two earlier lookups succeed and
    // the message names rb_follow.
    missingId: {
      id = R.id.radioGroup;
      LinearLayoutCompat radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.rb_fans;
      ShapeTextView fansButton = ViewBindings.findChildViewById(rootView, id);
      if (fansButton == null) {
        break missingId;
      }

      id = R.id.rb_follow;
      ShapeTextView followButton = ViewBindings.findChildViewById(rootView, id);
      if (followButton == null) {
        break missingId;
      }

      id = R.id.tabLayoutContact;
      CommonTabLayout contactTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (contactTabLayout == null) {
        break missingId;
      }

      id = R.id.viewPagerContact;
      ViewPager2 contactViewPager = ViewBindings.findChildViewById(rootView, id);
      if (contactViewPager == null) {
        break missingId;
      }

      return new FragmentChatContactBinding((LinearLayout) rootView, radioGroup, fansButton,
          followButton, contactTabLayout, contactViewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
