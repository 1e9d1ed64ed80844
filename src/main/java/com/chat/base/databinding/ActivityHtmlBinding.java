/*
 * Binds the views of the activity_html layout: a title bar, a web view, a GIF loading view and an
 * error view under a LinearLayout root. A caller either uses an inflate overload, which inflates
 * the layout and hands it to bind, or calls bind directly on a view it inflated itself. bind looks
 * each child up by id and builds the holder, or throws a NullPointerException naming the first id
 * it could not find.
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

import com.chat.base.R;
import com.chat.base.widget.CenterTitleBar;
import com.chat.base.widget.MWebView;
import com.chat.base.witget.ErrorView;

import pl.droidsonroids.gif.GifImageView;

public final class ActivityHtmlBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ErrorView errorView;

  @NonNull
  public final GifImageView loadingView;

  /**
   * Same object as rootView, because bind passes the root view for both fields.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final CenterTitleBar titleBar;

  @NonNull
  public final MWebView webView;

  public ActivityHtmlBinding(@NonNull LinearLayout rootView, @NonNull ErrorView errorView,
      @NonNull GifImageView loadingView, @NonNull LinearLayout root,
      @NonNull CenterTitleBar titleBar, @NonNull MWebView webView) {
    this.rootView = rootView;
    this.errorView = errorView;
    this.loadingView = loadingView;
    this.root = root;
    this.titleBar = titleBar;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHtmlBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to build layout params from, so the root's
    // layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHtmlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so parent, when given, only supplies layout params;
    // attachToParent true then requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_html, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHtmlBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break leaves id naming the first missing
    // child; e.g. with no loading_view, titleBar and web_view are never searched.
    missingId: {
      id = R.id.errorView;
      ErrorView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.loading_view;
      GifImageView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      // Throws ClassCastException, not the NullPointerException below, if the layout root is not a
      // LinearLayout.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.titleBar;
      CenterTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.web_view;
      MWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new ActivityHtmlBinding((LinearLayout) rootView, errorView, loadingView, root,
          titleBar, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
