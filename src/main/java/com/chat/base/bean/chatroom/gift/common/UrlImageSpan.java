/*
 * Inline text span that shows a remote image uncropped. It loads the image lazily through Glide
 * into an AttachViewTarget that invalidates the host TextView as the load progresses. Drawing and
 * sizing both read the target's URLDrawable, so the placeholder and then the fetched image appear
 * in place. Apart from the missing circle crop, its centring and metric logic match
 * UrlImageHeadSpan.
 */
package com.chat.base.bean.chatroom.gift.common;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chat.base.R;

public class UrlImageSpan extends ImageSpan {
    private TextView textView;
    private String url;
    private AttachViewTarget<TextView, Drawable> drawableTarget;
    public UrlImageSpan(@NonNull TextView textView, int width, int height, String url) {
        super(textView.getContext(), R.drawable.img_placeholder);
        drawableTarget = new AttachViewTarget<>(width, height, textView);
        this.textView = textView;
        this.url = url;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        Drawable drawable = getDrawable();
        canvas.save();
        // Vertical centring: top 0, bottom 50 and a drawable whose bounds end at 30 give a shift
        // of (50-0-30)/2+0 = 10.
        int transY = (bottom - top - drawable.getBounds().bottom) / 2 + top;
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }

    @Override
    public Drawable getDrawable() {
        // A request is issued only while loading is false, that is before the first load or after
        // a failure or clear.
        if (!drawableTarget.loading) {
            Glide.with(textView.getContext())
                    .load(url)
                    .placeholder(R.drawable.img_placeholder)
                    .error(R.drawable.img_placeholder)
                    .into(drawableTarget);
        }
        return drawableTarget.urlDrawable;
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fontMetricsInt) {
        Drawable d = getDrawable();
        Rect rect = d.getBounds();

        if (fontMetricsInt != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int fontHeight = fmPaint.bottom - fmPaint.top;
            int drHeight = rect.bottom - rect.top;

            // With a 30px drawable and a 16px font height, ascent and top become -(15+4) = -19,
            // and descent and bottom become 15-4 = 11.
            int top = drHeight / 2 + fontHeight / 4;
            int bottom = drHeight / 2 - fontHeight / 4;

            fontMetricsInt.ascent = -top;
            fontMetricsInt.top = -top;
            fontMetricsInt.bottom = bottom;
            fontMetricsInt.descent = bottom;
        }
        // The span's width is the drawable's right bound.
        return rect.right;
    }
}
