// Stand-in for hjq ShapeView (com.hjq.shape): the gradient directions callers pass to the shape and
// text-colour builders (int values; 0 is left to right).
package com.hjq.shape.drawable;

import android.graphics.drawable.GradientDrawable;

public final class ShapeGradientOrientation {
    public static final int LEFT_TO_RIGHT = 0;
    public static final int BOTTOM_LEFT_TO_TOP_RIGHT = 1;

    private ShapeGradientOrientation() {
    }

    /** The GradientDrawable orientation for a value above; unknown values go left to right. */
    public static GradientDrawable.Orientation toOrientation(int orientation) {
        return orientation == BOTTOM_LEFT_TO_TOP_RIGHT
                ? GradientDrawable.Orientation.BL_TR : GradientDrawable.Orientation.LEFT_RIGHT;
    }
}
