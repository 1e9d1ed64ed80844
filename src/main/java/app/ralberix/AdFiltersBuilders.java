package app.ralberix;

import android.adservices.common.AdFilters;

/**
 * Builder entry surface for AdServices data objects.
 */
public abstract class AdFiltersBuilders {

    /** Creates a new {@link AdFilters.Builder}. */
    public static AdFilters.Builder newAdFiltersBuilder() {
        // A new builder per call, so separate callers never share builder state.
        return new AdFilters.Builder();
    }
}
