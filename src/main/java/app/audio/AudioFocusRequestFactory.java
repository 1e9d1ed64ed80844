/*
 * Creates a fresh AudioFocusRequest builder on each call for the given focus gain value.
 */
package app.audio;

import android.media.AudioFocusRequest;

public abstract class AudioFocusRequestFactory {
    public static AudioFocusRequest.Builder audioFocusBuilder(int focusGain) {
        return new AudioFocusRequest.Builder(focusGain);
    }
}
