/*
 * ImageSpan that draws its drawable vertically centred within the line and sets the line's font
 * metrics so the line is as tall as the drawable.
 */
package com.chat.base.witget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class CenterImageSpan extends ImageSpan {

    public CenterImageSpan(Drawable drawable) {
        super(drawable, ImageSpan.ALIGN_BOTTOM);
    }

    public CenterImageSpan(Context context, int resourceId) {
        super(context, resourceId);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        int drawableHeight = drawable.getBounds().bottom;

        canvas.save();
        // Centres the drawable in the line box: top 0, bottom 60 and a 40px drawable give a shift
        // of 10. bounds.bottom is taken as the height, so the bounds are expected to start at 0.
        int transY = (bottom - top - drawableHeight) / 2 + top;
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fontMetricsInt) {
        Drawable drawable = getDrawable();
        Rect rect = drawable.getBounds();
        if (fontMetricsInt != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            // 获取字体的高度
            int fontHeight = fmPaint.bottom - fmPaint.top;
            int drawableHeight = rect.bottom - rect.top;
            // 计算与上下边的距离
            int centerY = drawableHeight / 2;
            int top = centerY - fontHeight / 4;
            int bottom = centerY + fontHeight / 4;

            fontMetricsInt.ascent = -bottom;
            fontMetricsInt.top = -bottom;
            fontMetricsInt.bottom = top;
            fontMetricsInt.descent = top;

        }
        // The span's width is the drawable's right bound.
        return rect.right;
    }
}
