/*
 * Declares the abstract data-binding base for the version-update layout: eleven final view
 * references set once by the constructor, plus a mutable viewModel slot. A concrete subclass
 * supplies the view instances and forwards the binding component, root and local field count to
 * ViewDataBinding.
 */
package com.chat.base.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.chat.base.base.im.mvvmbase.BaseViewModel;

public abstract class LayoutVersionUpdateBinding extends ViewDataBinding {

  /**
   * Public and non-final so a subclass setter can replace it; no code in this class reads it.
   */
  public BaseViewModel viewModel;

  @NonNull
  public final Guideline guidelineTitle;

  @NonNull
  public final ImageView ivBgCover;

  @NonNull
  public final LinearLayout layoutButtons;

  @NonNull
  public final ScrollView scrollContent;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvNote;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvVersion;

  @NonNull
  public final View viewBtnSpace;

  /**
   * The parameter order differs from the field order, with tvConfirm before tvContent, so callers
   * must pass views in parameter order.
   */
  public LayoutVersionUpdateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline guidelineTitle, ImageView ivBgCover, LinearLayout layoutButtons,
      ScrollView scrollContent, TextView tvCancel, TextView tvConfirm, TextView tvContent,
      TextView tvNote, TextView tvTitle, TextView tvVersion, View viewBtnSpace) {
    super(_bindingComponent, _root, _localFieldCount);
    this.guidelineTitle = guidelineTitle;
    this.ivBgCover = ivBgCover;
    this.layoutButtons = layoutButtons;
    this.scrollContent = scrollContent;
    this.tvCancel = tvCancel;
    this.tvContent = tvContent;
    this.tvConfirm = tvConfirm;
    this.tvNote = tvNote;
    this.tvTitle = tvTitle;
    this.tvVersion = tvVersion;
    this.viewBtnSpace = viewBtnSpace;
  }
}
