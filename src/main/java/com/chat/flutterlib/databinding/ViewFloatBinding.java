/*
 * Binds the view_float layout, whose root must be a ConstraintLayout. inflate builds the tree
 * unattached, optionally adds it to a parent, then bind finds three ImageViews by id and wraps
 * them with the root. Each ImageView is stored under two field names holding the same object, and
 * selfLayout is the root itself, so a change made through one name shows through the other. A
 * missing child makes bind throw with the first absent id.
 */
package com.chat.flutterlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chat.flutterlib.R;

public final class ViewFloatBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ownerHeader;

  /** The ownerHeader view under the name the screen uses. */
  @NonNull
  public final ImageView imageOwnerHeader;

  @NonNull
  public final ImageView closeRightIcon;

  /** The closeRightIcon view under the name the screen uses. */
  @NonNull
  public final ImageView ivCloseRight;

  @NonNull
  public final ImageView voicePlayingIcon;

  /** The voicePlayingIcon view under the name the screen uses. */
  @NonNull
  public final ImageView ivVoicePlaying;

  /**
   * selfLayout is never looked up by id; bind sets it to the root view, so it is the same object
   * as rootView.
   */
  @NonNull
  public final ConstraintLayout selfLayout;

  /**
   * Only five views are passed in; each alias field is filled from the same argument, so
   * imageOwnerHeader == ownerHeader, ivCloseRight == closeRightIcon and ivVoicePlaying ==
   * voicePlayingIcon.
   */
  public ViewFloatBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final ImageView ownerHeader, @NonNull final ImageView closeRightIcon,
      @NonNull final ImageView voicePlayingIcon, @NonNull final ConstraintLayout selfLayout) {
    this.rootView = rootView;
    this.ownerHeader = ownerHeader;
    this.imageOwnerHeader = ownerHeader;
    this.closeRightIcon = closeRightIcon;
    this.ivCloseRight = closeRightIcon;
    this.voicePlayingIcon = voicePlayingIcon;
    this.ivVoicePlaying = voicePlayingIcon;
    this.selfLayout = selfLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFloatBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Inflating with attachToParent false makes inflate return the layout root, which bind needs.
    // With a non-null parent, this call still takes the root's layout params from it.
    final View root = inflater.inflate(R.layout.view_float, parent, false);
    // A true attachToParent with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFloatBinding bind(@NonNull final View rootView) {
    // id holds the first required view that could not be found
    int id;
    // Ids are checked in the order image_owner_header, iv_close_right, iv_voice_playing, and the
    // first null breaks out with id set to that view. For example, a missing iv_close_right is
    // reported even when iv_voice_playing is also absent.
    missingId: {
      id = R.id.image_owner_header;
      final ImageView ownerHeader = ViewBindings.findChildViewById(rootView, id);
      if (ownerHeader == null) {
        break missingId;
      }

      id = R.id.iv_close_right;
      final ImageView closeRightIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeRightIcon == null) {
        break missingId;
      }

      id = R.id.iv_voice_playing;
      final ImageView voicePlayingIcon = ViewBindings.findChildViewById(rootView, id);
      if (voicePlayingIcon == null) {
        break missingId;
      }

      // the root view is also exposed as its own layout field
      final ConstraintLayout selfLayout = (ConstraintLayout) rootView;
      // Both arguments are the same root cast twice, so a root that is not a ConstraintLayout
      // throws ClassCastException here.
      return new ViewFloatBinding((ConstraintLayout) rootView, ownerHeader, closeRightIcon,
          voicePlayingIcon, selfLayout);
    }
    // The failing id is resolved to its resource name for the exception message.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
