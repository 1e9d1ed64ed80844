/*
 * A focusable PopupWindow with a transparent background and outside touches enabled, built only
 * through Builder. create inflates the layout without a parent and passes the view to the
 * listener. It then fixes each WRAP_CONTENT side to the view's measured size. The setters return
 * the builder for chaining, and each create call inflates a fresh view and makes a new window.
 */
package com.chat.base.witget.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A PopupWindow built from a layout: the builder inflates it, lets the caller set up its views and
 * sizes the window (a WRAP_CONTENT size becomes the measured size, so getWidth/getHeight are
 * real). Touching outside dismisses it.
 */
public class CommonPopupWindow extends PopupWindow {

    /** Sets up the inflated views. */
    public interface ViewInterface {
        void getChildView(View view, int layoutResId);
    }

    private CommonPopupWindow(View contentView, int width, int height) {
        // The true makes the window focusable, so it takes focus and key input while shown.
        super(contentView, width, height, true);
        // A non-null background together with setOutsideTouchable is what lets a tap outside
        // dismiss the window.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
    }

    public static class Builder {
        private final Context context;
        /**
         * 0 until setView is called; create needs a real layout id here.
         */
        private int layoutResId;
        private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        private ViewInterface listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setView(int layoutResId) {
            this.layoutResId = layoutResId;
            return this;
        }

        public Builder setWidthAndHeight(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder setViewOnclickListener(ViewInterface listener) {
            this.listener = listener;
            return this;
        }

        public CommonPopupWindow create() {
            View view = LayoutInflater.from(context).inflate(layoutResId, null, false);
            if (listener != null) {
                // The listener runs before measuring, so any text or visibility it sets counts
                // toward the measured size.
                listener.getChildView(view, layoutResId);
            }
            int w = width;
            int h = height;
            if (w == ViewGroup.LayoutParams.WRAP_CONTENT || h == ViewGroup.LayoutParams.WRAP_CONTENT) {
                // UNSPECIFIED lets the view take its natural size, with no limit from the screen
                // or a parent.
                int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                view.measure(spec, spec);
                // Only a WRAP_CONTENT side is replaced; a fixed or MATCH_PARENT side passes
                // through unchanged.
                if (w == ViewGroup.LayoutParams.WRAP_CONTENT) w = view.getMeasuredWidth();
                if (h == ViewGroup.LayoutParams.WRAP_CONTENT) h = view.getMeasuredHeight();
            }
            return new CommonPopupWindow(view, w, h);
        }
    }
}
