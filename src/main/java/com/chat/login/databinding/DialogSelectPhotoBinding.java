/*
 * Binds the dialog_select_photo layout: a LinearLayout root with three text views, for cancel,
 * choose from album and take photo. inflate builds the tree from that layout and hands it to bind.
 * bind checks for all three children and returns a fully set binding, or throws naming the first
 * one missing.
 */
package com.chat.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chat.login.R;

public final class DialogSelectPhotoBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView tvCancel;

    @NonNull
    public final TextView tvSelectAlbum;

    @NonNull
    public final TextView tvTakePhoto;

    public DialogSelectPhotoBinding(@NonNull LinearLayout rootView, @NonNull TextView tvCancel,
            @NonNull TextView tvSelectAlbum, @NonNull TextView tvTakePhoto) {
        this.rootView = rootView;
        this.tvCancel = tvCancel;
        this.tvSelectAlbum = tvSelectAlbum;
        this.tvTakePhoto = tvTakePhoto;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogSelectPhotoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when given, only supplies layout params; attaching happens separately below,
        // so root is always the dialog's LinearLayout.
        View root = inflater.inflate(R.layout.dialog_select_photo, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogSelectPhotoBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        // Lookups run tv_cancel, tv_select_album, then tv_take_photo. If tv_select_album is
        // missing, the block exits with id set to it, and tv_take_photo is never searched.
        missingId: {
            id = R.id.tv_cancel;
            TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvCancel == null) {
                break missingId;
            }

            id = R.id.tv_select_album;
            TextView tvSelectAlbum = ViewBindings.findChildViewById(rootView, id);
            if (tvSelectAlbum == null) {
                break missingId;
            }

            id = R.id.tv_take_photo;
            TextView tvTakePhoto = ViewBindings.findChildViewById(rootView, id);
            if (tvTakePhoto == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or this cast throws a ClassCastException; the three
            // text views are already known to be non-null here.
            return new DialogSelectPhotoBinding((LinearLayout) rootView, tvCancel, tvSelectAlbum,
                    tvTakePhoto);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
