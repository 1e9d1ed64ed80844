/*
 * A vertical LinearLayout that builds its own icon ImageView and title TextView in code and fills
 * them from XML attributes. Whenever the selected state changes, it repaints both the icon and the
 * text colour. Selection comes from outside, for example from BottomBarLayout calling setSelected.
 */
package com.chat.base.widget.tab;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chat.base.R;

/**
 * One tab of the bottom bar: an icon over a title; selected, it shows iconSelected and
 * textColorSelected (attrs iconNormal, iconSelected, iconWidth, iconHeight, itemText,
 * itemTextSize, textColorNormal, textColorSelected, itemMarginTop).
 */
public class BottomBarItem extends LinearLayout {

    private final ImageView iconView;
    private final TextView textView;
    private Drawable iconNormal;
    private Drawable iconSelected;
    /**
     * Defaults used when a colour attribute is missing, or when the item is built in code without
     * attributes.
     */
    private int textColorNormal = Color.GRAY;
    private int textColorSelected = Color.BLACK;

    public BottomBarItem(Context context) {
        this(context, null);
    }

    public BottomBarItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        iconView = new ImageView(context);
        textView = new TextView(context);
        int iconWidth = LayoutParams.WRAP_CONTENT;
        int iconHeight = LayoutParams.WRAP_CONTENT;
        int marginTop = 0;
        // Built from code without attributes, the item has no icons and no text, and it uses the
        // default colours.
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.BottomBarItem);
            iconNormal = ta.getDrawable(R.styleable.BottomBarItem_iconNormal);
            iconSelected = ta.getDrawable(R.styleable.BottomBarItem_iconSelected);
            iconWidth = ta.getDimensionPixelSize(R.styleable.BottomBarItem_iconWidth, iconWidth);
            iconHeight = ta.getDimensionPixelSize(R.styleable.BottomBarItem_iconHeight, iconHeight);
            marginTop = ta.getDimensionPixelSize(R.styleable.BottomBarItem_itemMarginTop, 0);
            textView.setText(ta.getText(R.styleable.BottomBarItem_itemText));
            // 0 means no size attribute, so the TextView keeps its own default size. The size is
            // set in raw pixels because getDimensionPixelSize has already converted it.
            int textSize = ta.getDimensionPixelSize(R.styleable.BottomBarItem_itemTextSize, 0);
            if (textSize > 0) textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            textColorNormal = ta.getColor(R.styleable.BottomBarItem_textColorNormal, textColorNormal);
            textColorSelected = ta.getColor(R.styleable.BottomBarItem_textColorSelected, textColorSelected);
            // Recycled once every value is read; the TypedArray must not be used after this.
            ta.recycle();
        }
        addView(iconView, new LayoutParams(iconWidth, iconHeight));
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.topMargin = marginTop;
        addView(textView, textParams);
        // Starts unselected, so the normal icon and colour show before any tab is chosen.
        showState(false);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        showState(selected);
    }

    private void showState(boolean selected) {
        // Without an iconSelected drawable, the normal icon stays when selected and only the text
        // colour changes.
        Drawable icon = selected && iconSelected != null ? iconSelected : iconNormal;
        iconView.setImageDrawable(icon);
        textView.setTextColor(selected ? textColorSelected : textColorNormal);
    }
}
