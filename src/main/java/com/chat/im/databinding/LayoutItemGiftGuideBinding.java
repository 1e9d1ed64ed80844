/*
 * Gives typed access to the views of a gift guide item: a guideline, two images, the gift name and
 * the gift number. inflate builds the layout without attaching it, adds it to the parent only when
 * asked, then passes the root to bind. bind looks up each child by id and constructs the binding.
 * tvGiftName and tvGiftNumber are each also stored under a second field that refers to the same
 * view.
 */
package com.chat.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chat.base.widget.DinAlternateBoldTextView;
import com.chat.im.R;

public final class LayoutItemGiftGuideBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final Guideline guide;

    @NonNull
    public final ImageView ivGold;

    @NonNull
    public final ImageView ivImg;

    @NonNull
    public final TextView tvGiftName;

    /** The tvGiftName view under the name the screen uses. */
    @NonNull
    public final TextView giftNameText;

    @NonNull
    public final DinAlternateBoldTextView tvGiftNumber;

    /** The tvGiftNumber view under the name the screen uses. */
    @NonNull
    public final DinAlternateBoldTextView giftNumberText;

    /**
     * Stores the views as given; giftNameText and giftNumberText are set to the very same objects
     * as tvGiftName and tvGiftNumber.
     */
    public LayoutItemGiftGuideBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline guide,
            @NonNull ImageView ivGold, @NonNull ImageView ivImg, @NonNull TextView tvGiftName,
            @NonNull DinAlternateBoldTextView tvGiftNumber) {
        this.rootView = rootView;
        this.guide = guide;
        this.ivGold = ivGold;
        this.ivImg = ivImg;
        this.tvGiftName = tvGiftName;
        this.giftNameText = tvGiftName;
        this.tvGiftNumber = tvGiftNumber;
        this.giftNumberText = tvGiftNumber;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutItemGiftGuideBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated unattached so that the returned view is the item itself;
        // attachment, if any, happens in the next step.
        View root = inflater.inflate(R.layout.layout_item_gift_guide, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutItemGiftGuideBinding bind(@NonNull View rootView) {
        // Looks up each required child; the id of the first missing one is reported.
        int id;
        // Each missing child breaks out of this block with id left at the failed lookup, which the
        // code below the block reports. With ivGold and tvGiftNumber both absent, the reported id
        // is ivGold, because it is checked first.
        missingId: {
            id = R.id.guide;
            Guideline guide = ViewBindings.findChildViewById(rootView, id);
            if (guide == null) {
                break missingId;
            }

            id = R.id.ivGold;
            ImageView ivGold = ViewBindings.findChildViewById(rootView, id);
            if (ivGold == null) {
                break missingId;
            }

            id = R.id.ivImg;
            ImageView ivImg = ViewBindings.findChildViewById(rootView, id);
            if (ivImg == null) {
                break missingId;
            }

            id = R.id.tvGiftName;
            TextView tvGiftName = ViewBindings.findChildViewById(rootView, id);
            if (tvGiftName == null) {
                break missingId;
            }

            id = R.id.tvGiftNumber;
            DinAlternateBoldTextView tvGiftNumber = ViewBindings.findChildViewById(rootView, id);
            if (tvGiftNumber == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout for this cast to succeed.
            return new LayoutItemGiftGuideBinding((ConstraintLayout) rootView, guide, ivGold, ivImg, tvGiftName,
                    tvGiftNumber);
        }
        // The numeric id is resolved to its resource name for a readable exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
