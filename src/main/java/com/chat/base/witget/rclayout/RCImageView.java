/*
 * An AppCompatImageView that rebuilds a clip path on each draw: a circle when round_as_circle is
 * set, otherwise a rounded rectangle with per-corner radii. onDraw clips the image content to that
 * path, and draw also clips the background when clip_background is set. The stroke is drawn along
 * the same path, inside the shape. The setters for the circle flag, stroke colour and stroke width
 * invalidate the view so the next draw applies them; corner radii are read only from attributes.
 */
package com.chat.base.witget.rclayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.chat.base.R;

/**
 * An ImageView clipped to rounded corners (each corner its own radius) or to a circle, with an
 * optional stroke along the edge (attrs: round_as_circle, round_corner[_*], stroke_color,
 * stroke_width, clip_background).
 */
public class RCImageView extends AppCompatImageView {

    /**
     * Eight values in the layout Path.addRoundRect expects: an x and a y radius per corner,
     * clockwise from the top left. setCorner sets each pair equal.
     */
    private final float[] radii = new float[8];
    private boolean roundAsCircle;
    private boolean clipBackground;
    private int strokeColor = 0xFFFFFFFF;
    private int strokeWidth;

    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RCImageView(Context context) {
        this(context, null);
    }

    public RCImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RCImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // With attrs null (built from code), every attribute falls back to its default: square
        // corners, no stroke and no background clipping.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RCImageView);
        roundAsCircle = ta.getBoolean(R.styleable.RCImageView_round_as_circle, false);
        clipBackground = ta.getBoolean(R.styleable.RCImageView_clip_background, false);
        strokeColor = ta.getColor(R.styleable.RCImageView_stroke_color, strokeColor);
        strokeWidth = ta.getDimensionPixelSize(R.styleable.RCImageView_stroke_width, 0);
        // round_corner is the fallback for any corner not set on its own, so round_corner 8dp with
        // round_corner_top_left 0 rounds every corner except the top left.
        int corner = ta.getDimensionPixelSize(R.styleable.RCImageView_round_corner, 0);
        setCorner(0, ta.getDimensionPixelSize(R.styleable.RCImageView_round_corner_top_left, corner));
        setCorner(1, ta.getDimensionPixelSize(R.styleable.RCImageView_round_corner_top_right, corner));
        setCorner(2, ta.getDimensionPixelSize(R.styleable.RCImageView_round_corner_bottom_right, corner));
        setCorner(3, ta.getDimensionPixelSize(R.styleable.RCImageView_round_corner_bottom_left, corner));
        ta.recycle();
        strokePaint.setStyle(Paint.Style.STROKE);
    }

    private void setCorner(int index, float radius) {
        radii[index * 2] = radius;
        radii[index * 2 + 1] = radius;
    }

    public void setRoundAsCircle(boolean roundAsCircle) {
        this.roundAsCircle = roundAsCircle;
        invalidate();
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        invalidate();
    }

    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
        invalidate();
    }

    private void updatePath() {
        clipPath.reset();
        // Rebuilt from the current size on every draw, so size changes need no separate handling.
        bounds.set(0, 0, getWidth(), getHeight());
        if (roundAsCircle) {
            // The radius is half the smaller side, centred in the view: a 200 x 120 view is
            // clipped to a circle of radius 60 in its middle.
            float r = Math.min(getWidth(), getHeight()) / 2f;
            clipPath.addCircle(getWidth() / 2f, getHeight() / 2f, r, Path.Direction.CW);
        } else {
            clipPath.addRoundRect(bounds, radii, Path.Direction.CW);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // draw paints the background as well as the content, so clipping here also cuts the
        // background to the shape; without this flag, only onDraw's clip applies, and it covers
        // the image alone.
        if (clipBackground) {
            updatePath();
            int save = canvas.save();
            canvas.clipPath(clipPath);
            super.draw(canvas);
            canvas.restoreToCount(save);
        } else {
            super.draw(canvas);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        updatePath();
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
        if (strokeWidth > 0) {
            // the stroke lies inside the edge: draw the path doubled width, clipped to the shape
            strokePaint.setColor(strokeColor);
            // A strokeWidth of 4 draws an 8 px line centred on the edge; the 4 px falling outside
            // the shape are clipped away.
            strokePaint.setStrokeWidth(strokeWidth * 2f);
            save = canvas.save();
            // The shape is clipped again because restoreToCount undid the first clip.
            canvas.clipPath(clipPath);
            canvas.drawPath(clipPath, strokePaint);
            canvas.restoreToCount(save);
        }
    }
}
