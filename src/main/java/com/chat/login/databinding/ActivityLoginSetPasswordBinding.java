/*
 * Gives typed access to the views of the activity_login_set_password layout, with the same members
 * and flow as ActivityLoginPasswordBinding plus a tvSubTitle text view, for twenty required
 * children. Either inflate overload builds the tree and passes its root to bind. bind finds every
 * child by ID in a fixed order and only then calls the constructor, which stores them in final
 * fields. The first child that cannot be found ends binding with an exception naming its ID, so a
 * returned binding never holds a null view.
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

public final class ActivityLoginSetPasswordBinding implements ViewBinding {
  /**
   * Root of the bound tree; all other fields are views found under it, and getRoot returns this
   * same object.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final ImageView ivById;

  @NonNull
  public final ImageView ivCleanPwd;

  @NonNull
  public final ImageView ivEye;

  @NonNull
  public final ImageView ivFaceBook;

  @NonNull
  public final ImageView ivGoogle;

  @NonNull
  public final ImageView ivLoginBack;

  @NonNull
  public final RelativeLayout pwdLayout;

  @NonNull
  public final RelativeLayout rlOther;

  @NonNull
  public final TextView tvAgreement;

  @NonNull
  public final TextView tvAnd;

  @NonNull
  public final TextView tvHelp;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvNext;

  @NonNull
  public final TextView tvOther;

  @NonNull
  public final TextView tvPrivacy;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvToHelp1;

  @NonNull
  public final TextView tvToSmsCode;

  /**
   * Assigns the arguments with no validation; its argument order must match the call at the end of
   * bind, since several adjacent parameters share a type and a swap would still compile.
   */
  public ActivityLoginSetPasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText etPassword, @NonNull ImageView ivById, @NonNull ImageView ivCleanPwd,
      @NonNull ImageView ivEye, @NonNull ImageView ivFaceBook, @NonNull ImageView ivGoogle,
      @NonNull ImageView ivLoginBack, @NonNull RelativeLayout pwdLayout,
      @NonNull RelativeLayout rlOther, @NonNull TextView tvAgreement, @NonNull TextView tvAnd,
      @NonNull TextView tvHelp, @NonNull TextView tvHint, @NonNull TextView tvNext,
      @NonNull TextView tvOther, @NonNull TextView tvPrivacy, @NonNull TextView tvSubTitle,
      @NonNull TextView tvTitle, @NonNull TextView tvToHelp1, @NonNull TextView tvToSmsCode) {
    this.rootView = rootView;
    this.etPassword = etPassword;
    this.ivById = ivById;
    this.ivCleanPwd = ivCleanPwd;
    this.ivEye = ivEye;
    this.ivFaceBook = ivFaceBook;
    this.ivGoogle = ivGoogle;
    this.ivLoginBack = ivLoginBack;
    this.pwdLayout = pwdLayout;
    this.rlOther = rlOther;
    this.tvAgreement = tvAgreement;
    this.tvAnd = tvAnd;
    this.tvHelp = tvHelp;
    this.tvHint = tvHint;
    this.tvNext = tvNext;
    this.tvOther = tvOther;
    this.tvPrivacy = tvPrivacy;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
    this.tvToHelp1 = tvToHelp1;
    this.tvToSmsCode = tvToSmsCode;
  }

  /**
   * Returns rootView so the binding can serve as content for an activity or a container.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attachment, leaving the caller to place the returned root.
   */
  @NonNull
  public static ActivityLoginSetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginSetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so parent only supplies layout params for the root;
    // attaching happens in the next step.
    View root = inflater.inflate(R.layout.activity_login_set_password, parent, false);
    // With attachToParent true, parent must be non-null, otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attachment, so the returned fields point into the tree now shown
    // under parent, if one was given.
    return bind(root);
  }

  @NonNull
  public static ActivityLoginSetPasswordBinding bind(@NonNull View rootView) {
    // Holds the most recently requested ID; because each assignment comes before its lookup, the
    // exception names the first missing view in lookup order rather than the last one checked.
    int id;
    // Every failed check breaks to the code after this block; all checks passing is the only way
    // to reach the return inside it.
    missingId: {
      id = R.id.etPassword;
      // findChildViewById searches the descendants of rootView; a null result means no view in the
      // given tree has this ID.
      EditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.ivById;
      ImageView ivById = ViewBindings.findChildViewById(rootView, id);
      if (ivById == null) {
        break missingId;
      }

      id = R.id.ivCleanPwd;
      ImageView ivCleanPwd = ViewBindings.findChildViewById(rootView, id);
      if (ivCleanPwd == null) {
        break missingId;
      }

      id = R.id.ivEye;
      ImageView ivEye = ViewBindings.findChildViewById(rootView, id);
      if (ivEye == null) {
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

      id = R.id.iv_login_back;
      ImageView ivLoginBack = ViewBindings.findChildViewById(rootView, id);
      if (ivLoginBack == null) {
        break missingId;
      }

      id = R.id.pwdLayout;
      RelativeLayout pwdLayout = ViewBindings.findChildViewById(rootView, id);
      if (pwdLayout == null) {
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

      id = R.id.tvHelp;
      TextView tvHelp = ViewBindings.findChildViewById(rootView, id);
      if (tvHelp == null) {
        break missingId;
      }

      id = R.id.tvHint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tvNext;
      TextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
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

      // tvSubTitle is the one view this layout requires beyond those of the password-login layout;
      // a layout without it fails here and reports tvSubTitle.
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

      id = R.id.tvToSmsCode;
      TextView tvToSmsCode = ViewBindings.findChildViewById(rootView, id);
      if (tvToSmsCode == null) {
        break missingId;
      }

      // Casting rootView to ConstraintLayout fails with ClassCastException when the root has a
      // different type, even though all children were found.
      return new ActivityLoginSetPasswordBinding((ConstraintLayout) rootView, etPassword, ivById,
          ivCleanPwd, ivEye, ivFaceBook, ivGoogle, ivLoginBack, pwdLayout, rlOther, tvAgreement,
          tvAnd, tvHelp, tvHint, tvNext, tvOther, tvPrivacy, tvSubTitle, tvTitle, tvToHelp1,
          tvToSmsCode);
    }
    // Reached only after a break; resolves the ID to its resource name so the message identifies
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
