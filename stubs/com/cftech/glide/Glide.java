// Stand-in for com.cftech.glide, a re-packaged copy of the Glide image loader: forwards to the real
// Glide (com.bumptech.glide) on the class path.
package com.cftech.glide;

import android.content.Context;

public final class Glide {
    private Glide() {
    }

    public static RequestManager with(Context context) {
        return new RequestManager(com.bumptech.glide.Glide.with(context));
    }
}
