/*
 * Binds the select-gender screen's layout to typed fields, so callers reach each of its 21 child
 * views without their own id lookups. inflate builds the view tree from the activity_select_gender
 * layout and hands it to bind. bind looks up every required child in a fixed order and builds the
 * binding only when all of them are found. Otherwise it throws, naming the first missing id. Once
 * built, the binding is immutable: every field is final and set once in the constructor.
 */
package com.chat.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chat.login.R;

import de.hdodenhof.circleimageview.CircleImageView;

import org.libpag.PAGImageView;

public final class ActivitySelectGenderBinding implements ViewBinding {
    /**
     * Top of the inflated tree and the value getRoot returns; bind takes it from the view it was
     * given, cast to ConstraintLayout, rather than looking it up by id.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout btnRandomAvatar;

    @NonNull
    public final ImageView btnRandomName;

    @NonNull
    public final LinearLayoutCompat countryLayout;

    @NonNull
    public final FrameLayout editLayout;

    @NonNull
    public final TextView etCountry;

    @NonNull
    public final EditText etInviteCode;

    @NonNull
    public final EditText etNickName;

    @NonNull
    public final LinearLayout femaleLayout;

    /**
     * Bound from the view with id inviteCodeLay, so the field name and the layout id differ;
     * renaming either side means changing the lookup in bind too.
     */
    @NonNull
    public final FrameLayout inviteCodeLayout;

    @NonNull
    public final CircleImageView ivAvatar;

    @NonNull
    public final ImageView ivCamera;

    @NonNull
    public final ImageView ivCountry;

    /**
     * Declared as an AppCompatTextView, so code using it gets text-view methods, not ImageView
     * ones.
     */
    @NonNull
    public final AppCompatTextView ivFlag;

    /**
     * Bound from the snake_case id iv_login_back, unlike the camelCase ids used for most other
     * views here.
     */
    @NonNull
    public final ImageView ivLoginBack;

    @NonNull
    public final LinearLayout maleLayout;

    /**
     * A PAGImageView from the libpag library; the layout must declare that class for this view, or
     * the assignment in bind fails with a ClassCastException.
     */
    @NonNull
    public final PAGImageView pagView;

    @NonNull
    public final TextView tvFemale;

    @NonNull
    public final TextView tvMale;

    @NonNull
    public final TextView tvNext;

    @NonNull
    public final TextView tvSubTitle;

    @NonNull
    public final TextView tvTitle;

    /**
     * Stores each view as given, without checks; bind is the path that ensures none of them is
     * null before this runs.
     */
    public ActivitySelectGenderBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout btnRandomAvatar,
            @NonNull ImageView btnRandomName, @NonNull LinearLayoutCompat countryLayout,
            @NonNull FrameLayout editLayout, @NonNull TextView etCountry, @NonNull EditText etInviteCode,
            @NonNull EditText etNickName, @NonNull LinearLayout femaleLayout,
            @NonNull FrameLayout inviteCodeLayout, @NonNull CircleImageView ivAvatar,
            @NonNull ImageView ivCamera, @NonNull ImageView ivCountry, @NonNull AppCompatTextView ivFlag,
            @NonNull ImageView ivLoginBack, @NonNull LinearLayout maleLayout, @NonNull PAGImageView pagView,
            @NonNull TextView tvFemale, @NonNull TextView tvMale, @NonNull TextView tvNext,
            @NonNull TextView tvSubTitle, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.btnRandomAvatar = btnRandomAvatar;
        this.btnRandomName = btnRandomName;
        this.countryLayout = countryLayout;
        this.editLayout = editLayout;
        this.etCountry = etCountry;
        this.etInviteCode = etInviteCode;
        this.etNickName = etNickName;
        this.femaleLayout = femaleLayout;
        this.inviteCodeLayout = inviteCodeLayout;
        this.ivAvatar = ivAvatar;
        this.ivCamera = ivCamera;
        this.ivCountry = ivCountry;
        this.ivFlag = ivFlag;
        this.ivLoginBack = ivLoginBack;
        this.maleLayout = maleLayout;
        this.pagView = pagView;
        this.tvFemale = tvFemale;
        this.tvMale = tvMale;
        this.tvNext = tvNext;
        this.tvSubTitle = tvSubTitle;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Passes no parent and no attachment; with no parent, the inflater cannot build layout params
     * for the root, so whatever container later adds the root must supply them.
     */
    @NonNull
    public static ActivitySelectGenderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySelectGenderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false so that root is the layout's own top view and not the
        // parent; the parent is used only to produce matching layout params.
        View root = inflater.inflate(R.layout.activity_select_gender, parent, false);
        // A true attachToParent needs a non-null parent, since addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySelectGenderBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        // Any failed lookup breaks out of this block, skipping the return, to the throw below.
        // Lookups run in field order, so only the first missing view is reported: if btnRandomName
        // is absent, id still holds R.id.btnRandomName when the block exits.
        missingId: {
            id = R.id.btnRandomAvatar;
            // findChildViewById searches the root's descendants, not the root itself, and yields
            // null when no match exists. The generic result is cast to the declared type at this
            // assignment.
            LinearLayout btnRandomAvatar = ViewBindings.findChildViewById(rootView, id);
            if (btnRandomAvatar == null) {
                break missingId;
            }

            id = R.id.btnRandomName;
            ImageView btnRandomName = ViewBindings.findChildViewById(rootView, id);
            if (btnRandomName == null) {
                break missingId;
            }

            id = R.id.countryLayout;
            LinearLayoutCompat countryLayout = ViewBindings.findChildViewById(rootView, id);
            if (countryLayout == null) {
                break missingId;
            }

            id = R.id.editLayout;
            FrameLayout editLayout = ViewBindings.findChildViewById(rootView, id);
            if (editLayout == null) {
                break missingId;
            }

            id = R.id.etCountry;
            TextView etCountry = ViewBindings.findChildViewById(rootView, id);
            if (etCountry == null) {
                break missingId;
            }

            id = R.id.etInviteCode;
            EditText etInviteCode = ViewBindings.findChildViewById(rootView, id);
            if (etInviteCode == null) {
                break missingId;
            }

            id = R.id.etNickName;
            EditText etNickName = ViewBindings.findChildViewById(rootView, id);
            if (etNickName == null) {
                break missingId;
            }

            id = R.id.femaleLayout;
            LinearLayout femaleLayout = ViewBindings.findChildViewById(rootView, id);
            if (femaleLayout == null) {
                break missingId;
            }

            id = R.id.inviteCodeLay;
            FrameLayout inviteCodeLayout = ViewBindings.findChildViewById(rootView, id);
            if (inviteCodeLayout == null) {
                break missingId;
            }

            id = R.id.ivAvatar;
            CircleImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
            if (ivAvatar == null) {
                break missingId;
            }

            id = R.id.ivCamera;
            ImageView ivCamera = ViewBindings.findChildViewById(rootView, id);
            if (ivCamera == null) {
                break missingId;
            }

            id = R.id.ivCountry;
            ImageView ivCountry = ViewBindings.findChildViewById(rootView, id);
            if (ivCountry == null) {
                break missingId;
            }

            id = R.id.ivFlag;
            AppCompatTextView ivFlag = ViewBindings.findChildViewById(rootView, id);
            if (ivFlag == null) {
                break missingId;
            }

            id = R.id.iv_login_back;
            ImageView ivLoginBack = ViewBindings.findChildViewById(rootView, id);
            if (ivLoginBack == null) {
                break missingId;
            }

            id = R.id.maleLayout;
            LinearLayout maleLayout = ViewBindings.findChildViewById(rootView, id);
            if (maleLayout == null) {
                break missingId;
            }

            id = R.id.pagView;
            PAGImageView pagView = ViewBindings.findChildViewById(rootView, id);
            if (pagView == null) {
                break missingId;
            }

            id = R.id.tvFemale;
            TextView tvFemale = ViewBindings.findChildViewById(rootView, id);
            if (tvFemale == null) {
                break missingId;
            }

            id = R.id.tvMale;
            TextView tvMale = ViewBindings.findChildViewById(rootView, id);
            if (tvMale == null) {
                break missingId;
            }

            id = R.id.tvNext;
            TextView tvNext = ViewBindings.findChildViewById(rootView, id);
            if (tvNext == null) {
                break missingId;
            }

            id = R.id.tvSubTitle;
            TextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvSubTitle == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // Reached only after all 21 lookups return non-null. The cast throws a
            // ClassCastException if the layout's top element is not a ConstraintLayout.
            return new ActivitySelectGenderBinding((ConstraintLayout) rootView, btnRandomAvatar,
                    btnRandomName, countryLayout, editLayout, etCountry, etInviteCode, etNickName,
                    femaleLayout, inviteCodeLayout, ivAvatar, ivCamera, ivCountry, ivFlag,
                    ivLoginBack, maleLayout, pagView, tvFemale, tvMale, tvNext, tvSubTitle,
                    tvTitle);
        }
        // Turns the numeric id into its full resource name of the form package:type/entry, so the
        // message reads like "Missing required view with ID: com.chat.login:id/tvTitle".
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here, rather than returning null, means a caller never receives a binding with
        // some fields unset.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
