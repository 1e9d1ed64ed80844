/*
 * Binds the layout_chat_gift_dialog tree, whose root is a ShapeLinearLayout, to twelve typed child
 * references: two LinearLayouts and a FrameLayout, three RecyclerViews, a TabLayout, three
 * GilroyBoldTextViews and two ShapeTextViews. inflate creates the tree and passes the unattached
 * root to bind, which looks each child up in a fixed order and stops at the first one that is
 * absent. Only when all twelve resolve does it call the constructor, so every field of a returned
 * binding is final and was found; callers read the views directly from these fields.
 */
package com.chat.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chat.base.R;
import com.chat.base.widget.GilroyBoldTextView;
import com.google.android.material.tabs.TabLayout;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.view.ShapeTextView;

public final class LayoutChatGiftDialogBinding implements ViewBinding {
  /**
   * The root view given to bind and returned by getRoot; it is not looked up by id.
   */
  @NonNull
  public final ShapeLinearLayout rootView;

  @NonNull
  public final LinearLayout beanLayout;

  @NonNull
  public final LinearLayout diamondLayout;

  @NonNull
  public final FrameLayout layoutNumSelect;

  @NonNull
  public final RecyclerView numSelectList;

  @NonNull
  public final RecyclerView rvGiftList;

  @NonNull
  public final RecyclerView rvNumberList;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final GilroyBoldTextView tvBeanCount;

  @NonNull
  public final GilroyBoldTextView tvDiamondCount;

  @NonNull
  public final GilroyBoldTextView tvOthers;

  @NonNull
  public final ShapeTextView tvRecharge;

  @NonNull
  public final ShapeTextView tvSendGift;

  public LayoutChatGiftDialogBinding(@NonNull ShapeLinearLayout rootView,
      @NonNull LinearLayout beanLayout, @NonNull LinearLayout diamondLayout,
      @NonNull FrameLayout layoutNumSelect, @NonNull RecyclerView numSelectList,
      @NonNull RecyclerView rvGiftList, @NonNull RecyclerView rvNumberList,
      @NonNull TabLayout tabLayout, @NonNull GilroyBoldTextView tvBeanCount,
      @NonNull GilroyBoldTextView tvDiamondCount, @NonNull GilroyBoldTextView tvOthers,
      @NonNull ShapeTextView tvRecharge, @NonNull ShapeTextView tvSendGift) {
    this.rootView = rootView;
    this.beanLayout = beanLayout;
    this.diamondLayout = diamondLayout;
    this.layoutNumSelect = layoutNumSelect;
    this.numSelectList = numSelectList;
    this.rvGiftList = rvGiftList;
    this.rvNumberList = rvNumberList;
    this.tabLayout = tabLayout;
    this.tvBeanCount = tvBeanCount;
    this.tvDiamondCount = tvDiamondCount;
    this.tvOthers = tvOthers;
    this.tvRecharge = tvRecharge;
    this.tvSendGift = tvSendGift;
  }

  @Override
  @NonNull
  public ShapeLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChatGiftDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the dialog's own root instead of parent, which is
    // what bind needs to search; parent, if given, still supplies layout params.
    View root = inflater.inflate(R.layout.layout_chat_gift_dialog, parent, false);
    // With attachToParent true the caller must pass a non-null parent, since addView is invoked on
    // it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChatGiftDialogBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be named in the exception.
    int id;
    // The labeled block turns every missing view into a single exit path: each break leaves id set
    // to the view that failed, and the code after the block turns it into an error.
    missingId: {
      id = R.id.beanLayout;
      LinearLayout beanLayout = ViewBindings.findChildViewById(rootView, id);
      if (beanLayout == null) {
        break missingId;
      }

      id = R.id.diamondLayout;
      LinearLayout diamondLayout = ViewBindings.findChildViewById(rootView, id);
      if (diamondLayout == null) {
        break missingId;
      }

      id = R.id.layoutNumSelect;
      FrameLayout layoutNumSelect = ViewBindings.findChildViewById(rootView, id);
      if (layoutNumSelect == null) {
        break missingId;
      }

      id = R.id.numSelectList;
      RecyclerView numSelectList = ViewBindings.findChildViewById(rootView, id);
      if (numSelectList == null) {
        break missingId;
      }

      id = R.id.rvGiftList;
      RecyclerView rvGiftList = ViewBindings.findChildViewById(rootView, id);
      if (rvGiftList == null) {
        break missingId;
      }

      // Lookups are sequential, so a layout missing both rvNumberList and tvRecharge reports only
      // R.id.rvNumberList; tvRecharge is never searched.
      id = R.id.rvNumberList;
      RecyclerView rvNumberList = ViewBindings.findChildViewById(rootView, id);
      if (rvNumberList == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tvBeanCount;
      GilroyBoldTextView tvBeanCount = ViewBindings.findChildViewById(rootView, id);
      if (tvBeanCount == null) {
        break missingId;
      }

      id = R.id.tvDiamondCount;
      GilroyBoldTextView tvDiamondCount = ViewBindings.findChildViewById(rootView, id);
      if (tvDiamondCount == null) {
        break missingId;
      }

      id = R.id.tvOthers;
      GilroyBoldTextView tvOthers = ViewBindings.findChildViewById(rootView, id);
      if (tvOthers == null) {
        break missingId;
      }

      id = R.id.tvRecharge;
      ShapeTextView tvRecharge = ViewBindings.findChildViewById(rootView, id);
      if (tvRecharge == null) {
        break missingId;
      }

      id = R.id.tvSendGift;
      ShapeTextView tvSendGift = ViewBindings.findChildViewById(rootView, id);
      if (tvSendGift == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top element is not a
      // ShapeLinearLayout, even when all children were found.
      return new LayoutChatGiftDialogBinding((ShapeLinearLayout) rootView, beanLayout,
          diamondLayout, layoutNumSelect, numSelectList, rvGiftList, rvNumberList, tabLayout,
          tvBeanCount, tvDiamondCount, tvOthers, tvRecharge, tvSendGift);
    }
    // The message reads Missing required view with ID: followed by the package-qualified resource
    // name from getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
