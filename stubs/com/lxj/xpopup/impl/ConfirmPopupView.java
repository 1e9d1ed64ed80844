// Stand-in for XPopup (com.lxj.xpopup): the plain confirm popup built by XPopup.Builder.asConfirm: a
// white card with a title, a content text and cancel/confirm buttons that call the listeners.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.util.XPopupUtils;

/**
 * Builds its card in code and takes only a context. XPopup's confirm popup inflates a layout,
 * which a caller can swap through a second constructor argument.
 */
public class ConfirmPopupView extends CenterPopupView {
    private final LinearLayout card;
    private final TextView titleTextView;
    private final TextView contentTextView;
    private final TextView cancelTextView;
    private final TextView confirmTextView;
    private OnConfirmListener confirmListener;
    private OnCancelListener cancelListener;

    public ConfirmPopupView(@NonNull Context context) {
        super(context);
        int pad = XPopupUtils.dp2px(context, 16f);
        card = new LinearLayout(context);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setPadding(pad, pad, pad, pad / 2);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(XPopupUtils.dp2px(context, 10f));
        card.setBackground(bg);
        card.setMinimumWidth(XPopupUtils.dp2px(context, 270f));

        titleTextView = new TextView(context);
        titleTextView.setTextSize(17f);
        titleTextView.setTextColor(Color.BLACK);
        titleTextView.setGravity(Gravity.CENTER);
        card.addView(titleTextView);

        contentTextView = new TextView(context);
        contentTextView.setTextSize(15f);
        contentTextView.setTextColor(Color.DKGRAY);
        contentTextView.setGravity(Gravity.CENTER);
        contentTextView.setPadding(0, pad / 2, 0, pad / 2);
        card.addView(contentTextView);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        cancelTextView = new TextView(context);
        confirmTextView = new TextView(context);
        // Default button labels come from the platform's cancel and OK strings, not from XPopup's
        // own string resources.
        cancelTextView.setText(android.R.string.cancel);
        confirmTextView.setText(android.R.string.ok);
        for (TextView button : new TextView[]{cancelTextView, confirmTextView}) {
            button.setTextSize(16f);
            button.setGravity(Gravity.CENTER);
            button.setPadding(0, pad / 2, 0, pad / 2);
            buttons.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        cancelTextView.setTextColor(Color.GRAY);
        confirmTextView.setTextColor(Color.parseColor("#FF007AFF"));
        card.addView(buttons);

        cancelTextView.setOnClickListener(v -> {
            if (cancelListener != null) cancelListener.onCancel();
            dismiss();
        });
        confirmTextView.setOnClickListener(v -> {
            if (confirmListener != null) confirmListener.onConfirm();
            if (popupInfo == null || popupInfo.autoDismiss) dismiss();
        });
    }

    /** Empty texts keep the defaults (no title, "Cancel", "OK"). */
    public ConfirmPopupView setTitleContent(CharSequence title, CharSequence content) {
        titleTextView.setText(title);
        titleTextView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        contentTextView.setText(content);
        contentTextView.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
        return this;
    }

    public ConfirmPopupView setCancelText(CharSequence text) {
        if (!TextUtils.isEmpty(text)) cancelTextView.setText(text);
        return this;
    }

    public ConfirmPopupView setConfirmText(CharSequence text) {
        if (!TextUtils.isEmpty(text)) confirmTextView.setText(text);
        return this;
    }

    public ConfirmPopupView setListener(OnConfirmListener confirmListener, OnCancelListener cancelListener) {
        this.confirmListener = confirmListener;
        this.cancelListener = cancelListener;
        return this;
    }

    public ConfirmPopupView hideCancel(boolean hide) {
        cancelTextView.setVisibility(hide ? View.GONE : View.VISIBLE);
        return this;
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    public TextView getContentTextView() {
        return contentTextView;
    }

    public TextView getConfirmTextView() {
        return confirmTextView;
    }

    @Override
    protected void addInnerContent() {
        contentView = card;
        centerPopupContainer.addView(card, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }
}
