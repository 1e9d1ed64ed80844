// Stand-in for shizhefei ViewPagerIndicator (com.shizhefei.view): the colours between a start and an
// end colour, split into a number of steps.
package com.shizhefei.view.utils;

import android.graphics.Color;

public class ColorGradient {
    private final int startColor;
    private final int endColor;
    private final int steps;

    public ColorGradient(int startColor, int endColor, int steps) {
        this.startColor = startColor;
        this.endColor = endColor;
        this.steps = steps;
    }

    /** The colour at step (0 = start colour, steps = end colour). */
    public int getColor(int step) {
        float f = steps <= 0 ? 1f : Math.max(0f, Math.min(1f, step / (float) steps));
        return Color.argb(
                Math.round(Color.alpha(startColor) + (Color.alpha(endColor) - Color.alpha(startColor)) * f),
                Math.round(Color.red(startColor) + (Color.red(endColor) - Color.red(startColor)) * f),
                Math.round(Color.green(startColor) + (Color.green(endColor) - Color.green(startColor)) * f),
                Math.round(Color.blue(startColor) + (Color.blue(endColor) - Color.blue(startColor)) * f));
    }
}
