/*
 * Binds the activity_tt_auth layout, whose RelativeLayout root holds a single required child, the
 * iv_loading image. inflate builds the tree and passes it to bind. bind checks for that one child
 * and otherwise reuses the root.
 */
package com.chat.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chat.login.R;

public final class ActivityTtAuthBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final ImageView ivLoading;

    public final RelativeLayout contentLayout;

    public ActivityTtAuthBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivLoading,
            @NonNull RelativeLayout contentLayout) {
        this.rootView = rootView;
        this.ivLoading = ivLoading;
        this.contentLayout = contentLayout;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityTtAuthBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityTtAuthBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_tt_auth, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityTtAuthBinding bind(@NonNull View rootView) {
        // iv_loading is the only view looked up by id; if it is absent, the error names it by its
        // resource name.
        int id = R.id.iv_loading;
        ImageView ivLoading = ViewBindings.findChildViewById(rootView, id);
        if (ivLoading == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // Not a separate lookup: the root is cast a second time, so changing contentLayout's type
        // means changing the layout's root element.
        RelativeLayout contentLayout = (RelativeLayout) rootView;

        return new ActivityTtAuthBinding((RelativeLayout) rootView, ivLoading, contentLayout);
    }
}
