/*
 * Exposes a ShapeLinearLayout through the ViewBinding contract; callers assign the public rootView
 * field, and getRoot returns it unchanged.
 */
package com.chat.im.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import cn.weldalia.www.shapeview.ShapeLinearLayout;

public final class ItemChatSysWarningBinding implements ViewBinding {
    public ShapeLinearLayout rootView;

    @NonNull
    @Override
    public ShapeLinearLayout getRoot() {
        return rootView;
    }

}
