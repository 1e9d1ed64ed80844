package com.chat.login.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chat.base.widget.CenterTitleBar;
import com.chat.login.R;

/**
 * Binding for the common header of the login pages (layout_login_common_layout), included into the
 * page layouts without an id, so it is bound on the page root. It holds the title bar and the three
 * header texts. The field names are those the pages use: titleBar and areaCodeLauncher are the
 * title bar (id titleBar), gson the primary title (tvPrimaryTitle), adapter the secondary title
 * (tvSecondaryTitle) and callbackManager the phone number line (tvPhone).
 */
public final class LayoutLoginCommonLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final CenterTitleBar titleBar;

  @NonNull
  public final CenterTitleBar areaCodeLauncher;

  @NonNull
  public final TextView gson;

  @NonNull
  public final TextView adapter;

  @NonNull
  public final TextView callbackManager;

  private LayoutLoginCommonLayoutBinding(@NonNull View rootView, @NonNull CenterTitleBar titleBar,
      @NonNull TextView gson, @NonNull TextView adapter, @NonNull TextView callbackManager) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.areaCodeLauncher = titleBar;
    this.gson = gson;
    this.adapter = adapter;
    this.callbackManager = callbackManager;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLoginCommonLayoutBinding bind(@NonNull View rootView) {
    // The id of the current lookup, so a missing view is named in the exception.
    int id;
    missingId: {
      id = R.id.titleBar;
      CenterTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tvPrimaryTitle;
      TextView gson = ViewBindings.findChildViewById(rootView, id);
      if (gson == null) {
        break missingId;
      }

      id = R.id.tvSecondaryTitle;
      TextView adapter = ViewBindings.findChildViewById(rootView, id);
      if (adapter == null) {
        break missingId;
      }

      id = R.id.tvPhone;
      TextView callbackManager = ViewBindings.findChildViewById(rootView, id);
      if (callbackManager == null) {
        break missingId;
      }

      return new LayoutLoginCommonLayoutBinding(rootView, titleBar, gson, adapter, callbackManager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
