/*
 * Draws a rounded horizontal progress bar with a blue gradient fill and the percentage text
 * centred below it. The constructor converts dp sizes to pixels once. onMeasure records the
 * measured width that onDraw scales by progress out of 100. setProgress stores the value and
 * invalidates the view, so each change redraws both the fill and the text.
 */
package com.chat.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.chat.app.R;

public class TextProgressBar extends View {
    public final Paint fillPaint;
    public final Paint textPaint;
    public final Context context;
    public final int minGap;
    public final int barHeight;
    public final float cornerRadius;
    public final int spacing;
    public final int topMargin;
    public final int trackColor = 0xFFE5E5E5;
    public final Paint progressPaint = new Paint();
    public final Paint backgroundPaint = new Paint();
    public final Paint strokePaint = new Paint();
    /**
     * 进度条当前进度（0~100）
     */
    public int progress;
    /**
     * 测量宽度
     */
    public int viewWidth;
    /**
     * 文本宽度
     */
    public int textWidth;
    /**
     * 文本高度
     */
    public float textHeight;
    /**
     * 测量高度减去顶部间距
     */
    public int extraHeight;

    public TextProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        minGap = dpToPx(context, 4);
        barHeight = dpToPx(context, 8);
        // Half the bar height in pixels, using integer division, so the bar ends are fully round;
        // at density 2, 16 / 2 gives 8 px.
        cornerRadius = dpToPx(context, 8) / 2;
        spacing = dpToPx(context, 6);
        topMargin = dpToPx(context, 5);
        fillPaint = new Paint();
        textPaint = new Paint();
        initPaints();
    }

    /**
     * Truncates the scaled size to an int instead of rounding it.
     */
    public static int spToPx(Context context, float sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                context.getResources().getDisplayMetrics());
    }

    /**
     * Adds 0.5 before truncating so the result rounds to the nearest pixel; 4 dp at density 2.625
     * is 10.5, plus 0.5 gives 11.
     */
    public static int dpToPx(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public final void initPaints() {
        // 背景画笔
        backgroundPaint.setColor(context.getResources().getColor(R.color.colorFFF2F2F2));
        backgroundPaint.setStrokeWidth(dpToPx(context, 1));
        backgroundPaint.setDither(true);
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setStyle(Paint.Style.FILL);

        // 渐进色画笔
        progressPaint.setStrokeWidth(dpToPx(context, 1));
        progressPaint.setAntiAlias(true);
        progressPaint.setDither(true);
        progressPaint.setStyle(Paint.Style.FILL);

        // 文本画笔
        int textSize = spToPx(context, 12);
        textPaint.setColor(context.getResources().getColor(R.color.colorFF666666));
        textPaint.setTextSize(textSize);
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTypeface(Typeface.DEFAULT);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The filled width is the progress share of the measured width; 45 on a 300 px view gives
        // 0.45 and 135 px.
        float progressFraction = progress / 100f;
        float progressWidth = viewWidth * progressFraction;
        // 绘制进度文字
        String progressText = progress + "%";
        // Text bounds are measured on every draw because the text changes with progress.
        Rect bounds = new Rect();
        textPaint.getTextBounds(progressText, 0, progressText.length(), bounds);
        textWidth = bounds.width();
        textHeight = bounds.height();
        // Text is centred on the middle of the view because textPaint aligns to CENTER. Its
        // baseline sits one topMargin below the bar plus the text height, for example 10 + 10 + 16
        // + textHeight px at density 2.
        canvas.drawText(progressText,
                viewWidth / 2,
                topMargin * 2 + barHeight + textHeight,
                textPaint);
        // 背景条
        RectF backgroundRect = new RectF(0, topMargin, viewWidth, topMargin + barHeight);
        canvas.drawRoundRect(backgroundRect, cornerRadius, cornerRadius, backgroundPaint);
        // 渐进色
        LinearGradient gradient = new LinearGradient(
                0,
                topMargin + cornerRadius,
                progressWidth,
                topMargin + cornerRadius,
                new int[]{0xFF2567FF, 0xFF30A4FF},
                null,
                Shader.TileMode.CLAMP
        );
        progressPaint.setShader(gradient);

        // The fill is drawn after the background so it covers the grey track from the left edge.
        RectF progressRect = new RectF(0, topMargin, progressWidth, topMargin + barHeight);
        canvas.drawRoundRect(progressRect, cornerRadius, cornerRadius, progressPaint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int totalHeight = getMeasuredHeight();
        // 宽度取布局宽度
        viewWidth = getMeasuredWidth();
        extraHeight = totalHeight - topMargin;
    }

    /**
     * Calls invalidate so the new value is drawn on the next frame.
     */
    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }
}
