// Stand-in for AutoSize (me.jessyan.autosize): screen adaptation by rewriting the display density so
// a design width fills the screen. Here the density is left as it is: checkAndInit only reads the
// screen size into AutoSizeConfig, and autoConvertDensity changes nothing.
package me.jessyan.autosize;

import android.app.Activity;
import android.app.Application;

public final class AutoSize {
    private AutoSize() {
    }

    public static void checkAndInit(Application application) {
        AutoSizeConfig.getInstance().init(application);
    }

    public static void autoConvertDensity(Activity activity, float sizeInDp, boolean isBaseOnWidth) {
    }
}
