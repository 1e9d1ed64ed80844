// Stand-in for PreviewLibrary (com.previewlibrary): the image loader the app registers for previews.
package com.previewlibrary.loader;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

public interface IZoomMediaLoader {
    void displayImage(@NonNull Fragment context, @NonNull String path, @NonNull MySimpleTarget simpleTarget);

    void onStop(@NonNull Fragment context);

    void clearMemory(@NonNull Context c);
}
