/*
 * Keeps loaded Typefaces in a static map keyed by the requested name, so each name reaches the
 * font resource once per process.
 */
package com.chat.base.util;

import android.content.Context;
import android.graphics.Typeface;

import androidx.core.content.res.ResourcesCompat;

import com.chat.base.R;

import java.util.HashMap;

public class FontCache {
    public static final HashMap typefaceCache = new HashMap();

    public static Typeface getTypeface(Context context, String typefaceName) {
        Typeface typeface = (Typeface) typefaceCache.get(typefaceName);

        if (typeface == null) {
            try {
                // On a miss the bundled R.font.dubai_medium resource is loaded and cached under
                // typefaceName.
                typeface = ResourcesCompat.getFont(context, R.font.dubai_medium);
            } catch (Exception e) {
                LogUtils.logError("FontCache", "Could not get typeface '" + typefaceName + "' because " + e.getMessage());
                // A failed load returns null and caches nothing, so the next call tries again.
                return null;
            }
            typefaceCache.put(typefaceName, typeface);
        }

        return typeface;
    }
}
