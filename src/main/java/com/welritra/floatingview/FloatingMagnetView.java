/*
 * Moves a floating container with the finger and snaps it horizontally to the nearer side of its
 * parent when the finger lifts. On a down, onTouchEvent stores the finger's screen position and
 * the view's own position. Each move then sets the view to that start position plus the finger's
 * offset, once the offset passes the touch slop. On an up, a drag ends in moveToEdge and a press
 * without a drag ends in performClick. A cancel during a drag also snaps. The drag fields belong
 * to a single gesture and are reset by each down.
 */
package com.welritra.floatingview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * A floating container the user can drag with a finger; on release it slides to the nearer side
 * edge (left or right) of its parent. A press without a drag counts as a click.
 */
public class FloatingMagnetView extends FrameLayout {

    /**
     * Length of the edge slide in milliseconds, as animate().setDuration expects.
     */
    private static final long MOVE_TO_EDGE_DURATION = 300L;

    /**
     * Distance in pixels the finger may travel before a press becomes a drag, scaled for this
     * context's screen density.
     */
    private final int touchSlop;
    /**
     * Screen coordinates are used because they do not shift when the view moves under the finger,
     * so the offset from the down stays correct.
     */
    private float downRawX;
    private float downRawY;
    /**
     * The view's position at the down; each move sets an absolute position from it instead of
     * adding up small steps.
     */
    private float downX;
    private float downY;
    /**
     * Once set, this stays true until up or cancel, so small movements after the slop is crossed
     * still move the view.
     */
    private boolean dragging;

    public FloatingMagnetView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setClickable(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Stops a running edge slide, so the slide does not fight the new drag and getX
                // below reads where the view actually is.
                animate().cancel();
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                downX = getX();
                downY = getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downRawX;
                float dy = event.getRawY() - downRawY;
                // Example: with a touch slop of 24, dx 10 and dy 30 start a drag because dy alone
                // exceeds the slop.
                if (!dragging && (Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop)) {
                    dragging = true;
                }
                if (dragging) {
                    // Only y is clamped; any horizontal overshoot is corrected when moveToEdge
                    // runs on release.
                    setX(downX + dx);
                    setY(clampY(downY + dy));
                }
                break;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    moveToEdge();
                } else {
                    // The view was made clickable in the constructor, so this fires its click
                    // listener.
                    performClick();
                }
                dragging = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    moveToEdge();
                }
                dragging = false;
                break;
            default:
                break;
        }
        // The view consumes every non-null event, which it must do for the down if it is to
        // receive the moves and the up that follow.
        return true;
    }

    /**
     * True when the view's centre is in the left half of its parent.
     */
    public boolean isNearestLeft() {
        // Example: parent 1080 wide, view 200 wide at x 500: the centre is 600, which is not below
        // 540, so the view goes right.
        return getX() + getWidth() / 2f < getParentWidth() / 2f;
    }

    /**
     * Slides the view to the nearer side edge of its parent.
     */
    public void moveToEdge() {
        // Example for the right edge: 1080 - 200 = 880. Only x is animated, so the vertical
        // position is kept.
        float targetX = isNearestLeft() ? 0f : getParentWidth() - getWidth();
        animate().x(targetX).setDuration(MOVE_TO_EDGE_DURATION).start();
    }

    /**
     * Keeps y in 0..parentHeight-height. If the view is taller than its parent, maxY is negative
     * and the final max gives 0.
     */
    private float clampY(float y) {
        int parentHeight = getParentHeight();
        float maxY = parentHeight - getHeight();
        if (y > maxY) {
            y = maxY;
        }
        return Math.max(y, 0f);
    }

    /**
     * When there is no parent View (detached, or the parent is not a View), the screen width
     * stands in.
     */
    private int getParentWidth() {
        if (getParent() instanceof View) {
            return ((View) getParent()).getWidth();
        }
        return getResources().getDisplayMetrics().widthPixels;
    }

    private int getParentHeight() {
        if (getParent() instanceof View) {
            return ((View) getParent()).getHeight();
        }
        return getResources().getDisplayMetrics().heightPixels;
    }
}
