package app.ralberix;

import android.adservices.common.KeyedFrequencyCap;

import java.time.Duration;

/**
 * Builder entry surface for AdServices data objects.
 */
public abstract class KeyedFrequencyCapBuilders {

    /** Creates a new {@link KeyedFrequencyCap.Builder}. */
    public static KeyedFrequencyCap.Builder newKeyedFrequencyCapBuilder(
            int adCounterKey, int maxCount, Duration interval) {
        // Arguments pass through unchanged in order; any validation is the builder constructor's
        // own.
        return new KeyedFrequencyCap.Builder(adCounterKey, maxCount, interval);
    }
}
