/*
 * Wraps a FrameLayout-rooted view tree holding an AnimView, two ImageViews, three TextViews and a
 * ConstraintLayout. No inflate method exists here, so callers inflate the layout themselves and
 * pass its root to bind. bind looks up seven child views by id in a fixed order and throws on the
 * first one missing. The constructor only stores the references it receives, so every field points
 * into the tree given to bind.
 */
package com.chat.flutterlib.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chat.animation.AnimView;
import com.chat.flutterlib.R;

public final class LayoutMountsViewBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AnimView animView;

  /**
   * Field names drop the iv/tv prefix of their ids: nobilityIcon is R.id.ivNobilityIcon, nobleBg
   * is R.id.ivNobleBg, and entryText, nickname and noble come from the tvEntryText, tvNickname and
   * tvNoble ids.
   */
  @NonNull
  public final ImageView nobilityIcon;

  @NonNull
  public final ImageView nobleBg;

  @NonNull
  public final TextView entryText;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final TextView noble;

  @NonNull
  public final ConstraintLayout vapTextLayout;

  public LayoutMountsViewBinding(@NonNull final FrameLayout rootView,
      @NonNull final AnimView animView, @NonNull final ImageView nobilityIcon,
      @NonNull final ImageView nobleBg, @NonNull final TextView entryText,
      @NonNull final TextView nickname, @NonNull final TextView noble,
      @NonNull final ConstraintLayout vapTextLayout) {
    this.rootView = rootView;
    this.animView = animView;
    this.nobilityIcon = nobilityIcon;
    this.nobleBg = nobleBg;
    this.entryText = entryText;
    this.nickname = nickname;
    this.noble = noble;
    this.vapTextLayout = vapTextLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMountsViewBinding bind(@NonNull final View rootView) {
    // id holds the first required view that could not be found
    int id;
    // Lookups run in the order animView, ivNobilityIcon, ivNobleBg, tvEntryText, tvNickname,
    // tvNoble, vapTextLayout. If several are absent, only the first in this order is reported,
    // since the block breaks at the first null.
    missingId: {
      id = R.id.animView;
      final AnimView animView = ViewBindings.findChildViewById(rootView, id);
      if (animView == null) {
        break missingId;
      }

      id = R.id.ivNobilityIcon;
      final ImageView nobilityIcon = ViewBindings.findChildViewById(rootView, id);
      if (nobilityIcon == null) {
        break missingId;
      }

      id = R.id.ivNobleBg;
      final ImageView nobleBg = ViewBindings.findChildViewById(rootView, id);
      if (nobleBg == null) {
        break missingId;
      }

      id = R.id.tvEntryText;
      final TextView entryText = ViewBindings.findChildViewById(rootView, id);
      if (entryText == null) {
        break missingId;
      }

      id = R.id.tvNickname;
      final TextView nickname = ViewBindings.findChildViewById(rootView, id);
      if (nickname == null) {
        break missingId;
      }

      id = R.id.tvNoble;
      final TextView noble = ViewBindings.findChildViewById(rootView, id);
      if (noble == null) {
        break missingId;
      }

      id = R.id.vapTextLayout;
      final ConstraintLayout vapTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (vapTextLayout == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so binding a tree with any other root type throws
      // ClassCastException after all seven lookups succeed.
      return new LayoutMountsViewBinding((FrameLayout) rootView, animView, nobilityIcon, nobleBg,
          entryText, nickname, noble, vapTextLayout);
    }
    // The int id is resolved to its resource name so the NullPointerException message identifies
    // which required view was absent.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
