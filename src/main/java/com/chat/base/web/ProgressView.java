/*
 * Draws a filled bar from the left edge across a percentage of the view's width, in a paint color
 * that starts red and can be changed with setColor. onSizeChanged stores the current size, and
 * onDraw reads it, so the bar only shows once the view has been laid out. setProgress stores the
 * percentage and invalidates the view, which schedules the redraw.
 */
package com.chat.base.web;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class ProgressView extends View {

    private int progress;
    private int mWidth;
    private int mHeight;
    private Paint mPaint; //画笔

    public ProgressView(Context context) {
        this(context, null);
    }

    public ProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public ProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mPaint = new Paint();
        mPaint.setDither(true); //设置防抖动
        mPaint.setAntiAlias(true); //设置抗锯齿
        mPaint.setStrokeWidth(8); //设置画笔宽度

        mPaint.setColor(Color.RED); //设置画笔颜色
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Multiplying before dividing keeps integer precision, for example progress 37 on a 300 px
        // width gives 11100 / 100 = 111 px; dividing first would give 0 * 300 = 0.
        canvas.drawRect(0,0,progress * mWidth / 100,mHeight,mPaint);
        super.onDraw(canvas);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Cached here because onDraw needs the measured size and has no other source for it.
        this.mWidth = w;
        this.mHeight = h;
        super.onSizeChanged(w, h, oldw, oldh);
    }

    public void setColor(int color){
        mPaint.setColor(color); //设置画笔颜色
    }

    public void setProgress(int progress){
        this.progress = progress;
        // Only invalidates, so the bar is repainted on the next frame rather than right away.
        invalidate();
    }
}
