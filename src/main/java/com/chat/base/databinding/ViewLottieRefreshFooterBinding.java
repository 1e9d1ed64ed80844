/*
 * Binds the views of view_lottie_refresh_footer: a LinearLayout root with a Lottie animation and a
 * text view. inflate creates the tree detached, attaches it to parent on request, and passes the
 * root to bind. bind finds both children by id and throws a NullPointerException naming the first
 * missing one, so a returned binding always holds non-null views.
 */
package com.chat.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.chat.base.R;

public final class ViewLottieRefreshFooterBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LottieAnimationView lottieFooter;

  @NonNull
  public final TextView tvNoMoreData;

  public ViewLottieRefreshFooterBinding(@NonNull LinearLayout rootView,
      @NonNull LottieAnimationView lottieFooter, @NonNull TextView tvNoMoreData) {
    this.rootView = rootView;
    this.lottieFooter = lottieFooter;
    this.tvNoMoreData = tvNoMoreData;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLottieRefreshFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned root is the layout's own top view, sized with parent's
    // layout params.
    View root = inflater.inflate(R.layout.view_lottie_refresh_footer, parent, false);
    if (attachToParent) {
      // With attachToParent true and a null parent, addView throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLottieRefreshFooterBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // lottieFooter is checked before tvNoMoreData, so when both are missing the error names
      // lottieFooter.
      id = R.id.lottieFooter;
      LottieAnimationView lottieFooter = ViewBindings.findChildViewById(rootView, id);
      if (lottieFooter == null) {
        break missingId;
      }

      id = R.id.tvNoMoreData;
      TextView tvNoMoreData = ViewBindings.findChildViewById(rootView, id);
      if (tvNoMoreData == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here.
      return new ViewLottieRefreshFooterBinding((LinearLayout) rootView, lottieFooter, tvNoMoreData);
    }
    // Converts the id left in id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
