// Stand-in for PreviewLibrary (com.previewlibrary): receives the result of one preview image load.
package com.previewlibrary.loader;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public interface MySimpleTarget {
    void onResourceReady(Bitmap bitmap);

    void onLoadFailed(Drawable errorDrawable);

    void onLoadStarted();
}
