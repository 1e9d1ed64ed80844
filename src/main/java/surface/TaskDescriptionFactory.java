/*
 * Passes label, icon resource id and primary colour unchanged into a new
 * ActivityManager.TaskDescription per call.
 */
package surface;

import android.app.ActivityManager;

public abstract class TaskDescriptionFactory {
    public static ActivityManager.TaskDescription createTaskDescription(String label, int iconRes, int colorPrimary) {
        return new ActivityManager.TaskDescription(label, iconRes, colorPrimary);
    }
}
