/*
 * Supplies drawables for HTML image tags by loading each source URL with Glide into an
 * AttachViewTarget tied to one TextView. It returns that target's URLDrawable at once, so text can
 * lay out before the image arrives. Targets are cached by source string, so repeated calls for the
 * same URL return the same drawable.
 */
package com.chat.base.bean.chatroom.gift.common;

import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chat.base.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 如果持有Activity Context，这个getter会造成内存泄漏
 */
public class URLImageGetter implements Html.ImageGetter {
    private TextView textView;
    private int width;
    private int height;
    private Map<String, AttachViewTarget<TextView, Drawable>> targetMap;

    public URLImageGetter(TextView textView, int width, int height) {
        this.textView = textView;
        this.width = width;
        this.height = height;
        targetMap = new HashMap<>();
    }

    @Override
    public Drawable getDrawable(String source) {
        AttachViewTarget<TextView, Drawable> target = targetMap.get(source);
        if (target == null) {
            target = new AttachViewTarget<>(width, height, textView);
            targetMap.put(source, target);
        }
        // A new Glide request starts on every call, even for a cached target. The same placeholder
        // image serves for both loading and error.
        Glide.with(textView.getContext())
                .load(source)
                .placeholder(R.drawable.img_placeholder)
                .error(R.drawable.img_placeholder)
                .into(target);
        return target.urlDrawable;
    }
}
