/*
 * Offers one static method, noop, that returns at once without doing anything.
 */
package app.media;

public abstract class MediaPlaceholders {
    public static void noop() {}
}
