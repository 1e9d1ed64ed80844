// Stand-in for zhpan IndicatorView (com.zhpan.indicator): draws one slider per page in a row, the
// current page's slider wider and in the checked colour; style 4 draws rounded bars, the others
// circles.
package com.zhpan.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.zhpan.indicator.option.IndicatorOptions;

/**
 * Unlike the zhpan library, whose setters write into mIndicatorOptions, this stub keeps the slider
 * settings in the view's own fields and reads only the page count from mIndicatorOptions.
 */
public class IndicatorView extends View {
    /** The style number for rounded-rectangle sliders. */
    private static final int ROUND_RECT = 4;

    public IndicatorOptions mIndicatorOptions = new IndicatorOptions();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int indicatorStyle;
    private int sliderGap;
    private int sliderHeight;
    private int normalSliderWidth;
    private int checkedSliderWidth;
    private int normalSliderColor = 0xFFCCCCCC;
    private int checkedSliderColor = 0xFF6C6D72;
    private int currentPosition;

    public IndicatorView(Context context) {
        super(context);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public IndicatorView setIndicatorStyle(int indicatorStyle) {
        this.indicatorStyle = indicatorStyle;
        return this;
    }

    public IndicatorView setSliderGap(int sliderGap) {
        this.sliderGap = sliderGap;
        return this;
    }

    public IndicatorView setSliderHeight(int sliderHeight) {
        this.sliderHeight = sliderHeight;
        return this;
    }

    public IndicatorView setSliderWidth(int normalSliderWidth, int checkedSliderWidth) {
        this.normalSliderWidth = normalSliderWidth;
        this.checkedSliderWidth = checkedSliderWidth;
        return this;
    }

    public IndicatorView setSliderColor(int normalColor, int checkedColor) {
        this.normalSliderColor = normalColor;
        this.checkedSliderColor = checkedColor;
        return this;
    }

    public void onPageSelected(int position) {
        currentPosition = position;
        invalidate();
    }

    /** Re-reads the page count from mIndicatorOptions. */
    public void notifyDataChanged() {
        if (currentPosition >= mIndicatorOptions.getPageSize()) currentPosition = 0;
        requestLayout();
        invalidate();
    }

    private int sliderHeightPx() {
        return indicatorStyle == ROUND_RECT ? sliderHeight : Math.max(normalSliderWidth, checkedSliderWidth);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int pages = mIndicatorOptions.getPageSize();
        int width = pages <= 0 ? 0 : (pages - 1) * (normalSliderWidth + sliderGap) + checkedSliderWidth;
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(sliderHeightPx() + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int pages = mIndicatorOptions.getPageSize();
        if (pages <= 0) return;
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float height = sliderHeightPx();
        for (int i = 0; i < pages; i++) {
            boolean checked = i == currentPosition;
            float width = checked ? checkedSliderWidth : normalSliderWidth;
            paint.setColor(checked ? checkedSliderColor : normalSliderColor);
            // This stub draws every style except 4 as circles, including the dash style (2), which
            // the zhpan library draws as rectangles.
            if (indicatorStyle == ROUND_RECT) {
                rect.set(left, top, left + width, top + height);
                canvas.drawRoundRect(rect, height / 2f, height / 2f, paint);
            } else {
                canvas.drawCircle(left + width / 2f, top + height / 2f, width / 2f, paint);
            }
            left += width + sliderGap;
        }
    }
}
