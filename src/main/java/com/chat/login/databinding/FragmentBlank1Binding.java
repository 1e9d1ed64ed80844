/*
 * Exposes a FrameLayout root that callers assign directly; getRoot returns null until it is set.
 */
package com.chat.login.databinding;

import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

public final class FragmentBlank1Binding implements ViewBinding {
    public FrameLayout rootView;

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }
}
