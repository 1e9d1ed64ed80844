/*
 * Wraps a LinearLayout root; getRoot returns whatever the caller last stored in the public
 * rootView field.
 */
package com.chat.im.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class UserInfoLayoutBinding implements ViewBinding {
    public LinearLayout rootView;

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
