/*
 * Holds typed references to the views of the third-party login layout, so screen code can reach
 * the buttons, labels, loading image and animation view directly. inflate builds the tree from
 * R.layout.fragment_login_third_v2 and hands the root to bind. bind casts the root, looks up each
 * required child in a fixed order and throws on the first one it cannot find. Otherwise it passes
 * every view to the constructor. The binding is immutable once built and always refers to the tree
 * it was created from.
 */
package com.chat.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.chat.login.R;

public final class FragmentLoginThirdV2Binding implements ViewBinding {
  /**
   * rootView and rootLayout hold the same object, because bind fills both from the single root it
   * is given.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * Found under the ID cl_login_content, not under an ID spelled like the field, so a layout
   * search must use that ID.
   */
  @NonNull
  public final ConstraintLayout loginContent;

  @NonNull
  public final ImageView ivGoogle;

  @NonNull
  public final ImageView ivGoogleTest;

  /**
   * Kept as AppCompatImageView, so bind requires the view with ID ivLoading to be of that type or
   * a subclass.
   */
  @NonNull
  public final AppCompatImageView ivLoading;

  @NonNull
  public final ImageView ivOther;

  @NonNull
  public final ImageView ivOtherId;

  /**
   * Looked up by the all-lowercase ID ivtiktok, unlike the field's casing.
   */
  @NonNull
  public final ImageView ivTiktok;

  /**
   * Typed ImageView, so the view with ID ll_fb_login must be an ImageView for bind to succeed.
   */
  @NonNull
  public final ImageView llFbLogin;

  @NonNull
  public final ConstraintLayout llGoogleLogin;

  @NonNull
  public final LinearLayout llSocialIcons;

  @NonNull
  public final LinearLayout llTtLogin;

  /**
   * A view from the Lottie library; bind needs the view with ID lottieView to be this type.
   */
  @NonNull
  public final LottieAnimationView lottieView;

  @NonNull
  public final RelativeLayout rlOther;

  @NonNull
  public final TextView tvAgreement;

  @NonNull
  public final TextView tvAnd;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvLoginGoogle;

  @NonNull
  public final TextView tvLoginTiktok;

  @NonNull
  public final ImageView tvLogo;

  @NonNull
  public final TextView tvOther;

  @NonNull
  public final TextView tvPrivacy;

  /**
   * Only stores its arguments; all checking happens in bind, so direct callers must pass a
   * non-null view for every parameter.
   */
  public FragmentLoginThirdV2Binding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout rootLayout, @NonNull ConstraintLayout loginContent,
      @NonNull ImageView ivGoogle, @NonNull ImageView ivGoogleTest,
      @NonNull AppCompatImageView ivLoading, @NonNull ImageView ivOther,
      @NonNull ImageView ivOtherId, @NonNull ImageView ivTiktok, @NonNull ImageView llFbLogin,
      @NonNull ConstraintLayout llGoogleLogin, @NonNull LinearLayout llSocialIcons,
      @NonNull LinearLayout llTtLogin, @NonNull LottieAnimationView lottieView,
      @NonNull RelativeLayout rlOther, @NonNull TextView tvAgreement, @NonNull TextView tvAnd,
      @NonNull TextView tvHint, @NonNull TextView tvLoginGoogle, @NonNull TextView tvLoginTiktok,
      @NonNull ImageView tvLogo, @NonNull TextView tvOther, @NonNull TextView tvPrivacy) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.loginContent = loginContent;
    this.ivGoogle = ivGoogle;
    this.ivGoogleTest = ivGoogleTest;
    this.ivLoading = ivLoading;
    this.ivOther = ivOther;
    this.ivOtherId = ivOtherId;
    this.ivTiktok = ivTiktok;
    this.llFbLogin = llFbLogin;
    this.llGoogleLogin = llGoogleLogin;
    this.llSocialIcons = llSocialIcons;
    this.llTtLogin = llTtLogin;
    this.lottieView = lottieView;
    this.rlOther = rlOther;
    this.tvAgreement = tvAgreement;
    this.tvAnd = tvAnd;
    this.tvHint = tvHint;
    this.tvLoginGoogle = tvLoginGoogle;
    this.tvLoginTiktok = tvLoginTiktok;
    this.tvLogo = tvLogo;
    this.tvOther = tvOther;
    this.tvPrivacy = tvPrivacy;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginThirdV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false the inflater still reads parent for layout parameters but does not
    // add the root. The optional add below then needs a non-null parent, because addView is called
    // on it.
    View root = inflater.inflate(R.layout.fragment_login_third_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginThirdV2Binding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still names the lookup that
    // failed.
    int id;
    missingId: {
      // The root is cast before any child lookup, so a root of another type fails at once with
      // ClassCastException before any missing child is reported. rootLayout needs no lookup
      // because it is the root itself.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      // Each step records id and then breaks on null, so only the first absent view in this order
      // is reported. For example, if both ivGoogle and tvPrivacy are absent, the message names
      // ivGoogle.
      id = R.id.cl_login_content;
      ConstraintLayout loginContent = ViewBindings.findChildViewById(rootView, id);
      if (loginContent == null) {
        break missingId;
      }

      id = R.id.ivGoogle;
      // The generic lookup is cast to the declared type, so a view with this ID but another class
      // throws ClassCastException instead of the missing-view exception.
      ImageView ivGoogle = ViewBindings.findChildViewById(rootView, id);
      if (ivGoogle == null) {
        break missingId;
      }

      id = R.id.ivGoogleTest;
      ImageView ivGoogleTest = ViewBindings.findChildViewById(rootView, id);
      if (ivGoogleTest == null) {
        break missingId;
      }

      id = R.id.ivLoading;
      AppCompatImageView ivLoading = ViewBindings.findChildViewById(rootView, id);
      if (ivLoading == null) {
        break missingId;
      }

      id = R.id.ivOther;
      ImageView ivOther = ViewBindings.findChildViewById(rootView, id);
      if (ivOther == null) {
        break missingId;
      }

      id = R.id.ivOtherId;
      ImageView ivOtherId = ViewBindings.findChildViewById(rootView, id);
      if (ivOtherId == null) {
        break missingId;
      }

      id = R.id.ivtiktok;
      ImageView ivTiktok = ViewBindings.findChildViewById(rootView, id);
      if (ivTiktok == null) {
        break missingId;
      }

      id = R.id.ll_fb_login;
      ImageView llFbLogin = ViewBindings.findChildViewById(rootView, id);
      if (llFbLogin == null) {
        break missingId;
      }

      id = R.id.ll_google_login;
      ConstraintLayout llGoogleLogin = ViewBindings.findChildViewById(rootView, id);
      if (llGoogleLogin == null) {
        break missingId;
      }

      id = R.id.ll_social_icons;
      LinearLayout llSocialIcons = ViewBindings.findChildViewById(rootView, id);
      if (llSocialIcons == null) {
        break missingId;
      }

      id = R.id.ll_tt_login;
      LinearLayout llTtLogin = ViewBindings.findChildViewById(rootView, id);
      if (llTtLogin == null) {
        break missingId;
      }

      id = R.id.lottieView;
      LottieAnimationView lottieView = ViewBindings.findChildViewById(rootView, id);
      if (lottieView == null) {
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

      id = R.id.tvHint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tvLoginGoogle;
      TextView tvLoginGoogle = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginGoogle == null) {
        break missingId;
      }

      id = R.id.tvLoginTiktok;
      TextView tvLoginTiktok = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginTiktok == null) {
        break missingId;
      }

      id = R.id.tvLogo;
      ImageView tvLogo = ViewBindings.findChildViewById(rootView, id);
      if (tvLogo == null) {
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

      // Reached only when all 21 child lookups succeed. The root cast repeats the one at the top
      // of the block, which has already succeeded, so it cannot fail here.
      return new FragmentLoginThirdV2Binding((ConstraintLayout) rootView, rootLayout, loginContent,
          ivGoogle, ivGoogleTest, ivLoading, ivOther, ivOtherId, ivTiktok, llFbLogin, llGoogleLogin,
          llSocialIcons, llTtLogin, lottieView, rlOther, tvAgreement, tvAnd, tvHint, tvLoginGoogle,
          tvLoginTiktok, tvLogo, tvOther, tvPrivacy);
    }
    // Converts the failed numeric ID into its package:type/entry resource name, so the message
    // identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // bind therefore never returns a partial binding: the caller gets every view or this
    // exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
