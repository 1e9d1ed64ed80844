/*
 * Holds typed references to the views of the activity_launcher layout, so callers need no id
 * lookups. The inflate overloads create the layout and hand its root to bind. bind looks up nine
 * required children in a fixed order and either builds the binding or throws, naming the first
 * missing id. Three fields are second names for other fields' views, and rootLayout is the root
 * itself, so each such pair always refers to one object.
 */
package com.chat.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.chat.app.R;

public final class ActivityLauncherBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Not a child view: bind passes the same root object for both rootView and rootLayout.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView splashAdGo;

  @NonNull
  public final ImageView startImage;

  /** The startImage view under the name the screen uses. */
  @NonNull
  public final ImageView ivStart;

  @NonNull
  public final LottieAnimationView progressBar;

  @NonNull
  public final RelativeLayout splashAdLayout;

  /** The splashAdLayout view under the name the screen uses. */
  @NonNull
  public final RelativeLayout rlSplashAd;

  @NonNull
  public final TextView connectingServerText;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView skipText;

  /** The skipText view under the name the screen uses. */
  @NonNull
  public final TextView tvSkip;

  @NonNull
  public final ViewStub errorStub;

  /**
   * Takes eleven views. The three alias fields are filled from their partners rather than passed
   * in, so each pair holds the same final reference.
   */
  public ActivityLauncherBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout rootLayout, @NonNull ImageView splashAdGo,
      @NonNull ImageView startImage, @NonNull LottieAnimationView progressBar,
      @NonNull RelativeLayout splashAdLayout, @NonNull TextView connectingServerText,
      @NonNull ImageView logoImage, @NonNull TextView nameText, @NonNull TextView skipText,
      @NonNull ViewStub errorStub) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.splashAdGo = splashAdGo;
    this.startImage = startImage;
    this.ivStart = startImage;
    this.progressBar = progressBar;
    this.splashAdLayout = splashAdLayout;
    this.rlSplashAd = splashAdLayout;
    this.connectingServerText = connectingServerText;
    this.logoImage = logoImage;
    this.nameText = nameText;
    this.skipText = skipText;
    this.tvSkip = skipText;
    this.errorStub = errorStub;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLauncherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLauncherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater only borrows parent for layout parameters; attaching
    // is done explicitly below.
    View root = inflater.inflate(R.layout.activity_launcher, parent, false);
    // A true flag needs a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLauncherBinding bind(@NonNull View rootView) {
    // A root that is not a ConstraintLayout fails here with a ClassCastException, before any child
    // lookup.
    ConstraintLayout rootLayout = (ConstraintLayout) rootView;

    // Holds the id being searched. It is set before each lookup, so a break leaves the id of the
    // first missing view.
    int id;
    // Any lookup that finds nothing breaks out of this block, skipping the return and falling
    // through to the error below.
    missingId: {
      id = R.id.ivSplashAdGo;
      ImageView splashAdGo = ViewBindings.findChildViewById(rootView, id);
      if (splashAdGo == null) {
        break missingId;
      }

      id = R.id.iv_start;
      ImageView startImage = ViewBindings.findChildViewById(rootView, id);
      if (startImage == null) {
        break missingId;
      }

      id = R.id.progressBar;
      LottieAnimationView progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rlSplashAd;
      RelativeLayout splashAdLayout = ViewBindings.findChildViewById(rootView, id);
      if (splashAdLayout == null) {
        break missingId;
      }

      id = R.id.tvConnectingServer;
      TextView connectingServerText = ViewBindings.findChildViewById(rootView, id);
      if (connectingServerText == null) {
        break missingId;
      }

      id = R.id.tvLogo;
      ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.tv_skip;
      TextView skipText = ViewBindings.findChildViewById(rootView, id);
      if (skipText == null) {
        break missingId;
      }

      id = R.id.vb_splash_error;
      ViewStub errorStub = ViewBindings.findChildViewById(rootView, id);
      if (errorStub == null) {
        break missingId;
      }

      // Reached only when all nine lookups have found their views.
      return new ActivityLauncherBinding((ConstraintLayout) rootView, rootLayout, splashAdGo,
          startImage, progressBar, splashAdLayout, connectingServerText, logoImage, nameText,
          skipText, errorStub);
    }
    // Resolves the id left by the failed lookup into its package:type/entry resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
