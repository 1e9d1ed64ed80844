/*
 * Holds typed references to the views of the password login layout, so callers reach them without
 * their own findViewById calls. inflate builds the view tree from R.layout.fragment_login_password
 * and passes its root to bind. bind looks up each child by ID and throws at the first one it
 * cannot find. If every child is found, bind passes them with the root to the constructor. Each
 * field is final and set once, so a binding keeps pointing at the tree it was built from.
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

public final class FragmentLoginPasswordBinding implements ViewBinding {
  /**
   * Top of the bound tree and the object getRoot returns; every other field is a view found
   * beneath it.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout areaCodeLayout;

  @NonNull
  public final RelativeLayout editLayout;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final ImageView ivClean;

  @NonNull
  public final ImageView ivCleanPwd;

  @NonNull
  public final ImageView ivEye;

  @NonNull
  public final ImageView ivFaceBook;

  @NonNull
  public final ImageView ivGoogle;

  @NonNull
  public final RelativeLayout pwdLayout;

  @NonNull
  public final TextView tvAgreement;

  @NonNull
  public final TextView tvAnd;

  @NonNull
  public final TextView tvAreaCode;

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
  public final TextView tvToSmsCode;

  /**
   * Only stores its arguments and checks nothing, so the non-null guarantee comes from bind; code
   * calling this directly must supply every view itself.
   */
  public FragmentLoginPasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout areaCodeLayout, @NonNull RelativeLayout editLayout,
      @NonNull EditText etPassword, @NonNull EditText etPhone, @NonNull ImageView ivClean,
      @NonNull ImageView ivCleanPwd, @NonNull ImageView ivEye, @NonNull ImageView ivFaceBook,
      @NonNull ImageView ivGoogle, @NonNull RelativeLayout pwdLayout,
      @NonNull TextView tvAgreement, @NonNull TextView tvAnd, @NonNull TextView tvAreaCode,
      @NonNull TextView tvHelp, @NonNull TextView tvHint, @NonNull TextView tvNext,
      @NonNull TextView tvOther, @NonNull TextView tvPrivacy, @NonNull TextView tvToSmsCode) {
    this.rootView = rootView;
    this.areaCodeLayout = areaCodeLayout;
    this.editLayout = editLayout;
    this.etPassword = etPassword;
    this.etPhone = etPhone;
    this.ivClean = ivClean;
    this.ivCleanPwd = ivCleanPwd;
    this.ivEye = ivEye;
    this.ivFaceBook = ivFaceBook;
    this.ivGoogle = ivGoogle;
    this.pwdLayout = pwdLayout;
    this.tvAgreement = tvAgreement;
    this.tvAnd = tvAnd;
    this.tvAreaCode = tvAreaCode;
    this.tvHelp = tvHelp;
    this.tvHint = tvHint;
    this.tvNext = tvNext;
    this.tvOther = tvOther;
    this.tvPrivacy = tvPrivacy;
    this.tvToSmsCode = tvToSmsCode;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the inflater build layout parameters for the
    // root from parent without adding it. The add below happens only on request, and then parent
    // must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_login_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any add, so the returned object always refers to the same root that
    // may now sit in parent.
    return bind(root);
  }

  @NonNull
  public static FragmentLoginPasswordBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the ID whose
    // lookup failed.
    int id;
    // Each step sets id first and breaks out of this block on null, so the first absent view in
    // this order is the one reported. For example, if only etPhone and tvNext are absent, the
    // message names etPhone and tvNext is never looked up.
    missingId: {
      id = R.id.areaCodeLayout;
      // findChildViewById searches the views under rootView. Its generic result is cast to the
      // declared type, so a view with this ID but an unrelated class fails with ClassCastException
      // instead of the missing-view exception.
      LinearLayout areaCodeLayout = ViewBindings.findChildViewById(rootView, id);
      if (areaCodeLayout == null) {
        break missingId;
      }

      id = R.id.editLayout;
      RelativeLayout editLayout = ViewBindings.findChildViewById(rootView, id);
      if (editLayout == null) {
        break missingId;
      }

      id = R.id.etPassword;
      EditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.etPhone;
      EditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.ivClean;
      ImageView ivClean = ViewBindings.findChildViewById(rootView, id);
      if (ivClean == null) {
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

      id = R.id.pwdLayout;
      RelativeLayout pwdLayout = ViewBindings.findChildViewById(rootView, id);
      if (pwdLayout == null) {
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

      id = R.id.tvToSmsCode;
      TextView tvToSmsCode = ViewBindings.findChildViewById(rootView, id);
      if (tvToSmsCode == null) {
        break missingId;
      }

      // Reached only when all 19 lookups succeed. The cast assumes the layout's top-level view is
      // a ConstraintLayout and throws ClassCastException if it is not.
      return new FragmentLoginPasswordBinding((ConstraintLayout) rootView, areaCodeLayout,
          editLayout, etPassword, etPhone, ivClean, ivCleanPwd, ivEye, ivFaceBook, ivGoogle,
          pwdLayout, tvAgreement, tvAnd, tvAreaCode, tvHelp, tvHint, tvNext, tvOther, tvPrivacy,
          tvToSmsCode);
    }
    // getResourceName turns the numeric ID into its full name in package:type/entry form, so the
    // message identifies the view instead of showing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means bind never returns a binding with an absent view; a caller gets either a
    // complete binding or this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
