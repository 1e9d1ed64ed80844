/*
 * Draws a filled sine wave that scrolls horizontally, filling either from the curve down to the
 * bottom edge or from the curve up to the top edge. A repeating ValueAnimator serves only as a
 * frame ticker: each update calls invalidate, and each onDraw moves phase by waveSpeed/100
 * radians, so the scroll rate follows the draw rate. Settings are read from styled attributes in
 * the constructor. The animator starts from the constructor or on attach when autoStart is set,
 * and it is cancelled on detach.
 */
package com.chat.im.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.blankj.utilcode.util.SizeUtils;
import com.chat.im.R;

public class WaveViewBySinCos extends View {

    public Paint paint;
    public Path path;
    public float phase;
    /**
     * Equals amplitude, so the curve spans 0 to 2 × amplitude pixels from its reference edge;
     * amplitude 20 gives y from 0 to 40.
     */
    public final int baseline;
    public int amplitude;
    public double frequency;
    public int waveColor = 0xaaffffff;
    public float waveSpeed = 3.0f;
    /**
     * Extra phase in units of π; 0.5 shifts the wave by a quarter period.
     */
    public double startPeriod;
    public ValueAnimator animator;
    public boolean autoStart;
    public int waveType;
    public int waveFillType;


    public WaveViewBySinCos(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
        baseline = amplitude;
        initPaint();
        initAnimator();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Radians per pixel: 2π divided by the width fits exactly one period across the view.
        frequency = Math.PI * 2 / getWidth();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoStart && animator != null && !animator.isStarted()) {
            animator.start();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }

    public final void initPaint() {
        path = new Path();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setColor(waveColor);
    }

    public final void initAnimator() {
        if (animator != null) {
            animator.cancel();
        }
        // Since this runs from the constructor before layout, getWidth is 0 here; the update
        // listener ignores the animated value and only uses the callbacks.
        animator = ValueAnimator.ofInt(0, getWidth());
        animator.setDuration(1000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                invalidate();
            }
        });
        if (autoStart) {
            animator.start();
        }
    }

    /**
     * Rebuilds the paint with the new color and recreates the animator, which cancels the old one
     * first.
     */
    public void setWaveColor(int waveColor) {
        this.waveColor = waveColor;
        initPaint();
        initAnimator();
    }

    public final void readAttributes(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.RadarWaveView);
        // Defaults are waveType 0, waveFillType 1 (fill below the curve), amplitude 10 dp, and
        // speed 3, which gives 0.03 rad per frame.
        waveType = a.getInt(R.styleable.RadarWaveView_waveType, 0);
        waveFillType = a.getInt(R.styleable.RadarWaveView_waveFillType, 1);
        amplitude = a.getDimensionPixelOffset(R.styleable.RadarWaveView_waveAmplitude, SizeUtils.dp2px(10));
        waveColor = a.getColor(R.styleable.RadarWaveView_waveColor, waveColor);
        waveSpeed = a.getFloat(R.styleable.RadarWaveView_im_waveSpeed, waveSpeed);
        startPeriod = a.getFloat(R.styleable.RadarWaveView_waveStartPeriod, 0);
        autoStart = a.getBoolean(R.styleable.RadarWaveView_waveStart, false);
        a.recycle();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Types 0 and 1 dispatch identically by fill type; any other value draws nothing.
        switch (waveType) {
            case 0:
                drawWaveFill(canvas);
                break;
            case 1:
                drawWaveFillAlt(canvas);
                break;
        }
    }

    public final void drawWaveFill(Canvas canvas) {
        switch (waveFillType){
            case 0:
                drawFillUp(canvas);
                break;
            case 1:
                drawFillDown(canvas);
                break;
        }
    }

    public final void drawFillDown(Canvas canvas) {

        phase -= waveSpeed / 100;

        path.reset();
        // The path starts at the top-left corner, so the left edge drops to the first curve point
        // and the closing corners at the bottom put the fill below the curve.
        path.moveTo(0, 0);
        float y;
        // The curve is sampled every 20 px; the last sample joins straight to the bottom-right
        // corner.
        for (float x = 0; x <= getWidth(); x += 20) {
            y = (float) (amplitude * Math.sin(x * frequency + phase + startPeriod * Math.PI) + baseline);
            path.lineTo(x, y);
        }
        path.lineTo(getWidth(), getHeight());
        path.lineTo(0, getHeight());

        path.close();

        canvas.drawPath(path, paint);
    }

    public final void drawFillUp(Canvas canvas) {
        phase -= waveSpeed / 100;//速度

        path.reset();
        path.moveTo(0, getHeight());
        float y;
        for (float x = 0; x <= getWidth(); x += 20) {
            y = (float) (amplitude * Math.sin(x * frequency + phase + startPeriod * Math.PI) + baseline);
            // Here y is measured up from the bottom edge, so the curve mirrors drawFillDown and
            // the fill reaches the top.
            path.lineTo(x, getHeight() - y);
        }
        path.lineTo(getWidth(), 0);
        path.lineTo(0, 0);

        path.close();

        canvas.drawPath(path, paint);
    }

    public final void drawWaveFillAlt(Canvas canvas) {
        switch (waveFillType){
            case 0:
                drawFillUp(canvas);
                break;
            case 1:
                drawFillDown(canvas);
                break;
        }
    }
}
