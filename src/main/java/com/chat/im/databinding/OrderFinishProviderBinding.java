/*
 * Wraps a RelativeLayout root; getRoot returns whatever was last assigned to the public rootView
 * field.
 */
package com.chat.im.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class OrderFinishProviderBinding implements ViewBinding {
    public RelativeLayout rootView;

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }
}
