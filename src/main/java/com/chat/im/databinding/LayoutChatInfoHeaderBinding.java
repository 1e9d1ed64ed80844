/*
 * Exposes a ShapeConstraintLayout through the ViewBinding contract; callers assign the public
 * rootView field, and getRoot returns it unchanged.
 */
package com.chat.im.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.hjq.shape.layout.ShapeConstraintLayout;

public final class LayoutChatInfoHeaderBinding implements ViewBinding {
    public ShapeConstraintLayout rootView;

    @NonNull
    @Override
    public ShapeConstraintLayout getRoot() {
        return rootView;
    }

}
