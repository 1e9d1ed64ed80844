// Stand-in for hjq ShapeView (com.hjq.shape): a TextView whose background and text colour are set
// through getShapeDrawableBuilder() and getTextColorBuilder().
package com.hjq.shape.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

import com.hjq.shape.builder.ShapeDrawableBuilder;
import com.hjq.shape.builder.TextColorBuilder;

public class ShapeTextView extends TextView {
    private final ShapeDrawableBuilder shapeDrawableBuilder = new ShapeDrawableBuilder(this);
    private final TextColorBuilder textColorBuilder = new TextColorBuilder(this);

    public ShapeTextView(Context context) {
        super(context);
    }

    public ShapeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShapeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ShapeDrawableBuilder getShapeDrawableBuilder() {
        return shapeDrawableBuilder;
    }

    public TextColorBuilder getTextColorBuilder() {
        return textColorBuilder;
    }

    /** Keeps a text gradient spanning the view's current size. */
    @Override
    protected void onDraw(Canvas canvas) {
        if (getPaint().getShader() != null) {
            getPaint().setShader(textColorBuilder.buildLinearGradient(getWidth(), getHeight()));
        }
        super.onDraw(canvas);
    }
}
