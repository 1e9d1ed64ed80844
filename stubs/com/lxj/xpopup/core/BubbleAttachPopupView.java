// Stand-in for XPopup (com.lxj.xpopup): a bubble popup. Its content goes in bubbleContainer, drawn
// as a rounded bubble of the set colour with a small arrow pointing down (isShowUpToTarget()) or up.
// This stand-in has no target view to attach to, so the bubble is shown in the middle of the screen.
package com.lxj.xpopup.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

public class BubbleAttachPopupView extends BasePopupView {
    protected FrameLayout bubbleContainer;
    private final Paint bubblePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int bubbleRadius;
    private int arrowWidth;
    private int arrowHeight;
    private int arrowRadius;

    public BubbleAttachPopupView(@NonNull Context context) {
        super(context);
        bubblePaint.setColor(Color.WHITE);
        bubbleContainer = new FrameLayout(context) {
            private final Path path = new Path();
            private final RectF rect = new RectF();

            @Override
            protected void dispatchDraw(Canvas canvas) {
                boolean up = isShowUpToTarget();
                float w = getWidth();
                float h = getHeight();
                rect.set(0, up ? 0 : arrowHeight, w, up ? h - arrowHeight : h);
                path.reset();
                path.addRoundRect(rect, bubbleRadius, bubbleRadius, Path.Direction.CW);
                float cx = w / 2f;
                if (up) {
                    path.moveTo(cx - arrowWidth / 2f, rect.bottom);
                    path.lineTo(cx, h);
                    path.lineTo(cx + arrowWidth / 2f, rect.bottom);
                } else {
                    path.moveTo(cx - arrowWidth / 2f, rect.top);
                    path.lineTo(cx, 0);
                    path.lineTo(cx + arrowWidth / 2f, rect.top);
                }
                path.close();
                canvas.drawPath(path, bubblePaint);
                super.dispatchDraw(canvas);
            }
        };
        bubbleContainer.setWillNotDraw(false);
        bubbleContainer.setClickable(true);
        addView(bubbleContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        applyArrowPadding();
    }

    private void applyArrowPadding() {
        boolean up = isShowUpToTarget();
        bubbleContainer.setPadding(0, up ? 0 : arrowHeight, 0, up ? arrowHeight : 0);
        bubbleContainer.invalidate();
    }

    /** True shows the bubble above its target, with the arrow at the bottom. */
    protected boolean isShowUpToTarget() {
        // Fixed at false in this stub, so the arrow always sits on top and points up; XPopup picks
        // above or below from the room around the target view and the popup position that was set.
        return false;
    }

    public BubbleAttachPopupView setBubbleBgColor(int color) {
        bubblePaint.setColor(color);
        bubbleContainer.invalidate();
        return this;
    }

    public BubbleAttachPopupView setBubbleRadius(int radius) {
        bubbleRadius = radius;
        bubbleContainer.invalidate();
        return this;
    }

    public BubbleAttachPopupView setArrowWidth(int width) {
        arrowWidth = width;
        bubbleContainer.invalidate();
        return this;
    }

    public BubbleAttachPopupView setArrowHeight(int height) {
        arrowHeight = height;
        applyArrowPadding();
        return this;
    }

    /** Stored; the arrow tip is drawn sharp. */
    public BubbleAttachPopupView setArrowRadius(int radius) {
        arrowRadius = radius;
        return this;
    }

    @Override
    protected View getPopupContentView() {
        return bubbleContainer;
    }
}
