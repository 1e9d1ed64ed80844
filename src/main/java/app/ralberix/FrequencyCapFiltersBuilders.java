package app.ralberix;

import android.adservices.common.FrequencyCapFilters;

/**
 * Builder entry surface for AdServices data objects.
 */
public abstract class FrequencyCapFiltersBuilders {

    /** Creates a new {@link FrequencyCapFilters.Builder}. */
    public static FrequencyCapFilters.Builder newFrequencyCapFiltersBuilder() {
        // Each call returns a new builder, so callers never share builder state.
        return new FrequencyCapFilters.Builder();
    }
}
