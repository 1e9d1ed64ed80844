/*
 * Each createBuilder call returns a fresh, unconfigured SurfaceControl.Builder for the caller to
 * set up.
 */
package surface;

import android.view.SurfaceControl;

public abstract class SurfaceBuilderFactory {
    public static SurfaceControl.Builder createBuilder() {
        return new SurfaceControl.Builder();
    }
}
