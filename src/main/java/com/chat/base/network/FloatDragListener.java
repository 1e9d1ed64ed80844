/*
 * Lets a finger drag a view around the screen and treats a short touch as a click. ACTION_DOWN
 * records the finger and view start positions, and each ACTION_MOVE moves the view by the finger's
 * travel, kept inside vertical and horizontal bounds. The view may sit in a WindowManager window,
 * in which case its layout params' x/y are moved, or be an ordinary child view, in which case
 * setX/setY are used. ACTION_UP calls performClick when the finger stayed within the touch slop.
 * Screen sizes come from FloatDebugView.context, which the constructor also reads.
 */
package com.chat.base.network;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;

import java.lang.ref.WeakReference;

public class FloatDragListener implements View.OnTouchListener {

    /**
     * Raw screen coordinates of the finger at ACTION_DOWN; every MOVE offsets the view by the
     * finger's distance from this point.
     */
    public float touchStartX;
    public float touchStartY;
    /**
     * View position at ACTION_DOWN, taken from the window params' x/y for a WindowManager window
     * and from getX/getY otherwise.
     */
    public float viewStartX;
    public float viewStartY;
    /**
     * A touch that moves less than this many pixels on both axes between DOWN and UP counts as a
     * tap.
     */
    public int touchSlop;
    public int topLimit; // 上限
    public int bottomLimit; // 底限
    /**
     * Held weakly, so this listener does not keep the Activity reachable; without it,
     * WindowManager moves fall back to requestLayout.
     */
    public WeakReference activityRef;

    public FloatDragListener() {
        super();
        ViewConfiguration viewConfiguration = ViewConfiguration.get(FloatDebugView.context);
        this.touchSlop = viewConfiguration.getScaledTouchSlop();
        this.topLimit = FloatDebugView.dp2px(32);
        this.bottomLimit = FloatDebugView.context.getResources().getDisplayMetrics().heightPixels - FloatDebugView.dp2px(55);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        int rawX = (int) motionEvent.getRawX();
        int rawY = (int) motionEvent.getRawY();

        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.viewStartX = layoutParams instanceof WindowManager.LayoutParams ? ((WindowManager.LayoutParams) layoutParams).x : view.getX();
                this.viewStartY = layoutParams instanceof WindowManager.LayoutParams ? ((WindowManager.LayoutParams) layoutParams).y : view.getY();
                this.touchStartY = motionEvent.getRawY();
                this.touchStartX = motionEvent.getRawX();
                break;
            case MotionEvent.ACTION_UP:
                // 手指释放时判断是否为拖动动作
                if (Math.abs((float) rawX - this.touchStartX) < this.touchSlop && Math.abs((float) rawY - this.touchStartY) < this.touchSlop) {
                    // 如果是一次点击，执行点击事件
                    view.performClick();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float rawX2 = motionEvent.getRawX();
                float rawY2 = motionEvent.getRawY();
                // Example: DOWN at raw (100,500) with the view at (20,300), then MOVE to
                // (130,450), gives newX 20+30=50 and newY 300-50=250, before clamping.
                int newX = (int) (viewStartX + (rawX2 - touchStartX)); // x 轴上的新位置
                int newY = (int) (viewStartY + (rawY2 - touchStartY)); // y 轴上的新位置
                // 限制 float 悬浮窗在 y 轴的滑动
                float maxY =  ((float) FloatDebugView.context.getResources().getDisplayMetrics().heightPixels) - ((float) view.getHeight()) - ((float) FloatDebugView.dp2px(55F));
                if (((float) newY) <= ((float) topLimit)) {
                    newY = topLimit;
                } else if (((float) newY) >= maxY) {
                    newY = (int) maxY;
                }

                // 限制 float 悬浮窗在 x 轴的滑动
                int mScreenWidth = FloatDebugView.getScreenWidth();
                // Keeps a dp2px(8) gap on both sides, using the measured width so the right edge
                // stays on screen.
                int maxX = mScreenWidth - FloatDebugView.dp2px(8F) - view.getMeasuredWidth();
                if (((float) newX) < ((float) FloatDebugView.dp2px(8f))) {
                    newX = FloatDebugView.dp2px(8f);
                } else if (newX > maxX) {
                    newX = maxX;
                }

                // 更新浮动窗口的位置参数
                if (layoutParams instanceof WindowManager.LayoutParams) {
                    ((WindowManager.LayoutParams) layoutParams).x = newX;
                    ((WindowManager.LayoutParams) layoutParams).y = newY;
                }else{
                    view.setX(newX);
                    view.setY(newY);
                }
                // 通知 WindowManager 更新视图
                if (activityRef != null && activityRef.get() != null && layoutParams instanceof WindowManager.LayoutParams) {
                    ((Activity) activityRef.get()).getWindowManager().updateViewLayout(view, layoutParams);
                }else{
                    view.requestLayout();
                }
                break;
        }
        // Every event is consumed, so the view's own click handling never runs; that is why a tap
        // on UP calls performClick itself.
        return true;
    }

    public void setActivityRef(WeakReference activityRef){
        this.activityRef = activityRef;
    }

}
