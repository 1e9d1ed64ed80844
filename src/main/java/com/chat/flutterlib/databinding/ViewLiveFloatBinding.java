/*
 * Binds the view_live_float layout, whose root must be a FrameLayout holding a background image, a
 * close icon, a circular avatar, a CardView, a text view and a TextureView. Both inflate overloads
 * end in bind, which finds all six children by id in a fixed order and throws on the first one
 * missing. The constructor stores the found views and fills each alias field from the same
 * reference, so ivClose and closeIcon, and miniLiveAudioAvatar and audioAvatar, are the same
 * objects.
 */
package com.chat.flutterlib.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chat.flutterlib.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ViewLiveFloatBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * bgImage comes from R.id.iv_bg; field names here differ from their ids, so check bind when
   * mapping a field back to the layout.
   */
  @NonNull
  public final ImageView bgImage;

  @NonNull
  public final ImageView closeIcon;

  /** The closeIcon view under the name the screen uses. */
  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final CircleImageView audioAvatar;

  /** The audioAvatar view under the name the screen uses. */
  @NonNull
  public final CircleImageView miniLiveAudioAvatar;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView liveText;

  /**
   * volcVideo is a TextureView found under R.id.mini_live_volc_video; it is typed as TextureView,
   * so the layout must declare that type or a subclass of it.
   */
  @NonNull
  public final TextureView volcVideo;

  /**
   * Six child views are passed in; ivClose and miniLiveAudioAvatar are filled from the closeIcon
   * and audioAvatar arguments rather than looked up again.
   */
  public ViewLiveFloatBinding(@NonNull final FrameLayout rootView,
      @NonNull final ImageView bgImage, @NonNull final ImageView closeIcon,
      @NonNull final CircleImageView audioAvatar, @NonNull final CardView cardView,
      @NonNull final TextView liveText, @NonNull final TextureView volcVideo) {
    this.rootView = rootView;
    this.bgImage = bgImage;
    this.closeIcon = closeIcon;
    this.ivClose = closeIcon;
    this.audioAvatar = audioAvatar;
    this.miniLiveAudioAvatar = audioAvatar;
    this.cardView = cardView;
    this.liveText = liveText;
    this.volcVideo = volcVideo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * The one-argument inflate passes a null parent and false, so the root gets no layout params
   * from a parent and is left unattached for the caller to place.
   */
  @NonNull
  public static ViewLiveFloatBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLiveFloatBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Passing false keeps the returned view as the layout root rather than the parent, which the
    // FrameLayout cast in bind depends on.
    final View root = inflater.inflate(R.layout.view_live_float, parent, false);
    // parent must be non-null when attachToParent is true, otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLiveFloatBinding bind(@NonNull final View rootView) {
    // id holds the first required view that could not be found
    int id;
    // Lookups run in the order iv_bg, iv_close, miniLiveAudioAvatar, miniLiveCardView,
    // miniLiveText, mini_live_volc_video. The block breaks at the first null, so with both
    // miniLiveText and mini_live_volc_video absent, id holds R.id.miniLiveText at the throw.
    missingId: {
      id = R.id.iv_bg;
      final ImageView bgImage = ViewBindings.findChildViewById(rootView, id);
      if (bgImage == null) {
        break missingId;
      }

      id = R.id.iv_close;
      final ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.miniLiveAudioAvatar;
      final CircleImageView audioAvatar = ViewBindings.findChildViewById(rootView, id);
      if (audioAvatar == null) {
        break missingId;
      }

      id = R.id.miniLiveCardView;
      final CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.miniLiveText;
      final TextView liveText = ViewBindings.findChildViewById(rootView, id);
      if (liveText == null) {
        break missingId;
      }

      id = R.id.mini_live_volc_video;
      final TextureView volcVideo = ViewBindings.findChildViewById(rootView, id);
      if (volcVideo == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException here, after all six lookups
      // have succeeded.
      return new ViewLiveFloatBinding((FrameLayout) rootView, bgImage, closeIcon, audioAvatar,
          cardView, liveText, volcVideo);
    }
    // The missing id is turned into its resource name so the NullPointerException message names
    // the view.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
