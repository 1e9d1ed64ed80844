/*
 * Creates a fresh ImageReader builder on each call for the given width and height.
 */
package app.media;

import android.media.ImageReader;

public abstract class ImageReaderFactory {
    public static ImageReader.Builder imageReaderBuilder(int width, int height) {
        return new ImageReader.Builder(width, height);
    }
}
