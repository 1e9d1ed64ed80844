/*
 * Binds the dialog_register_gift_layout layout, a ConstraintLayout root, to typed fields for two
 * ImageViews, a LottieAnimationView, a RecyclerView and a TextView. inflate creates the tree under
 * an optional parent, attaching only on request, and passes the root to bind. bind resolves
 * ivBgPic, ivClose, ivReceiveBtn, listContent and tvWelcome in that order. It returns a binding
 * only when all five exist, and otherwise throws a NullPointerException naming the first absent
 * id.
 */
package com.chat.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.chat.app.R;

public final class DialogRegisterGiftLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBgPic;

  @NonNull
  public final ImageView ivClose;

  /**
   * Typed as a LottieAnimationView, so animation calls can be made on it directly without a cast.
   */
  @NonNull
  public final LottieAnimationView ivReceiveBtn;

  @NonNull
  public final RecyclerView listContent;

  @NonNull
  public final TextView tvWelcome;

  public DialogRegisterGiftLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivBgPic, @NonNull ImageView ivClose,
      @NonNull LottieAnimationView ivReceiveBtn, @NonNull RecyclerView listContent,
      @NonNull TextView tvWelcome) {
    this.rootView = rootView;
    this.ivBgPic = ivBgPic;
    this.ivClose = ivClose;
    this.ivReceiveBtn = ivReceiveBtn;
    this.listContent = listContent;
    this.tvWelcome = tvWelcome;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRegisterGiftLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root parent's layout params. The attach
    // step below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_register_gift_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRegisterGiftLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of this block with id set to the failing view. For example, if
    // listContent is absent, the first three views were found and tvWelcome is never searched.
    missingId: {
      id = R.id.ivBgPic;
      ImageView ivBgPic = ViewBindings.findChildViewById(rootView, id);
      if (ivBgPic == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivReceiveBtn;
      // The lookup is generic over the declared type. A view with this id of an unrelated class
      // would fail with ClassCastException at this assignment rather than taking the absent-id
      // path.
      LottieAnimationView ivReceiveBtn = ViewBindings.findChildViewById(rootView, id);
      if (ivReceiveBtn == null) {
        break missingId;
      }

      id = R.id.listContent;
      RecyclerView listContent = ViewBindings.findChildViewById(rootView, id);
      if (listContent == null) {
        break missingId;
      }

      id = R.id.tvWelcome;
      TextView tvWelcome = ViewBindings.findChildViewById(rootView, id);
      if (tvWelcome == null) {
        break missingId;
      }

      // Reached only after all five lookups succeeded. A root that is not a ConstraintLayout
      // throws ClassCastException here.
      return new DialogRegisterGiftLayoutBinding((ConstraintLayout) rootView, ivBgPic, ivClose,
          ivReceiveBtn, listContent, tvWelcome);
    }
    // Converts the failing int id into its package:id/name form, so the exception names the
    // layout's view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
