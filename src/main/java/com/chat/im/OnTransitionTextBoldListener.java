/*
 * Styles a tab title while an indicator transitions: each call forces fake-bold text, takes a
 * color from the gradient at progress × 100, and sizes the text between the normal and selected
 * sizes. The caller sets the public fields; textSizeDelta is used as given.
 */
package com.chat.im;

import android.text.TextPaint;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.shizhefei.view.indicator.Indicator;
import com.shizhefei.view.utils.ColorGradient;

public class OnTransitionTextBoldListener implements Indicator.OnTransitionListener {
    public ColorGradient colorGradient;
    public float selectedTextSize;
    public boolean useRawPixels;
    public float normalTextSize;
    public float textSizeDelta;

    @Override
    public void onTransition(View view, int position, float progress) {
        TextView textView = asTextView(view, position);
        TextPaint paint = textView.getPaint();
        paint.setFakeBoldText(true);
        if (colorGradient != null) {
            // The cast truncates, so a progress of 0.999 picks index 99.
            textView.setTextColor(colorGradient.getColor((int) (progress * 100)));
        }
        // Both sizes must be positive. The size is normalTextSize + textSizeDelta × progress,
        // for example 14 + 4 × 0.5 = 16, in sp unless useRawPixels is set.
        if (selectedTextSize > 0 && normalTextSize > 0) {
            if (useRawPixels) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalTextSize + textSizeDelta * progress);
            } else {
                textView.setTextSize(normalTextSize + textSizeDelta * progress);
            }
        }
    }

    /**
     * A plain cast: a view that is not a TextView throws ClassCastException.
     */
    public TextView asTextView(View view, int position) {
        return (TextView) view;
    }
}
