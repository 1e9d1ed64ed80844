/*
 * Binds the refresh-header layout, a LinearLayout holding two Lottie animation views, to typed
 * fields. inflate builds the view tree, optionally adds it to the parent, then hands the root to
 * bind. bind looks up each required child by id and fails with the resource name of the first one
 * it cannot find.
 */
package com.chat.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.chat.base.R;

public final class ViewLottieRefreshHeaderBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LottieAnimationView lottieHeader;

  @NonNull
  public final LottieAnimationView lottieHeaderFinish;

  public ViewLottieRefreshHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull LottieAnimationView lottieHeader, @NonNull LottieAnimationView lottieHeaderFinish) {
    this.rootView = rootView;
    this.lottieHeader = lottieHeader;
    this.lottieHeaderFinish = lottieHeaderFinish;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLottieRefreshHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and adding afterwards keeps the layout itself as the
    // returned root rather than the parent; when attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.view_lottie_refresh_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLottieRefreshHeaderBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block sends every failed lookup to one shared error path, and id still holds the
    // id that was not found.
    missingId: {
      id = R.id.lottieHeader;
      LottieAnimationView lottieHeader = ViewBindings.findChildViewById(rootView, id);
      if (lottieHeader == null) {
        break missingId;
      }

      id = R.id.lottieHeaderFinish;
      LottieAnimationView lottieHeaderFinish = ViewBindings.findChildViewById(rootView, id);
      if (lottieHeaderFinish == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type throws
      // ClassCastException.
      return new ViewLottieRefreshHeaderBinding((LinearLayout) rootView, lottieHeader,
          lottieHeaderFinish);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
