// Stand-in for hjq ShapeView (com.hjq.shape): builds a GradientDrawable (shape, corner radius,
// solid gradient colours and direction) and sets it as its view's background.
package com.hjq.shape.builder;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.hjq.shape.drawable.ShapeGradientOrientation;

/**
 * Builds only a GradientDrawable from shape, radius and an optional gradient; the library's
 * builder also handles solid and stroke colours and pressed or disabled states, which this stub
 * lacks.
 */
public class ShapeDrawableBuilder {
    private final View view;
    private int shape = GradientDrawable.RECTANGLE;
    private int radius;
    private int[] solidGradientColors;
    private int solidGradientOrientation = ShapeGradientOrientation.LEFT_TO_RIGHT;

    public ShapeDrawableBuilder(View view) {
        this.view = view;
    }

    /** A GradientDrawable shape: 0 rectangle, 1 oval, 2 line, 3 ring. */
    public ShapeDrawableBuilder setShape(int shape) {
        this.shape = shape;
        return this;
    }

    /** Corner radius in pixels. */
    public ShapeDrawableBuilder setRadius(int radius) {
        this.radius = radius;
        return this;
    }

    public ShapeDrawableBuilder setSolidGradientColors(int startColor, int centerColor, int endColor) {
        this.solidGradientColors = new int[]{startColor, centerColor, endColor};
        return this;
    }

    public ShapeDrawableBuilder setSolidGradientColors(int[] colors) {
        this.solidGradientColors = colors.clone();
        return this;
    }

    public ShapeDrawableBuilder setSolidGradientOrientation(int orientation) {
        this.solidGradientOrientation = orientation;
        return this;
    }

    public GradientDrawable buildBackgroundDrawable() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(shape);
        drawable.setCornerRadius(radius);
        if (solidGradientColors != null) {
            drawable.setOrientation(ShapeGradientOrientation.toOrientation(solidGradientOrientation));
            drawable.setColors(solidGradientColors);
        }
        return drawable;
    }

    public void intoBackground() {
        view.setBackground(buildBackgroundDrawable());
    }
}
