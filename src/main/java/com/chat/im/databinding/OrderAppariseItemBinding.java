/*
 * Exposes a single TextView as the binding root; getRoot returns the public rootView field as
 * assigned.
 */
package com.chat.im.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class OrderAppariseItemBinding implements ViewBinding {
    public TextView rootView;

    @NonNull
    @Override
    public TextView getRoot() {
        return rootView;
    }
}
