// Stand-in for XPopup (com.lxj.xpopup): the plain loading popup built by XPopup.Builder.asLoading: a
// dark rounded box with a spinning ProgressBar.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.util.XPopupUtils;

/**
 * Shows only a spinner, while XPopup's loading popup also shows a title text. This stub has no
 * setter for that text.
 */
public class LoadingPopupView extends CenterPopupView {
    private final FrameLayout box;

    public LoadingPopupView(@NonNull Context context) {
        super(context);
        int pad = XPopupUtils.dp2px(context, 20f);
        box = new FrameLayout(context);
        box.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.parseColor("#CC000000"));
        bg.setCornerRadius(XPopupUtils.dp2px(context, 8f));
        box.setBackground(bg);
        box.addView(new ProgressBar(context));
    }

    @Override
    protected void addInnerContent() {
        contentView = box;
        centerPopupContainer.addView(box, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }
}
