/*
 * Exposes a RelativeLayout through the ViewBinding contract; callers assign the public rootView,
 * and getRoot returns it unchanged.
 */
package com.chat.im.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LayoutChatTextItemBinding implements ViewBinding {
    public RelativeLayout rootView;

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

}
