/*
 * Draws a circular progress ring that starts at twelve o'clock and runs clockwise, with a round
 * dot at the start, a dot at the current end and a dot at the last reached end. Callers set the
 * values through public fields or setters and trigger a redraw themselves, except
 * setProgressNotInUiThread, which posts one. onDraw compares progress with lastProgress, so when
 * progress falls, the earlier, higher extent stays drawn underneath in hasColor.
 */
package com.chat.im.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CircleProgressView extends View {

    public CircleProgressView(Context context) {
        super(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public CircleProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * maxProgress is the float divisor in every sweep and angle calculation, so it must be
     * non-zero. For example, progress 450 with the default 900 gives a 180-degree arc.
     */
    public int maxProgress = 900;
    public int progress = 0;
    public final int strokeWidth = 5;
    /**
     * lastProgress changes only inside onDraw: it follows progress upward, but it is kept when
     * progress drops. That keeps the higher mark on screen.
     */
    public int lastProgress = 0;

    public final int initialProgress = 0;

    public int hasColor = 0;
    public int currentProgressColor = 0xFFFB7299;

    public int getMaxProgress() {
        return maxProgress;
    }

    public int getProgress() {
        return progress;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        final Paint progressPaint = this.progressPaint;
        final Paint hasPaint = this.hasPaint;
        RectF arcBounds = this.arcBounds;
        int width = getWidth();
        int height = getHeight();
        // A non-square view is drawn as a circle in its top-left square, using the shorter side
        // for both width and height.
        if (width != height) {
            int min = Math.min(width, height);
            width = min;
            height = min;
        }
        canvas.drawColor(Color.TRANSPARENT);
        progressPaint.setAntiAlias(true);
        // This first full-circle pass uses a transparent paint, so it leaves nothing visible. The
        // real colours are set only after it has been drawn.
        progressPaint.setColor(Color.TRANSPARENT);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setStyle(Paint.Style.STROKE);

        hasPaint.setAntiAlias(true);
        hasPaint.setColor(Color.TRANSPARENT);
        hasPaint.setStrokeWidth(strokeWidth);
        hasPaint.setStyle(Paint.Style.STROKE);

        // strokeWidth / 4 is integer division (5 / 4 = 1), so the arc box is inset 2 px on each
        // side to keep the stroke inside the view.
        arcBounds.left = strokeWidth / 4 + 1;     // Shift circle border (from outer left side)
        arcBounds.top = strokeWidth / 4 + 1;        // Shift circle border (from outer top side)
        arcBounds.right = width - strokeWidth / 4 - 1;     // Shift circle border (from outer right side)
        arcBounds.bottom = height - strokeWidth / 4 - 1;   // Shift circle border (from outer bottom side)
        canvas.drawArc(arcBounds, -90, 360, false, progressPaint);
        progressPaint.setColor(currentProgressColor);
        hasPaint.setColor(hasColor);
        // Add the virtual progress in case a new value of progress is lower then actual progress
        if ((initialProgress + lastProgress) <= initialProgress + progress) {
            canvas.drawArc(arcBounds, -90, (initialProgress + progress) / (float) maxProgress * 360, false, hasPaint);
            //回退同步
            lastProgress = progress;
        } else {
            canvas.drawArc(this.arcBounds, -90, (initialProgress + lastProgress) / (float) this.maxProgress * 360, false, hasPaint);
        }
        // The current-colour arc is drawn last, so it covers the hasColor arc from the top up to
        // the present progress.
        canvas.drawArc(this.arcBounds, -90, (initialProgress + progress) / (float) maxProgress * 360, false, progressPaint);

        // Draw circle in end of progress line
        canvas.save();
        // The origin moves to the circle's centre so the dots can be placed with plain cos/sin
        // offsets. realRadius reuses the same 2 px inset as the arc.
        canvas.translate(width / 2, height / 2);
        progressPaint.setColor(currentProgressColor);
        int realRadius = width / 2 - strokeWidth / 4 - 1;
        // The angle is shifted by -π/2 so that zero progress sits at the top. For example, 225 of
        // 900 gives angle 0, which puts the dot at (realRadius, 0), the three o'clock position.
        double endAngle = ((initialProgress + progress) * 1f / maxProgress) * Math.PI * 2 - Math.PI / 2;
        float endX = (float) (realRadius * Math.cos(endAngle));
        float endY = (float) (realRadius * Math.sin(endAngle));

        float endLastX = 0;
        float endLastY = 0;
        int oldEndAngle = initialProgress + lastProgress;
        double endLastAngle = (oldEndAngle * 1f / maxProgress) * Math.PI * 2 - Math.PI / 2;
        endLastX = (float) (realRadius * Math.cos(endLastAngle));
        endLastY = (float) (realRadius * Math.sin(endLastAngle));

        hasPaint.setStyle(Paint.Style.FILL);
        // The fill style is switched on both paints before the dots are drawn. Their radius is
        // strokeWidth / 2, which is 2 px after integer division.
        canvas.drawCircle(endLastX, endLastY, strokeWidth / 2, hasPaint);

        progressPaint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(endX, endY, strokeWidth / 2, progressPaint);

        // This dot marks the fixed start point at the top of the circle.
        canvas.drawCircle(0, -realRadius, strokeWidth / 2, progressPaint);
        canvas.restore();
    }

    public final RectF arcBounds = new RectF();

    public final Paint progressPaint = new Paint();
    public final Paint hasPaint = new Paint();

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
    }

    /**
     * setProgress only stores the value and does not call invalidate, so the caller has to trigger
     * the redraw.
     */
    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setColorCurtProgress(int color) {
        this.currentProgressColor = color;
    }

    public void setColorHas(int color) {
        this.hasColor = color;
    }

    /**
     * postInvalidate queues a redraw from any thread, unlike invalidate, which must be called on
     * the UI thread.
     */
    public void setProgressNotInUiThread(int progress) {
        this.progress = progress;
        this.postInvalidate();
    }
}
