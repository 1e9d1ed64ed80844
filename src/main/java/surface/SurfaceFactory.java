/*
 * createSurface passes the given SurfaceControl to the Surface constructor, returning a new
 * Surface per call.
 */
package surface;

import android.view.Surface;
import android.view.SurfaceControl;

public abstract class SurfaceFactory {
    public static Surface createSurface(SurfaceControl sc) {
        return new Surface(sc);
    }
}
