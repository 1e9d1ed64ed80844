/*
 * Inline text span that shows a remote image cropped to a circle. It loads the image lazily
 * through Glide into an AttachViewTarget bound to the host TextView. Both the span's size and its
 * drawing read the target's URLDrawable. The target invalidates the TextView as the load
 * progresses, so the span redraws with the fetched image. A new request is issued only while the
 * target is not marked loading.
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
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chat.base.R;

public class UrlImageHeadSpan extends ImageSpan {
    private TextView textView;
    private String url;
    private AttachViewTarget<TextView, Drawable> drawableTarget;
    public UrlImageHeadSpan(@NonNull TextView textView, int width, int height, String url) {
        // The resource passed to super is never shown, because getDrawable is overridden to return
        // the target's drawable.
        super(textView.getContext(), R.drawable.img_placeholder);
        drawableTarget = new AttachViewTarget<>(width, height, textView);
        this.textView = textView;
        this.url = url;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        Drawable drawable = getDrawable();
        canvas.save();
        // Centres the drawable vertically in the line. For example, top 0, bottom 60 and a
        // drawable whose bounds end at 40 give (60-0-40)/2+0 = 10.
        int transY = (bottom - top - drawable.getBounds().bottom) / 2 + top;
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }

    @Override
    public Drawable getDrawable() {
        // Starts a request when none has run, or the last one failed or was cleared. After a
        // success, loading stays true and no further request is made.
        if (!drawableTarget.loading) {
            Glide.with(textView.getContext())
                    .load(url)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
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

            // Sets the line metrics so the drawable sits centred on the text. With a 40px drawable
            // and a 20px font height, ascent and top become -(20+5) = -25, and descent and bottom
            // become 20-5 = 15.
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
