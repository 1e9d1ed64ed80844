/*
 * Binds an agreement popup: an agree text view, a quit text view and a WebView inside a
 * LinearLayout. inflate builds the popup from its layout, adds it to the parent if asked, and
 * hands the root to bind. bind resolves the children in the order agree, quit, web view. The first
 * absent child ends the search and produces a NullPointerException carrying that child's resource
 * name, so a binding only exists with all three views.
 */
package com.chat.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chat.app.R;

public final class PopAgreementLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView agreeButton;

  @NonNull
  public final TextView quitButton;

  @NonNull
  public final WebView webView;

  public PopAgreementLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView agreeButton,
      @NonNull TextView quitButton, @NonNull WebView webView) {
    this.rootView = rootView;
    this.agreeButton = agreeButton;
    this.quitButton = quitButton;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopAgreementLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pop_agreement_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopAgreementLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id tracks the view being sought so the error path after the block can name it; for
      // example, a missing tvQuit yields a message ending in its resource name.
      id = R.id.tvAgree;
      TextView agreeButton = ViewBindings.findChildViewById(rootView, id);
      if (agreeButton == null) {
        break missingId;
      }

      id = R.id.tvQuit;
      TextView quitButton = ViewBindings.findChildViewById(rootView, id);
      if (quitButton == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new PopAgreementLayoutBinding((LinearLayout) rootView, agreeButton, quitButton,
          webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
