// Stand-in for hjq ShapeView (com.hjq.shape): sets a TextView's text colour to a gradient (a
// LinearGradient shader across the view, see ShapeTextView.onDraw) in the given direction.
package com.hjq.shape.builder;

import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.widget.TextView;

import com.hjq.shape.drawable.ShapeGradientOrientation;

public class TextColorBuilder {
    private final TextView textView;
    private int[] textGradientColors;
    private int textGradientOrientation = ShapeGradientOrientation.LEFT_TO_RIGHT;

    public TextColorBuilder(TextView textView) {
        this.textView = textView;
    }

    public TextColorBuilder setTextGradientColors(int startColor, int centerColor, int endColor) {
        this.textGradientColors = new int[]{startColor, centerColor, endColor};
        return this;
    }

    public TextColorBuilder setTextGradientOrientation(int orientation) {
        this.textGradientOrientation = orientation;
        return this;
    }

    /** The shader for a view of the given size, or null when no gradient is set. */
    public Shader buildLinearGradient(int width, int height) {
        if (textGradientColors == null) return null;
        if (textGradientOrientation == ShapeGradientOrientation.BOTTOM_LEFT_TO_TOP_RIGHT) {
            return new LinearGradient(0, height, width, 0, textGradientColors, null, Shader.TileMode.CLAMP);
        }
        return new LinearGradient(0, 0, width, 0, textGradientColors, null, Shader.TileMode.CLAMP);
    }

    public void intoTextColor() {
        textView.getPaint().setShader(buildLinearGradient(textView.getWidth(), textView.getHeight()));
        textView.invalidate();
    }
}
