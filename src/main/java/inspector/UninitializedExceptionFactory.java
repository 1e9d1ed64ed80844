/*
 * Each call builds a new InspectionCompanion.UninitializedPropertyMapException and returns it
 * unthrown; throwing is left to the caller.
 */
package inspector;

import android.view.inspector.InspectionCompanion;

public abstract class UninitializedExceptionFactory {
    public static InspectionCompanion.UninitializedPropertyMapException createUninitializedPropertyMapException() {
        return new InspectionCompanion.UninitializedPropertyMapException();
    }
}
