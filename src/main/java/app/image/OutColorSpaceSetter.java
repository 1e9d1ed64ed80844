/*
 * Assigns a color space to the outColorSpace field of the supplied BitmapFactory options, changing
 * that object in place.
 */
package app.image;

import android.graphics.BitmapFactory;
import android.graphics.ColorSpace;

public abstract class OutColorSpaceSetter {
    public static void setOutColorSpace(BitmapFactory.Options options, ColorSpace outColorSpace) {
        options.outColorSpace = outColorSpace;
    }
}
