/*
 * Builds solid-color PaintDrawables with rounded corners from color strings, and fetches drawables
 * by resource id through ContextCompat.
 */
package com.chat.base.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;

import androidx.core.content.ContextCompat;

public class DrawableUtils {

    public static PaintDrawable createRoundedDrawable(String fillColor, int cornerRadius) {
        // Color.parseColor throws IllegalArgumentException for a string it can't parse, such as
        // one missing its leading '#'.
        PaintDrawable drawable = new PaintDrawable(Color.parseColor(fillColor));
        drawable.setCornerRadius(SizeUtils.dpToPx(cornerRadius));
        return drawable;
    }

    public static PaintDrawable createCornerRadiiDrawable(String fillColor, int... cornerRadii) {
        PaintDrawable drawable = new PaintDrawable(Color.parseColor(fillColor));
        // The eight floats are x/y pairs per corner, in the order top-left, top-right,
        // bottom-right, bottom-left. Both values of a pair get the same radius.
        float[] radii = new float[8];
        for (int i = 0; i < cornerRadii.length; i++) {
            // Only the first four values are used, and corners without a value stay 0. For
            // example, (8, 8) rounds only the top two corners.
            if (i == 4) {
                break;
            }
            radii[i * 2] = SizeUtils.dpToPx(cornerRadii[i]);
            radii[i * 2 + 1] = SizeUtils.dpToPx(cornerRadii[i]);
        }
        drawable.setCornerRadii(radii);
        return drawable;
    }

    public static Drawable getDrawable(Context context, int resourceId) {
        return ContextCompat.getDrawable(context, resourceId);
    }

    public static class StateListDrawableBuilder {

    }

    public static class ColorStateListBuilder {

    }

    public static class GradientDrawableBuilder {

    }
}
