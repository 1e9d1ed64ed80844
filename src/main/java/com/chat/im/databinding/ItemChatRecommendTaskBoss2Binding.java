/*
 * Exposes a ConstraintLayout through the ViewBinding contract; callers assign the public,
 * non-final rootView field, and getRoot returns it unchanged.
 */
package com.chat.im.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ItemChatRecommendTaskBoss2Binding implements ViewBinding {
    public ConstraintLayout rootView;

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

}
