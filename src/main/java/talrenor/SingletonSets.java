/*
 * Wraps one element in a read-only set through ofDistinct, so a null element throws
 * NullPointerException.
 */
package talrenor;

import java.util.Set;

public abstract class SingletonSets {

  public static Set singleton(Object element) {
    return ImmutableSets.ofDistinct(new Object[]{element});
  }
}
