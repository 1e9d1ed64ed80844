/*
 * Holds typed references to the views of the contact list item layout, so callers can reach them
 * without doing their own lookups. inflate builds the layout and optionally adds it to a parent,
 * then hands the root to bind. bind finds each required child by id and passes them to the
 * constructor. Four views are reachable under two field names each. Both names point to the same
 * object, so a change made through either one affects a single view.
 */
package com.chat.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chat.base.util.GradientColorTextView;
import com.chat.base.witget.AvatarFrameView;
import com.chat.im.R;

public final class LayoutContactListItemBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final AvatarFrameView ivHeader;

    /** The ivHeader view under the name the screen uses. */
    @NonNull
    public final AvatarFrameView avatarHeader;

    @NonNull
    public final ImageView ivStatus;

    @NonNull
    public final LinearLayout layoutCenter;

    @NonNull
    public final FrameLayout statusLayout;

    @NonNull
    public final TextView tvDeclaration;

    /** The tvDeclaration view under the name the screen uses. */
    @NonNull
    public final TextView declarationText;

    @NonNull
    public final TextView tvFollowState;

    /** The tvFollowState view under the name the screen uses. */
    @NonNull
    public final TextView followStateText;

    @NonNull
    public final GradientColorTextView tvName;

    /** The tvName view under the name the screen uses. */
    @NonNull
    public final GradientColorTextView nameText;

    @NonNull
    public final TextView tvStatus;

    /**
     * Stores the views as given. ivHeader, tvDeclaration, tvFollowState and tvName are each
     * assigned to two fields, so each alias field holds the same instance as its original field.
     */
    public LayoutContactListItemBinding(@NonNull LinearLayout rootView, @NonNull AvatarFrameView ivHeader,
            @NonNull ImageView ivStatus, @NonNull LinearLayout layoutCenter, @NonNull FrameLayout statusLayout,
            @NonNull TextView tvDeclaration, @NonNull TextView tvFollowState, @NonNull GradientColorTextView tvName,
            @NonNull TextView tvStatus) {
        this.rootView = rootView;
        this.ivHeader = ivHeader;
        this.avatarHeader = ivHeader;
        this.ivStatus = ivStatus;
        this.layoutCenter = layoutCenter;
        this.statusLayout = statusLayout;
        this.tvDeclaration = tvDeclaration;
        this.declarationText = tvDeclaration;
        this.tvFollowState = tvFollowState;
        this.followStateText = tvFollowState;
        this.tvName = tvName;
        this.nameText = tvName;
        this.tvStatus = tvStatus;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutContactListItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false still lets the parent supply layout params, and it
        // makes the call return the inflated root itself rather than the parent, which is what
        // bind needs.
        View root = inflater.inflate(R.layout.layout_contact_list_item, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutContactListItemBinding bind(@NonNull View rootView) {
        // Looks up each required child; the id of the first missing one is reported.
        int id;
        // A failed lookup breaks out of this labeled block with id still holding the id it was
        // looking for, so the code after the block runs only on a miss. For example, if both
        // ivStatus and tvName are absent, the loop stops at ivStatus and that is the id reported.
        missingId: {
            id = R.id.ivHeader;
            AvatarFrameView ivHeader = ViewBindings.findChildViewById(rootView, id);
            if (ivHeader == null) {
                break missingId;
            }

            id = R.id.ivStatus;
            ImageView ivStatus = ViewBindings.findChildViewById(rootView, id);
            if (ivStatus == null) {
                break missingId;
            }

            id = R.id.layoutCenter;
            LinearLayout layoutCenter = ViewBindings.findChildViewById(rootView, id);
            if (layoutCenter == null) {
                break missingId;
            }

            id = R.id.statusLayout;
            FrameLayout statusLayout = ViewBindings.findChildViewById(rootView, id);
            if (statusLayout == null) {
                break missingId;
            }

            id = R.id.tvDeclaration;
            TextView tvDeclaration = ViewBindings.findChildViewById(rootView, id);
            if (tvDeclaration == null) {
                break missingId;
            }

            id = R.id.tvFollowState;
            TextView tvFollowState = ViewBindings.findChildViewById(rootView, id);
            if (tvFollowState == null) {
                break missingId;
            }

            id = R.id.tvName;
            GradientColorTextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tvStatus;
            TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvStatus == null) {
                break missingId;
            }

            // The cast requires the bound root to be a LinearLayout; any other root type throws
            // ClassCastException here.
            return new LayoutContactListItemBinding((LinearLayout) rootView, ivHeader, ivStatus, layoutCenter,
                    statusLayout, tvDeclaration, tvFollowState, tvName, tvStatus);
        }
        // getResourceName turns the numeric id into its full resource name, so the exception
        // message names the view rather than giving a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
