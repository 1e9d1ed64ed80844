/*
 * Binds the activity_login_input_mobile layout: a root ConstraintLayout plus 22 child views,
 * namely layouts, one EditText, ImageViews and TextViews, exposed as public final fields. inflate
 * builds the view tree and hands its root to bind. bind looks up every child in a fixed order and
 * either returns a fully populated binding or throws, so a caller never sees a partly filled
 * instance. Field names follow the view ids, camelCased where an id uses underscores, so
 * R.id.tv_to_help_1 becomes tvToHelp1 and R.id.rl_other becomes rlOther.
 */
package com.chat.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chat.login.R;

/**
 * Fields, constructor parameters and bind lookups all follow the same order, which keeps the long
 * constructor call at the end of bind aligned with the parameter list.
 */
public final class ActivityLoginInputMobileBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout areaCodeLayout;

  @NonNull
  public final RelativeLayout editLayout;

  /**
   * The only text-entry view in this layout. Every other child is a container, an image or a
   * label.
   */
  @NonNull
  public final EditText etPhone;

  @NonNull
  public final ImageView ivById;

  @NonNull
  public final ImageView ivClean;

  @NonNull
  public final ImageView ivFaceBook;

  @NonNull
  public final ImageView ivGoogle;

  @NonNull
  public final ImageView ivGoogleTest;

  /**
   * Bound from the id iv_login_back, one of the snake_case ids mixed in among the camelCase ones
   * here.
   */
  @NonNull
  public final ImageView ivLoginBack;

  @NonNull
  public final ImageView ivTiktok;

  @NonNull
  public final ImageView ivTopBar;

  @NonNull
  public final RelativeLayout rlOther;

  @NonNull
  public final TextView tvAgreement;

  @NonNull
  public final TextView tvAnd;

  @NonNull
  public final TextView tvAreaCode;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvOther;

  @NonNull
  public final TextView tvPrivacy;

  @NonNull
  public final TextView tvSendPhone;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvToHelp1;

  /**
   * Takes 23 views by position. Ten TextView parameters sit together at the end, so two of them
   * swapped in a call would still compile but point fields at the wrong labels.
   */
  public ActivityLoginInputMobileBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout areaCodeLayout, @NonNull RelativeLayout editLayout,
      @NonNull EditText etPhone, @NonNull ImageView ivById, @NonNull ImageView ivClean,
      @NonNull ImageView ivFaceBook, @NonNull ImageView ivGoogle, @NonNull ImageView ivGoogleTest,
      @NonNull ImageView ivLoginBack, @NonNull ImageView ivTiktok, @NonNull ImageView ivTopBar,
      @NonNull RelativeLayout rlOther, @NonNull TextView tvAgreement, @NonNull TextView tvAnd,
      @NonNull TextView tvAreaCode, @NonNull TextView tvHint, @NonNull TextView tvOther,
      @NonNull TextView tvPrivacy, @NonNull TextView tvSendPhone, @NonNull TextView tvSubTitle,
      @NonNull TextView tvTitle, @NonNull TextView tvToHelp1) {
    this.rootView = rootView;
    this.areaCodeLayout = areaCodeLayout;
    this.editLayout = editLayout;
    this.etPhone = etPhone;
    this.ivById = ivById;
    this.ivClean = ivClean;
    this.ivFaceBook = ivFaceBook;
    this.ivGoogle = ivGoogle;
    this.ivGoogleTest = ivGoogleTest;
    this.ivLoginBack = ivLoginBack;
    this.ivTiktok = ivTiktok;
    this.ivTopBar = ivTopBar;
    this.rlOther = rlOther;
    this.tvAgreement = tvAgreement;
    this.tvAnd = tvAnd;
    this.tvAreaCode = tvAreaCode;
    this.tvHint = tvHint;
    this.tvOther = tvOther;
    this.tvPrivacy = tvPrivacy;
    this.tvSendPhone = tvSendPhone;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
    this.tvToHelp1 = tvToHelp1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginInputMobileBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no layout params are created for the root, so the XML's root width and
    // height are not applied until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginInputMobileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so a given parent only supplies layout params, and bind always
    // receives the layout's own root.
    View root = inflater.inflate(R.layout.activity_login_input_mobile, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, and then parent must not be null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginInputMobileBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by resource name.
    int id;
    // The labeled block gives failure a single exit. Any null lookup breaks out past the return,
    // and the throw after the block then runs with id left at the lookup that failed.
    missingId: {
      id = R.id.areaCodeLayout;
      LinearLayout areaCodeLayout = ViewBindings.findChildViewById(rootView, id);
      if (areaCodeLayout == null) {
        break missingId;
      }

      id = R.id.editLayout;
      RelativeLayout editLayout = ViewBindings.findChildViewById(rootView, id);
      if (editLayout == null) {
        break missingId;
      }

      id = R.id.etPhone;
      EditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.ivById;
      ImageView ivById = ViewBindings.findChildViewById(rootView, id);
      if (ivById == null) {
        break missingId;
      }

      id = R.id.ivClean;
      ImageView ivClean = ViewBindings.findChildViewById(rootView, id);
      if (ivClean == null) {
        break missingId;
      }

      id = R.id.ivFaceBook;
      ImageView ivFaceBook = ViewBindings.findChildViewById(rootView, id);
      if (ivFaceBook == null) {
        break missingId;
      }

      id = R.id.ivGoogle;
      ImageView ivGoogle = ViewBindings.findChildViewById(rootView, id);
      if (ivGoogle == null) {
        break missingId;
      }

      id = R.id.ivGoogleTest;
      ImageView ivGoogleTest = ViewBindings.findChildViewById(rootView, id);
      if (ivGoogleTest == null) {
        break missingId;
      }

      // The R.id constant keeps the XML spelling, so this snake_case id sits among camelCase ones.
      // Renaming it in the layout changes which constant this line must use.
      id = R.id.iv_login_back;
      ImageView ivLoginBack = ViewBindings.findChildViewById(rootView, id);
      if (ivLoginBack == null) {
        break missingId;
      }

      id = R.id.ivTiktok;
      ImageView ivTiktok = ViewBindings.findChildViewById(rootView, id);
      if (ivTiktok == null) {
        break missingId;
      }

      id = R.id.ivTopBar;
      ImageView ivTopBar = ViewBindings.findChildViewById(rootView, id);
      if (ivTopBar == null) {
        break missingId;
      }

      id = R.id.rl_other;
      RelativeLayout rlOther = ViewBindings.findChildViewById(rootView, id);
      if (rlOther == null) {
        break missingId;
      }

      id = R.id.tvAgreement;
      TextView tvAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreement == null) {
        break missingId;
      }

      id = R.id.tvAnd;
      TextView tvAnd = ViewBindings.findChildViewById(rootView, id);
      if (tvAnd == null) {
        break missingId;
      }

      id = R.id.tvAreaCode;
      TextView tvAreaCode = ViewBindings.findChildViewById(rootView, id);
      if (tvAreaCode == null) {
        break missingId;
      }

      id = R.id.tvHint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tvOther;
      TextView tvOther = ViewBindings.findChildViewById(rootView, id);
      if (tvOther == null) {
        break missingId;
      }

      id = R.id.tvPrivacy;
      TextView tvPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacy == null) {
        break missingId;
      }

      // Another snake_case id, tv_send_phone, which maps to the field tvSendPhone.
      id = R.id.tv_send_phone;
      TextView tvSendPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvSendPhone == null) {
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

      // The last of the 22 lookups. If it fails, id equals R.id.tv_to_help_1 when the throw below
      // runs.
      id = R.id.tv_to_help_1;
      TextView tvToHelp1 = ViewBindings.findChildViewById(rootView, id);
      if (tvToHelp1 == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout, else a ClassCastException is
      // thrown. The arguments must match the constructor's parameter order exactly.
      return new ActivityLoginInputMobileBinding((ConstraintLayout) rootView, areaCodeLayout,
          editLayout, etPhone, ivById, ivClean, ivFaceBook, ivGoogle, ivGoogleTest, ivLoginBack,
          ivTiktok, ivTopBar, rlOther, tvAgreement, tvAnd, tvAreaCode, tvHint, tvOther, tvPrivacy,
          tvSendPhone, tvSubTitle, tvTitle, tvToHelp1);
    }
    // For example, if the first 21 lookups succeed and only tv_to_help_1 is absent, id still holds
    // R.id.tv_to_help_1, and the message ends with that entry's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
