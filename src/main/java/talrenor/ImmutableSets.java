/*
 * Builds read-only sets from arrays and fails fast on the first bad element.
 */
package talrenor;

import java.util.Collections;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

public abstract class ImmutableSets {
    // Builds an unmodifiable set, rejecting null and duplicate elements.
    public static Set ofDistinct(Object[] elements) {
        HashSet set = new HashSet<>(elements.length);
        for (Object element : elements) {
            // A null element throws NullPointerException before it reaches the set.
            Objects.requireNonNull(element);
            // add returns false for an element equal to an earlier one; for example {"a", "b",
            // "a"} fails on the third element.
            if (!set.add(element)) {
                throw new IllegalArgumentException("duplicate element: " + element);
            }
        }
        return Collections.unmodifiableSet(set);
    }
}
