/*
 * Each createCloseGuard call constructs and returns a fresh android.util.CloseGuard instance.
 */
package guard;

import android.util.CloseGuard;

public abstract class CloseGuardFactory {
    public static CloseGuard createCloseGuard() {
        return new CloseGuard();
    }
}
