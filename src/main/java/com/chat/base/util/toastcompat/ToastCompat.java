package com.chat.base.util.toastcompat;

import android.content.Context;
import android.widget.Toast;

/** Makes the Toast that ToastUtils then fills with its own view. */
public final class ToastCompat {

    private ToastCompat() {
    }

    public static Toast makeText(Context context, CharSequence text, int duration) {
        return Toast.makeText(context, text, duration);
    }
}
