/*
 * Stores a preferred color space in the given BitmapFactory options object, changing it in place;
 * passing null options throws NullPointerException.
 */
package app.image;

import android.graphics.BitmapFactory;
import android.graphics.ColorSpace;

public abstract class ColorSpaceSetter {
    public static void setPreferredColorSpace(BitmapFactory.Options options, ColorSpace inPreferredColorSpace) {
        options.inPreferredColorSpace = inPreferredColorSpace;
    }
}
