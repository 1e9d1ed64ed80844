package app.ralberix;

import android.adservices.common.AdData;

/**
 * Builder entry surface for AdServices data objects.
 */
public abstract class AdDataBuilders {

    /** Creates a new {@link AdData.Builder}. */
    public static AdData.Builder newAdDataBuilder() {
        // A new builder per call, so separate callers never share builder state.
        return new AdData.Builder();
    }
}
