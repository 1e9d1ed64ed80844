/*
 * Wraps the view tree of the activity_guide_focus layout and exposes fourteen of its views as
 * final fields. Ten are included items, each held through its own ItemGuideFocusBinding, and four
 * are text views, two of which also have a second field name. inflate builds the tree from the
 * layout and hands it to bind. bind looks up each required view by id in a fixed order and either
 * returns a binding with every field set or throws.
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

public final class ActivityGuideFocusBinding implements ViewBinding {
  /**
   * Root of the tree, returned by getRoot; bind casts the given root to ConstraintLayout, so the
   * layout's root must be one.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Each of the ten user fields holds the binding of one included item, built by
   * ItemGuideFocusBinding.bind on the view found under the id of the same name.
   */
  @NonNull
  public final ItemGuideFocusBinding eighthUser;

  @NonNull
  public final ItemGuideFocusBinding fifthUser;

  @NonNull
  public final ItemGuideFocusBinding firstUser;

  @NonNull
  public final ItemGuideFocusBinding forthUser;

  @NonNull
  public final ItemGuideFocusBinding ninthUser;

  @NonNull
  public final ItemGuideFocusBinding secondUser;

  @NonNull
  public final ItemGuideFocusBinding seventhUser;

  @NonNull
  public final ItemGuideFocusBinding sixthUser;

  @NonNull
  public final ItemGuideFocusBinding tenthUser;

  @NonNull
  public final ItemGuideFocusBinding thirdUser;

  /**
   * Same object as focusButton, so text or listeners set through either name act on the one view.
   */
  @NonNull
  public final TextView tvFocusBtn;

  /** The tvFocusBtn view under the name the screen uses. */
  @NonNull
  public final TextView focusButton;

  @NonNull
  public final TextView tvPrimaryTitle;

  @NonNull
  public final TextView tvSecondaryTitle;

  @NonNull
  public final TextView tvSkip;

  /** The tvSkip view under the name the screen uses. */
  @NonNull
  public final TextView skipButton;

  /**
   * Stores the given references without any lookup or null check; bind checks that each view
   * exists before it calls this.
   */
  public ActivityGuideFocusBinding(@NonNull ConstraintLayout rootView,
      @NonNull ItemGuideFocusBinding eighthUser, @NonNull ItemGuideFocusBinding fifthUser,
      @NonNull ItemGuideFocusBinding firstUser, @NonNull ItemGuideFocusBinding forthUser,
      @NonNull ItemGuideFocusBinding ninthUser, @NonNull ItemGuideFocusBinding secondUser,
      @NonNull ItemGuideFocusBinding seventhUser, @NonNull ItemGuideFocusBinding sixthUser,
      @NonNull ItemGuideFocusBinding tenthUser, @NonNull ItemGuideFocusBinding thirdUser,
      @NonNull TextView tvFocusBtn, @NonNull TextView tvPrimaryTitle,
      @NonNull TextView tvSecondaryTitle, @NonNull TextView tvSkip) {
    this.rootView = rootView;
    this.eighthUser = eighthUser;
    this.fifthUser = fifthUser;
    this.firstUser = firstUser;
    this.forthUser = forthUser;
    this.ninthUser = ninthUser;
    this.secondUser = secondUser;
    this.seventhUser = seventhUser;
    this.sixthUser = sixthUser;
    this.tenthUser = tenthUser;
    this.thirdUser = thirdUser;
    this.tvFocusBtn = tvFocusBtn;
    this.focusButton = tvFocusBtn;
    this.tvPrimaryTitle = tvPrimaryTitle;
    this.tvSecondaryTitle = tvSecondaryTitle;
    this.tvSkip = tvSkip;
    this.skipButton = tvSkip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGuideFocusBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent there is no container for layout params and nothing to attach to, so the tree
    // comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGuideFocusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root's layout params are built for that container, while
    // attaching is left to the next step by passing false.
    View root = inflater.inflate(R.layout.activity_guide_focus, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGuideFocusBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // The labeled block lets any failed lookup jump past the return to the error path below, with
    // id still set.
    missingId: {
      // id is set before each lookup so that on a break it names the absent view; with eighthUser
      // present and fifthUser absent, the error names fifthUser.
      id = R.id.eighthUser;
      View eighthUser = ViewBindings.findChildViewById(rootView, id);
      if (eighthUser == null) {
        break missingId;
      }
      // The nested binding is built at once, so an exception from ItemGuideFocusBinding.bind
      // surfaces before any later id is checked.
      ItemGuideFocusBinding binding_eighthUser = ItemGuideFocusBinding.bind(eighthUser);

      id = R.id.fifthUser;
      View fifthUser = ViewBindings.findChildViewById(rootView, id);
      if (fifthUser == null) {
        break missingId;
      }
      ItemGuideFocusBinding binding_fifthUser = ItemGuideFocusBinding.bind(fifthUser);

      id = R.id.firstUser;
      View firstUser = ViewBindings.findChildViewById(rootView, id);
      if (firstUser == null) {
        break missingId;
      }
      ItemGuideFocusBinding binding_firstUser = ItemGuideFocusBinding.bind(firstUser);

      id = R.id.forthUser;
      View forthUser = ViewBindings.findChildViewById(rootView, id);
      if (forthUser == null) {
        break missingId;
      }
      ItemGuideFocusBinding binding_forthUser = ItemGuideFocusBinding.bind(forthUser);

      id = R.id.ninthUser;
      View ninthUser = ViewBindings.findChildViewById(rootView, id);
      if (ninthUser == null) {
        break missingId;
      }
      ItemGuideFocusBinding binding_ninthUser = ItemGuideFocusBinding.bind(ninthUser);

      id = R.id.secondUser;
      View secondUser = ViewBindings.findChildViewById(rootView, id);
      if (secondUser == null) {
        break missingId;
      }
      ItemGuideFocusBinding binding_secondUser = ItemGuideFocusBinding.bind(secondUser);

      id = R.id.seventhUser;
      View seventhUser = ViewBindings.findChildViewById(rootView, id);
      if (seventhUser == null) {
        break missingId;
      }
      ItemGuideFocusBinding binding_seventhUser = ItemGuideFocusBinding.bind(seventhUser);

      id = R.id.sixthUser;
      View sixthUser = ViewBindings.findChildViewById(rootView, id);
      if (sixthUser == null) {
        break missingId;
      }
      ItemGuideFocusBinding binding_sixthUser = ItemGuideFocusBinding.bind(sixthUser);

      id = R.id.tenthUser;
      View tenthUser = ViewBindings.findChildViewById(rootView, id);
      if (tenthUser == null) {
        break missingId;
      }
      ItemGuideFocusBinding binding_tenthUser = ItemGuideFocusBinding.bind(tenthUser);

      id = R.id.thirdUser;
      View thirdUser = ViewBindings.findChildViewById(rootView, id);
      if (thirdUser == null) {
        break missingId;
      }
      ItemGuideFocusBinding binding_thirdUser = ItemGuideFocusBinding.bind(thirdUser);

      id = R.id.tvFocusBtn;
      // findChildViewById is generic, so a view under this id that is not a TextView fails on this
      // assignment with ClassCastException rather than the missing-view error.
      TextView tvFocusBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvFocusBtn == null) {
        break missingId;
      }

      id = R.id.tvPrimaryTitle;
      TextView tvPrimaryTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPrimaryTitle == null) {
        break missingId;
      }

      id = R.id.tvSecondaryTitle;
      TextView tvSecondaryTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSecondaryTitle == null) {
        break missingId;
      }

      id = R.id.tvSkip;
      TextView tvSkip = ViewBindings.findChildViewById(rootView, id);
      if (tvSkip == null) {
        break missingId;
      }

      // The root cast runs only after all fourteen lookups succeed, so an absent view is reported
      // even when the root has the wrong type.
      return new ActivityGuideFocusBinding((ConstraintLayout) rootView, binding_eighthUser,
          binding_fifthUser, binding_firstUser, binding_forthUser, binding_ninthUser,
          binding_secondUser, binding_seventhUser, binding_sixthUser, binding_tenthUser,
          binding_thirdUser, tvFocusBtn, tvPrimaryTitle, tvSecondaryTitle, tvSkip);
    }
    // getResourceName turns the int id into its package:type/name form for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
