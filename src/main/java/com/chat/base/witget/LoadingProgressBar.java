/*
 * A Dialog whose layout is built entirely in code. A vertical box holds a ProgressBar and a
 * message line that is hidden by default, on a translucent black rounded background. The window
 * has no title, no background and no dimming. Repeated loadingShow calls only update the text, and
 * loadingHide on a hidden dialog does nothing.
 */
package com.chat.base.witget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The loading dialog: a spinner on a dark rounded box, with an optional message; not cancelable
 * by touching outside.
 */
public class LoadingProgressBar extends Dialog {

    private final TextView messageView;
    /**
     * Kept so loadingShow can skip showing when the context is an activity that is finishing or
     * destroyed.
     */
    private final Context owner;

    public LoadingProgressBar(Context context) {
        super(context);
        owner = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (20 * density);

        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        // The alpha byte 0xB3 makes the black box about 70 % opaque.
        background.setColor(0xB3000000);
        background.setCornerRadius(8 * density);
        box.setBackground(background);

        box.addView(new ProgressBar(context));
        messageView = new TextView(context);
        messageView.setTextColor(Color.WHITE);
        messageView.setGravity(Gravity.CENTER);
        messageView.setPadding(0, (int) (10 * density), 0, 0);
        messageView.setVisibility(View.GONE);
        box.addView(messageView);

        setContentView(box);
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        if (window != null) {
            // A transparent window background and zero dim leave only the rounded box visible,
            // with the screen behind it unchanged.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setDimAmount(0f);
        }
    }

    public void loadingShow() {
        loadingShow(null);
    }

    /** Shows the dialog with the message (none when empty); nothing when the activity is gone. */
    public void loadingShow(String msg) {
        // Null or empty text hides the message line, so loadingShow() with no argument shows the
        // spinner alone.
        messageView.setText(msg);
        messageView.setVisibility(TextUtils.isEmpty(msg) ? View.GONE : View.VISIBLE);
        if (owner instanceof Activity && (((Activity) owner).isFinishing() || ((Activity) owner).isDestroyed())) {
            return;
        }
        // This check keeps a second call from showing the dialog again while it is already up.
        if (!isShowing()) {
            show();
        }
    }

    public void loadingHide() {
        if (isShowing()) {
            dismiss();
        }
    }
}
