/*
 * Binds the activity_network_analysis layout, a RelativeLayout root holding three TextViews and a
 * ScrollView, to typed fields. inflate builds the tree and passes it to bind. bind resolves
 * content, progress, scroll and tv_check_network in that order. All four must exist, or a
 * NullPointerException naming the first absent id is thrown.
 */
package com.chat.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chat.app.R;

public final class ActivityNetworkAnalysisBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView progress;

  @NonNull
  public final ScrollView scroll;

  @NonNull
  public final TextView tvCheckNetwork;

  public ActivityNetworkAnalysisBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView content, @NonNull TextView progress, @NonNull ScrollView scroll,
      @NonNull TextView tvCheckNetwork) {
    this.rootView = rootView;
    this.content = content;
    this.progress = progress;
    this.scroll = scroll;
    this.tvCheckNetwork = tvCheckNetwork;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNetworkAnalysisBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the returned root is detached and must be placed in a container by the
    // caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNetworkAnalysisBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a parent, the root takes its layout params from it even when not attached.
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_network_analysis, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNetworkAnalysisBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup skip the constructor call and reach the shared
    // error code below, with id recording which lookup failed.
    missingId: {
      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.progress;
      TextView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.scroll;
      ScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.tv_check_network;
      TextView tvCheckNetwork = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckNetwork == null) {
        break missingId;
      }

      // Runs only after all four children were found. A root that is not a RelativeLayout throws
      // ClassCastException here instead.
      return new ActivityNetworkAnalysisBinding((RelativeLayout) rootView, content, progress,
          scroll, tvCheckNetwork);
    }
    // getResourceName turns the int id back into its package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
