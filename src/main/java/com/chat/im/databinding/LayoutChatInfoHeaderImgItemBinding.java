/*
 * Binds an item whose root is a ConstraintLayout holding one required ImageView. inflate builds
 * the view tree and hands it to bind, bind finds the image by R.id.ivImg and fails at once if it
 * is absent, and getRoot returns the root.
 */
package com.chat.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chat.im.R;

public final class LayoutChatInfoHeaderImgItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView image;

    /** The image view under the name the screen uses. */
    @NonNull
    public final ImageView ivImg;

    /**
     * image and ivImg are given the same reference, so both fields reach one ImageView.
     */
    public LayoutChatInfoHeaderImgItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView image) {
        this.rootView = rootView;
        this.image = image;
        this.ivImg = image;
    }

    /**
     * Inflates without attaching so that the new root, not the parent, comes back; when
     * attachToParent is true the root is added to parent afterwards, so parent must then be
     * non-null.
     */
    @NonNull
    public static LayoutChatInfoHeaderImgItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_chat_info_header_img_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutChatInfoHeaderImgItemBinding bind(View rootView) {
        int id = R.id.ivImg;
        ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (image == null) {
            // getResourceName turns the numeric id into its resource name, so the exception says
            // which view the layout lacks.
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // rootView must be a ConstraintLayout, or this cast throws ClassCastException.
        return new LayoutChatInfoHeaderImgItemBinding((ConstraintLayout) rootView, image);
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

}
