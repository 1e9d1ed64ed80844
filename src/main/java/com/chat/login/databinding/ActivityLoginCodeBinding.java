/*
 * Wraps the activity_login_code layout and exposes eight views as final fields: a back image, a
 * PinView and six text views, three of which also have a second field name. inflate builds the
 * tree from the layout and passes it to bind. bind checks each id in order and throws
 * NullPointerException naming the first one absent, and otherwise calls the constructor.
 */
package com.chat.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chat.login.R;
import com.chat.login.widget.PinView;

public final class ActivityLoginCodeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivLoginBack;

  /**
   * Typed as the project's PinView, so the view under R.id.pv_code must be that class for the
   * assignment in bind to succeed.
   */
  @NonNull
  public final PinView pvCode;

  @NonNull
  public final TextView tvCountSec;

  @NonNull
  public final TextView tvNumber;

  /** The tvNumber view under the name the screen uses. */
  @NonNull
  public final TextView numberText;

  @NonNull
  public final TextView tvPwdSign;

  @NonNull
  public final TextView tvSubTitle;

  /** The tvSubTitle view under the name the screen uses. */
  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView tvTitle;

  /** The tvToHelp1 view (the help link) under the name the screen uses. */
  @NonNull
  public final TextView helpText;

  @NonNull
  public final TextView tvToHelp1;

  /**
   * Alias fields are set from the same arguments as their sources, so numberText and tvNumber, or
   * helpText and tvToHelp1, always refer to one view.
   */
  public ActivityLoginCodeBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivLoginBack,
      @NonNull PinView pvCode, @NonNull TextView tvCountSec, @NonNull TextView tvNumber,
      @NonNull TextView tvPwdSign, @NonNull TextView tvSubTitle, @NonNull TextView tvTitle,
      @NonNull TextView tvToHelp1) {
    this.rootView = rootView;
    this.ivLoginBack = ivLoginBack;
    this.pvCode = pvCode;
    this.tvCountSec = tvCountSec;
    this.tvNumber = tvNumber;
    this.numberText = tvNumber;
    this.tvPwdSign = tvPwdSign;
    this.tvSubTitle = tvSubTitle;
    this.subtitleText = tvSubTitle;
    this.tvTitle = tvTitle;
    this.helpText = tvToHelp1;
    this.tvToHelp1 = tvToHelp1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params for the root without attaching it; attaching happens only
    // on request below.
    View root = inflater.inflate(R.layout.activity_login_code, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginCodeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // iv_login_back is checked first, so a layout missing both it and pv_code reports
      // iv_login_back.
      id = R.id.iv_login_back;
      ImageView ivLoginBack = ViewBindings.findChildViewById(rootView, id);
      if (ivLoginBack == null) {
        break missingId;
      }

      id = R.id.pv_code;
      PinView pvCode = ViewBindings.findChildViewById(rootView, id);
      if (pvCode == null) {
        break missingId;
      }

      id = R.id.tv_count_sec;
      TextView tvCountSec = ViewBindings.findChildViewById(rootView, id);
      if (tvCountSec == null) {
        break missingId;
      }

      id = R.id.tvNumber;
      TextView tvNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber == null) {
        break missingId;
      }

      id = R.id.tv_pwd_sign;
      TextView tvPwdSign = ViewBindings.findChildViewById(rootView, id);
      if (tvPwdSign == null) {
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

      id = R.id.tv_to_help_1;
      TextView tvToHelp1 = ViewBindings.findChildViewById(rootView, id);
      if (tvToHelp1 == null) {
        break missingId;
      }

      // Reached only when all eight lookups found a view; the root cast comes last, so an absent
      // view is reported even when the root is not a ConstraintLayout.
      return new ActivityLoginCodeBinding((ConstraintLayout) rootView, ivLoginBack, pvCode,
          tvCountSec, tvNumber, tvPwdSign, tvSubTitle, tvTitle, tvToHelp1);
    }
    // getResourceName turns the int id into its package:type/name form for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
