/*
 * Exposes a LinearLayout through the ViewBinding contract; callers assign the public rootView, and
 * getRoot returns it unchanged.
 */
package com.chat.im.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemChatLeftVoiceBinding implements ViewBinding {
    public LinearLayout rootView;

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

}
