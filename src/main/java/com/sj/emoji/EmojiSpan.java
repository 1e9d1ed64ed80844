package com.sj.emoji;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.DynamicDrawableSpan;

/**
 * Draws an emoji drawable in place of its text, at the size of the drawable's bounds (which the
 * caller sets to the font height), centred on the middle of the text line.
 */
public class EmojiSpan extends DynamicDrawableSpan {

  private final Drawable drawable;

  public EmojiSpan(Drawable drawable) {
    super(ALIGN_BASELINE);
    this.drawable = drawable;
  }

  @Override public Drawable getDrawable() {
    return drawable;
  }

  @Override public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
    Rect rect = drawable.getBounds();
    if (fm != null) {
      // Widen the line only when the emoji is taller than the font.
      Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
      int centerY = (fontMetrics.ascent + fontMetrics.descent) / 2;
      int half = rect.height() / 2;
      fm.ascent = Math.min(fontMetrics.ascent, centerY - half);
      fm.descent = Math.max(fontMetrics.descent, centerY + half);
      fm.top = Math.min(fontMetrics.top, fm.ascent);
      fm.bottom = Math.max(fontMetrics.bottom, fm.descent);
    }
    return rect.right;
  }

  @Override public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                             int bottom, Paint paint) {
    Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
    // y is the baseline; the emoji's centre goes to the middle of ascent..descent.
    int transY = y + (fontMetrics.ascent + fontMetrics.descent) / 2 - drawable.getBounds().height() / 2;
    canvas.save();
    canvas.translate(x, transY);
    drawable.draw(canvas);
    canvas.restore();
  }
}
