/*
 * A horizontal LinearLayout that gives each BottomBarItem child an equal share of the width. It
 * watches touch events without taking them, marking the item under the finger selected and the
 * others unselected. The children still receive the whole touch stream, so their own click
 * listeners run as usual.
 */
package com.chat.base.widget.tab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * The bottom tab bar: its BottomBarItem children share the width, and a tap selects that item
 * (the others are deselected) before the item's own click listener runs.
 */
public class BottomBarLayout extends LinearLayout {

    public BottomBarLayout(Context context) {
        this(context, null);
    }

    public BottomBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child instanceof BottomBarItem) {
            LayoutParams params = (LayoutParams) child.getLayoutParams();
            // Width 0 with weight 1 splits the bar's width evenly among the items; other children
            // keep their own layout params.
            params.width = 0;
            params.weight = 1;
            child.setLayoutParams(params);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(android.view.MotionEvent ev) {
        // Only the finger lift is checked, by comparing its x with each child's left and right
        // edges; the first BottomBarItem that contains it is selected.
        if (ev.getAction() == android.view.MotionEvent.ACTION_UP) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                boolean hit = ev.getX() >= child.getLeft() && ev.getX() < child.getRight();
                if (child instanceof BottomBarItem && hit) {
                    select(child);
                    break;
                }
            }
        }
        // Returning false means the event is never taken away from the child.
        return false;
    }

    private void select(View item) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof BottomBarItem) child.setSelected(child == item);
        }
    }
}
