package com.chat.base.listener;

import android.os.SystemClock;
import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * A click listener that drops a second click on the same view within {@link #MIN_CLICK_DELAY_TIME}
 * ms of the last accepted one; the static checks give the same judgement to other listeners.
 */
public abstract class NoDoubleClickListener implements View.OnClickListener {

    public static final int MIN_CLICK_DELAY_TIME = 500;

    private static final Map<View, Long> lastClickTimes = new WeakHashMap<>();

    public abstract void onNoDoubleClick(View v);

    @Override
    public void onClick(View v) {
        if (!isDoubleClick(v)) {
            onNoDoubleClick(v);
        }
    }

    /**
     * True when this view had an accepted click less than MIN_CLICK_DELAY_TIME ms ago; otherwise
     * the click is accepted and recorded.
     */
    public static synchronized boolean isDoubleClick(View view) {
        long now = SystemClock.elapsedRealtime();
        Long last = lastClickTimes.get(view);
        if (last != null && now - last < MIN_CLICK_DELAY_TIME) {
            return true;
        }
        lastClickTimes.put(view, now);
        return false;
    }

    public static boolean isFastDoubleClick(View view) {
        return isDoubleClick(view);
    }
}
