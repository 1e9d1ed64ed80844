/*
 * Each createTransaction call returns a new, empty SurfaceControl.Transaction for the caller to
 * fill.
 */
package surface;

import android.view.SurfaceControl;

public abstract class TransactionFactory {
    public static SurfaceControl.Transaction createTransaction() {
        return new SurfaceControl.Transaction();
    }
}
