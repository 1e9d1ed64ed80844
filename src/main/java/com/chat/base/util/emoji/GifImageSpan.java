/*
 * Draws an animated GIF from the app assets inline in a TextView's text. Callers fill the public
 * fields (drawable, assetPath, width, height, textView) before the span is laid out. getSize and
 * draw both call getDrawable, which on first use starts an asynchronous Glide load and returns the
 * URLDrawable holder at once. When the GIF is ready it is placed inside that holder and the
 * TextView is invalidated, so the next draw pass paints the loaded frames.
 */
package com.chat.base.util.emoji;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cftech.glide.Glide;
import com.cftech.glide.load.DataSource;
import com.cftech.glide.load.engine.GlideException;
import com.cftech.glide.load.resource.gif.GifDrawable;
import com.cftech.glide.request.RequestListener;
import com.cftech.glide.request.target.CustomTarget;
import com.cftech.glide.request.target.Target;
import com.cftech.glide.request.transition.Transition;
import com.chat.base.R;
import com.chat.base.bean.chatroom.gift.common.URLDrawable;
import com.chat.base.util.LogSafe;

import java.io.IOException;
import java.io.InputStream;

/**
 * GIF图片ImageSpan类
 */
public class GifImageSpan extends ImageSpan {
    /**
     * Holder returned by getDrawable, with its inner drawable swapped in once the GIF loads; when
     * it is null, getSize falls back to the superclass and draw paints nothing.
     */
    public URLDrawable drawable;

    public String assetPath;

    public int width;//要显示的gif宽度
    public int height;//要显示的gif高度

    /**
     * Guards getDrawable so a load is started only while no other is in flight; every completion
     * path, including the catch, resets it to false.
     */
    public boolean loading;

    public TextView textView;

    /**
     * 获取要显示的drawable对象
     */
    @Override
    public Drawable getDrawable() {

        if (!this.loading) {
            this.loading = true;

            // Opening a missing asset path throws, and the catch clears loading so a later call
            // can try again.
            try {
                // 获取输入流
                InputStream in = textView.getContext().getAssets().open(this.assetPath);
                Glide.with(textView.getContext()).asGif()
                        .load(in)
                        .placeholder(R.drawable.img_placeholder)
                        .error(R.drawable.img_placeholder)
                        .listener(new RequestListener<GifDrawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                                LogSafe.logIfEnabled("GifImageSpan", () -> "GIF 加载失败" + (e != null ? e.getMessage() : ""));
                                closeQuietly(in);
                                loading = false;
                                if (textView != null) {
                                    textView.invalidate();
                                }
                                // Returning false lets Glide continue to its normal target
                                // handling.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                                resource.start();
                                LogSafe.logIfEnabled("GifImageSpan", () -> "GIF 加载成功");
                                closeQuietly(in);
                                if (drawable != null) {
                                    // The listener, not the target below, hands the GIF to the
                                    // holder; the target's onResourceReady is left empty.
                                    drawable.setDrawable(resource);
                                }
                                loading = false;
                                if (textView != null) {
                                    textView.invalidate();
                                }
                                return false;
                            }
                        }).into(new CustomTarget<GifDrawable>(width, height) {
                    @Override
                    public void onResourceReady(@NonNull GifDrawable resource, @Nullable Transition<? super GifDrawable> transition) {

                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                        // When Glide clears the request, the holder shows the placeholder it
                        // passes (possibly null) and the stream is closed.
                        closeQuietly(in);
                        if (drawable != null) {
                            drawable.setDrawable(placeholder);
                        }
                        loading = false;
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                this.loading = false;
            }

        }
        return this.drawable;
    }

    private static void closeQuietly(InputStream in) {
        try {
            in.close();
        } catch (IOException ignored) {
        }
    }

    /**
     * 指定要显示GIF的宽度和高度
     */
    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable drawable = getDrawable();
        if (drawable != null) {
            Rect rect = drawable.getBounds();
            if (fm != null) {
                Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
                // 获取当前文字的高度
                int fontHeight = fmPaint.bottom - fmPaint.top;
                // 计算图片显示时的高度
                int drHeight = rect.bottom - rect.top;
                // Splits the line box around the image, with a quarter of the font height setting
                // how far the image centre sits above the baseline. Example: a font height of 40
                // and an image height of 60 give centerY 10, top 20 and bottom 40, so ascent -40
                // and descent 20 make the line exactly 60 pixels tall.
                int centerY = fontHeight / 4;
                int halfDrHeight = drHeight / 2;
                int top = halfDrHeight - centerY;
                int bottom = halfDrHeight + centerY;
                fm.ascent = -bottom;
                fm.top = -bottom;
                fm.bottom = top;
                fm.descent = top;
            }
            // Width is the right edge of the bounds, which assumes the bounds start at x = 0.
            return rect.right;
        } else {
            return super.getSize(paint, text, start, end, fm);
        }
    }


    /**
     * 将GIF帧绘制到Canvas中
     */
    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end,
                     float x, int top, int y, int bottom, @NonNull Paint paint) {
        Drawable drawable = getDrawable();
        if (drawable != null) {
            Rect rect = drawable.getBounds();
            // Centres the image vertically in the line: with top 0, bottom 60 and an image 40
            // tall, transY is 10.
            int transY = top + (bottom - top - rect.bottom) / 2;
            canvas.save();
            canvas.translate(x, transY);
            drawable.draw(canvas);
            canvas.restore();
        }
    }

    /**
     * 初始化GifImageSpan
     */
    protected GifImageSpan() {
        // No bitmap is given to the superclass; getSize and draw are overridden to use the holder
        // drawable instead.
        super((Bitmap) null);
    }
}
