/*
 * Binds the fragment_login_code layout: a ConstraintLayout root with an edit container, a PinView
 * code field and a next button. inflate builds the tree and passes it to bind. bind finds the
 * three children in order and builds the binding only when all of them exist; otherwise it throws
 * with the first missing id.
 */
package com.chat.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chat.login.R;
import com.chat.login.widget.PinView;

public final class FragmentLoginCodeBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout editLayout;

    /**
     * A PinView from this app's widget package, bound from id etCode; the layout must declare that
     * class for this view, or the assignment in bind fails with a ClassCastException.
     */
    @NonNull
    public final PinView etCode;

    @NonNull
    public final TextView tvNext;

    public FragmentLoginCodeBinding(@NonNull ConstraintLayout rootView,
            @NonNull FrameLayout editLayout, @NonNull PinView etCode, @NonNull TextView tvNext) {
        this.rootView = rootView;
        this.editLayout = editLayout;
        this.etCode = etCode;
        this.tvNext = tvNext;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentLoginCodeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false keeps root as the layout's ConstraintLayout, which
        // bind needs in order to cast it and search its children.
        View root = inflater.inflate(R.layout.fragment_login_code, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentLoginCodeBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        // Checks editLayout, etCode, then tvNext. The first one not found breaks out with id still
        // naming it, so the message reports exactly that view.
        missingId: {
            id = R.id.editLayout;
            FrameLayout editLayout = ViewBindings.findChildViewById(rootView, id);
            if (editLayout == null) {
                break missingId;
            }

            id = R.id.etCode;
            PinView etCode = ViewBindings.findChildViewById(rootView, id);
            if (etCode == null) {
                break missingId;
            }

            id = R.id.tvNext;
            TextView tvNext = ViewBindings.findChildViewById(rootView, id);
            if (tvNext == null) {
                break missingId;
            }

            // Every child lookup has succeeded by this point; only the cast of the root to
            // ConstraintLayout can still fail.
            return new FragmentLoginCodeBinding((ConstraintLayout) rootView, editLayout, etCode,
                    tvNext);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
