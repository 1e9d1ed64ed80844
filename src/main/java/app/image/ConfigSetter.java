/*
 * Writes a bitmap config into the outConfig field of the given BitmapFactory options object.
 */
package app.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public abstract class ConfigSetter {
    public static void setOutConfig(BitmapFactory.Options options, Bitmap.Config outConfig) {
        options.outConfig = outConfig;
    }
}
