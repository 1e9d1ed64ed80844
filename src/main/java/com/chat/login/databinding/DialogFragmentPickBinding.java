/*
 * Binds the dialog_fragment_pick layout: a LinearLayout root with a search field, a help text, a
 * back button, a RecyclerView list and a suspension text view. inflate builds the tree and passes
 * it to bind. bind fetches the five children in order and throws on the first missing one, so a
 * returned binding has every field set.
 */
package com.chat.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chat.login.R;

public final class DialogFragmentPickBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final EditText etSearch;

    /**
     * Bound from id help_tv, so the field name and the layout id differ.
     */
    @NonNull
    public final TextView helpText;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final RecyclerView rvPick;

    @NonNull
    public final TextView tvSuspensionText;

    public DialogFragmentPickBinding(@NonNull LinearLayout rootView, @NonNull EditText etSearch,
            @NonNull TextView helpText, @NonNull ImageView ivBack, @NonNull RecyclerView rvPick,
            @NonNull TextView tvSuspensionText) {
        this.rootView = rootView;
        this.etSearch = etSearch;
        this.helpText = helpText;
        this.ivBack = ivBack;
        this.rvPick = rvPick;
        this.tvSuspensionText = tvSuspensionText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * This class offers only the three-argument form, so callers always state the parent and the
     * attach choice; true requires a non-null parent, because addView is called on it.
     */
    @NonNull
    public static DialogFragmentPickBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so that root is the layout's own top view; attaching, when
        // asked, happens on the next line.
        View root = inflater.inflate(R.layout.dialog_fragment_pick, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogFragmentPickBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        // Lookup order is et_search, help_tv, iv_back, rv_pick, tv_suspension_text. The first null
        // breaks out with id still naming that view, and the later lookups are skipped.
        missingId: {
            id = R.id.et_search;
            EditText etSearch = ViewBindings.findChildViewById(rootView, id);
            if (etSearch == null) {
                break missingId;
            }

            id = R.id.help_tv;
            TextView helpText = ViewBindings.findChildViewById(rootView, id);
            if (helpText == null) {
                break missingId;
            }

            id = R.id.iv_back;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.rv_pick;
            RecyclerView rvPick = ViewBindings.findChildViewById(rootView, id);
            if (rvPick == null) {
                break missingId;
            }

            id = R.id.tv_suspension_text;
            TextView tvSuspensionText = ViewBindings.findChildViewById(rootView, id);
            if (tvSuspensionText == null) {
                break missingId;
            }

            // The root must be a LinearLayout; any other top element makes this cast throw a
            // ClassCastException.
            return new DialogFragmentPickBinding((LinearLayout) rootView, etSearch, helpText, ivBack,
                    rvPick, tvSuspensionText);
        }
        // Resolves the saved id into its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
