/*
 * Wraps the activity_login_by_id layout and exposes twenty-one of its views as final fields. These
 * are two containers, two text inputs, six image views, a GifImageView, a RelativeLayout and nine
 * text views, with six views also reachable under a second field name. inflate builds the tree and
 * hands it to bind. bind looks up every view by id in a fixed order, stops at the first one absent
 * and throws NullPointerException naming it, and otherwise builds the binding through the
 * constructor.
 */
package com.chat.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chat.login.R;

import pl.droidsonroids.gif.GifImageView;

public final class ActivityLoginByIdBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout editLayout;

  @NonNull
  public final ConstraintLayout editLayout1;

  /**
   * Field names are camelCase forms of the ids bind uses, so etId comes from R.id.et_id and
   * ivLoginBack from R.id.iv_login_back; renaming an id in the layout means changing its lookup in
   * bind.
   */
  @NonNull
  public final EditText etId;

  @NonNull
  public final EditText etPwd;

  @NonNull
  public final ImageView ivClean;

  @NonNull
  public final ImageView ivFaceBook;

  /** The ivFaceBook view under the name the screen uses. */
  @NonNull
  public final ImageView facebookIcon;

  @NonNull
  public final ImageView ivGoogle;

  /** The ivGoogle view under the name the screen uses. */
  @NonNull
  public final ImageView googleIcon;

  /**
   * Typed as GifImageView from the pl.droidsonroids.gif package, so the view under R.id.ivLoading
   * must be that class or bind fails with ClassCastException.
   */
  @NonNull
  public final GifImageView ivLoading;

  /** The ivLoading view under the name the screen uses. */
  @NonNull
  public final GifImageView loadingView;

  @NonNull
  public final ImageView ivLoginBack;

  @NonNull
  public final ImageView ivPwdCodeClear;

  /** The ivPwdCodeClear view under the name the screen uses. */
  @NonNull
  public final ImageView passwordClearButton;

  @NonNull
  public final ImageView ivPwdVisible;

  @NonNull
  public final RelativeLayout rlOther;

  @NonNull
  public final TextView tvAgreement;

  @NonNull
  public final TextView tvAnd;

  @NonNull
  public final TextView tvForgetPwd;

  /** The tvForgetPwd view under the name the screen uses. */
  @NonNull
  public final TextView forgetPasswordText;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvLogin;

  @NonNull
  public final TextView tvOther;

  @NonNull
  public final TextView tvPrivacy;

  @NonNull
  public final TextView tvTitle;

  /** The tvToHelp1 view (the help link) under the name the screen uses. */
  @NonNull
  public final TextView helpText;

  /**
   * Same object as helpText; the alias is declared first, but both are assigned from the one
   * constructor argument.
   */
  @NonNull
  public final TextView tvToHelp1;

  /**
   * Takes one argument per looked-up view and derives the six alias fields from them, so callers
   * never pass aliases. The argument order must match the call at the end of bind, where many
   * parameters share a type and a swap would still compile.
   */
  public ActivityLoginByIdBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout editLayout, @NonNull ConstraintLayout editLayout1,
      @NonNull EditText etId, @NonNull EditText etPwd, @NonNull ImageView ivClean,
      @NonNull ImageView ivFaceBook, @NonNull ImageView ivGoogle, @NonNull GifImageView ivLoading,
      @NonNull ImageView ivLoginBack, @NonNull ImageView ivPwdCodeClear,
      @NonNull ImageView ivPwdVisible, @NonNull RelativeLayout rlOther,
      @NonNull TextView tvAgreement, @NonNull TextView tvAnd, @NonNull TextView tvForgetPwd,
      @NonNull TextView tvHint, @NonNull TextView tvLogin, @NonNull TextView tvOther,
      @NonNull TextView tvPrivacy, @NonNull TextView tvTitle, @NonNull TextView tvToHelp1) {
    this.rootView = rootView;
    this.editLayout = editLayout;
    this.editLayout1 = editLayout1;
    this.etId = etId;
    this.etPwd = etPwd;
    this.ivClean = ivClean;
    this.ivFaceBook = ivFaceBook;
    this.facebookIcon = ivFaceBook;
    this.ivGoogle = ivGoogle;
    this.googleIcon = ivGoogle;
    this.ivLoading = ivLoading;
    this.loadingView = ivLoading;
    this.ivLoginBack = ivLoginBack;
    this.ivPwdCodeClear = ivPwdCodeClear;
    this.passwordClearButton = ivPwdCodeClear;
    this.ivPwdVisible = ivPwdVisible;
    this.rlOther = rlOther;
    this.tvAgreement = tvAgreement;
    this.tvAnd = tvAnd;
    this.tvForgetPwd = tvForgetPwd;
    this.forgetPasswordText = tvForgetPwd;
    this.tvHint = tvHint;
    this.tvLogin = tvLogin;
    this.tvOther = tvOther;
    this.tvPrivacy = tvPrivacy;
    this.tvTitle = tvTitle;
    // helpText is set before tvToHelp1, but both take the same argument, so this order has no
    // effect.
    this.helpText = tvToHelp1;
    this.tvToHelp1 = tvToHelp1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginByIdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginByIdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params for the root, while attaching is left to the next step by
    // passing false.
    View root = inflater.inflate(R.layout.activity_login_by_id, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginByIdBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Any failed lookup breaks out of this block with id still holding the id it was looking for.
    missingId: {
      id = R.id.editLayout;
      ConstraintLayout editLayout = ViewBindings.findChildViewById(rootView, id);
      if (editLayout == null) {
        break missingId;
      }

      id = R.id.editLayout1;
      ConstraintLayout editLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (editLayout1 == null) {
        break missingId;
      }

      // The id name is snake_case while the local is camelCase; this assignment links them, and id
      // keeps the value for the error message if etId is absent.
      id = R.id.et_id;
      EditText etId = ViewBindings.findChildViewById(rootView, id);
      if (etId == null) {
        break missingId;
      }

      id = R.id.et_pwd;
      EditText etPwd = ViewBindings.findChildViewById(rootView, id);
      if (etPwd == null) {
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

      id = R.id.ivLoading;
      // A view under this id that is a plain ImageView is cast to GifImageView on assignment and
      // throws ClassCastException, not the missing-view error.
      GifImageView ivLoading = ViewBindings.findChildViewById(rootView, id);
      if (ivLoading == null) {
        break missingId;
      }

      id = R.id.iv_login_back;
      ImageView ivLoginBack = ViewBindings.findChildViewById(rootView, id);
      if (ivLoginBack == null) {
        break missingId;
      }

      id = R.id.iv_pwd_code_clear;
      ImageView ivPwdCodeClear = ViewBindings.findChildViewById(rootView, id);
      if (ivPwdCodeClear == null) {
        break missingId;
      }

      id = R.id.iv_pwd_visible;
      ImageView ivPwdVisible = ViewBindings.findChildViewById(rootView, id);
      if (ivPwdVisible == null) {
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

      id = R.id.tv_forget_pwd;
      TextView tvForgetPwd = ViewBindings.findChildViewById(rootView, id);
      if (tvForgetPwd == null) {
        break missingId;
      }

      id = R.id.tvHint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tv_login;
      TextView tvLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvLogin == null) {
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

      // Reached only when all twenty-one lookups returned a view; the root cast comes last, so an
      // absent view is reported even when the root has the wrong type.
      return new ActivityLoginByIdBinding((ConstraintLayout) rootView, editLayout, editLayout1,
          etId, etPwd, ivClean, ivFaceBook, ivGoogle, ivLoading, ivLoginBack, ivPwdCodeClear,
          ivPwdVisible, rlOther, tvAgreement, tvAnd, tvForgetPwd, tvHint, tvLogin, tvOther,
          tvPrivacy, tvTitle, tvToHelp1);
    }
    // If tv_to_help_1 is the only absent view, every earlier lookup passes and this yields its
    // name in package:id/tv_to_help_1 form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
