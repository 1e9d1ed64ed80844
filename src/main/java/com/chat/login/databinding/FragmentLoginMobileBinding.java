/*
 * Binds the fragment_login_mobile layout: a ConstraintLayout root with an area-code picker, phone,
 * code and password fields, a clear icon, a back icon and text buttons. inflate builds the tree
 * from that layout and passes it to bind. bind looks up all eleven children in a fixed order and
 * returns a binding only when every one is found; otherwise it throws with the first missing id's
 * resource name.
 */
package com.chat.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chat.login.R;

public final class FragmentLoginMobileBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout areaCodeLayout;

    /**
     * A RelativeLayout here, whereas the other login bindings type their editLayout as a
     * FrameLayout; each binding follows its own layout's element type.
     */
    @NonNull
    public final RelativeLayout editLayout;

    /**
     * Bound from id et_code, while FragmentLoginCodeBinding's etCode field uses id etCode and type
     * PinView; the shared field name does not mean a shared view.
     */
    @NonNull
    public final EditText etCode;

    @NonNull
    public final EditText etPhone;

    /**
     * Bound from the snake_case id et_pwd.
     */
    @NonNull
    public final EditText etPwd;

    @NonNull
    public final ImageView ivClean;

    @NonNull
    public final ImageView ivLoginBack;

    @NonNull
    public final TextView tvAreaCode;

    @NonNull
    public final TextView tvChangeType;

    @NonNull
    public final TextView tvLogin;

    @NonNull
    public final TextView tvSend;

    /**
     * Assigns the eleven children and the root without checks; bind is what guarantees that each
     * one is non-null.
     */
    public FragmentLoginMobileBinding(@NonNull ConstraintLayout rootView,
            @NonNull LinearLayout areaCodeLayout, @NonNull RelativeLayout editLayout,
            @NonNull EditText etCode, @NonNull EditText etPhone, @NonNull EditText etPwd,
            @NonNull ImageView ivClean, @NonNull ImageView ivLoginBack, @NonNull TextView tvAreaCode,
            @NonNull TextView tvChangeType, @NonNull TextView tvLogin, @NonNull TextView tvSend) {
        this.rootView = rootView;
        this.areaCodeLayout = areaCodeLayout;
        this.editLayout = editLayout;
        this.etCode = etCode;
        this.etPhone = etPhone;
        this.etPwd = etPwd;
        this.ivClean = ivClean;
        this.ivLoginBack = ivLoginBack;
        this.tvAreaCode = tvAreaCode;
        this.tvChangeType = tvChangeType;
        this.tvLogin = tvLogin;
        this.tvSend = tvSend;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentLoginMobileBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout params; attachToParent true requires a non-null
        // parent, since addView is called on it next.
        View root = inflater.inflate(R.layout.fragment_login_mobile, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentLoginMobileBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        // Ids mix camelCase and snake_case. The order is areaCodeLayout, editLayout, et_code,
        // etPhone, et_pwd, ivClean, iv_login_back, tvAreaCode, tv_change_type, tv_login, tv_send,
        // and lookup stops at the first miss.
        missingId: {
            id = R.id.areaCodeLayout;
            LinearLayout areaCodeLayout = ViewBindings.findChildViewById(rootView, id);
            if (areaCodeLayout == null) {
                break missingId;
            }

            id = R.id.editLayout;
            RelativeLayout editLayout = ViewBindings.findChildViewById(rootView, id);
            if (editLayout == null) {
                break missingId;
            }

            id = R.id.et_code;
            EditText etCode = ViewBindings.findChildViewById(rootView, id);
            if (etCode == null) {
                break missingId;
            }

            id = R.id.etPhone;
            EditText etPhone = ViewBindings.findChildViewById(rootView, id);
            if (etPhone == null) {
                break missingId;
            }

            id = R.id.et_pwd;
            EditText etPwd = ViewBindings.findChildViewById(rootView, id);
            if (etPwd == null) {
                break missingId;
            }

            id = R.id.ivClean;
            ImageView ivClean = ViewBindings.findChildViewById(rootView, id);
            if (ivClean == null) {
                break missingId;
            }

            id = R.id.iv_login_back;
            ImageView ivLoginBack = ViewBindings.findChildViewById(rootView, id);
            if (ivLoginBack == null) {
                break missingId;
            }

            id = R.id.tvAreaCode;
            TextView tvAreaCode = ViewBindings.findChildViewById(rootView, id);
            if (tvAreaCode == null) {
                break missingId;
            }

            id = R.id.tv_change_type;
            TextView tvChangeType = ViewBindings.findChildViewById(rootView, id);
            if (tvChangeType == null) {
                break missingId;
            }

            id = R.id.tv_login;
            TextView tvLogin = ViewBindings.findChildViewById(rootView, id);
            if (tvLogin == null) {
                break missingId;
            }

            id = R.id.tv_send;
            TextView tvSend = ViewBindings.findChildViewById(rootView, id);
            if (tvSend == null) {
                break missingId;
            }

            // Reached only after all eleven lookups succeed; the cast throws a ClassCastException
            // if the root is not a ConstraintLayout.
            return new FragmentLoginMobileBinding((ConstraintLayout) rootView, areaCodeLayout,
                    editLayout, etCode, etPhone, etPwd, ivClean, ivLoginBack, tvAreaCode,
                    tvChangeType, tvLogin, tvSend);
        }
        // The message names the id recorded by the last lookup attempted, which is the first one
        // found missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
