/*
 * Exposes a ConstraintLayout as the binding root; getRoot returns the value last assigned to the
 * public rootView field.
 */
package com.chat.im.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class TabViewMainBinding implements ViewBinding {
    public ConstraintLayout rootView;

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
