/*
 * Binds the dialog_view_bottom_close_room layout, whose root must be a LinearLayout. inflate
 * builds the view tree without attaching it, optionally adds it to the parent, then passes the
 * root to bind. bind looks up the content background and the description text by id, in that
 * order. It builds the binding only when both are found, and otherwise throws naming the first
 * missing id.
 */
package com.chat.flutterlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chat.flutterlib.R;

public final class DialogViewBottomCloseRoomBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RelativeLayout contentBg;

  @NonNull
  public final TextView desContent;

  public DialogViewBottomCloseRoomBinding(@NonNull final LinearLayout rootView,
      @NonNull final RelativeLayout contentBg, @NonNull final TextView desContent) {
    this.rootView = rootView;
    this.contentBg = contentBg;
    this.desContent = desContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogViewBottomCloseRoomBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Passing false keeps inflate returning the layout's own root rather than the parent, so bind
    // always receives the inflated LinearLayout; attachment is done separately below.
    final View root = inflater.inflate(R.layout.dialog_view_bottom_close_room, parent, false);
    // When attachToParent is true, parent must be non-null despite @Nullable, otherwise addView
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogViewBottomCloseRoomBinding bind(@NonNull final View rootView) {
    // id holds the first required view that could not be found
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the missing view's
    // id, skipping the return. For example, if rl_content_bg is found but tv_des_content is not,
    // id equals R.id.tv_des_content when control reaches the throw.
    missingId: {
      id = R.id.rl_content_bg;
      final RelativeLayout contentBg = ViewBindings.findChildViewById(rootView, id);
      if (contentBg == null) {
        break missingId;
      }

      id = R.id.tv_des_content;
      final TextView desContent = ViewBindings.findChildViewById(rootView, id);
      if (desContent == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed to bind is not a LinearLayout.
      return new DialogViewBottomCloseRoomBinding((LinearLayout) rootView, contentBg, desContent);
    }
    // getResourceName turns the int id into its full resource name so the exception message names
    // the view instead of a number.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
