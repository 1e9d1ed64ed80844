/*
 * Text view that always renders in the DIN Alternate Bold typeface, fetched from FontCache by file
 * name. Each constructor calls init, so the font is set both when the view is created in code and
 * when it is inflated from a layout.
 */
package com.chat.base.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.chat.base.util.FontCache;

public class DinAlternateBoldTextView extends androidx.appcompat.widget.AppCompatTextView {
    public DinAlternateBoldTextView(Context context) {
        super(context);
        init(context);
    }

    /**
     * Runs after the superclass constructor, so this typeface replaces any typeface applied from
     * layout attributes.
     */
    private void init(Context context) {
        Typeface typeface = FontCache.getTypeface(context, "DINAlternateBold.ttf");
        setTypeface(typeface);
    }



    public DinAlternateBoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DinAlternateBoldTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }
}
