/*
 * Header bar that inflates base_header into itself and binds its back icon, title, right text and
 * right icon. Tapping the back icon finishes the hosting activity. Setters return this so calls
 * can be chained, and getters expose the bound views for direct changes.
 */
package com.chat.base.witget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chat.base.R;

public class TitleBar extends RelativeLayout {
    private TextView titleText;
    public TextView rightText;
    private ImageView leftImage, rightImage;
    private LinearLayout titleBarLayout;

    public TitleBar(final Context context, AttributeSet attrs) {
        super(context, attrs);
        View view = LayoutInflater.from(context).inflate(R.layout.base_header, this);
        titleBarLayout = view.findViewById(R.id.title_bar_layout);
        leftImage = view.findViewById(R.id.iv_back);
        titleText = view.findViewById(R.id.tv_title);
        rightText = view.findViewById(R.id.tv_right);
        rightImage = view.findViewById(R.id.iv_right);

        // The cast requires the constructor's context to be an Activity; a tap with any other
        // context throws ClassCastException.
        leftImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) context).finish();
            }
        });
    }

    public ImageView getLeftImage() {
        return leftImage;
    }

    public ImageView getRightImage() {
        return rightImage;
    }

    public TextView getRightTextView() {
        return rightText;
    }

    public LinearLayout getTitleBarLayout() {
        return titleBarLayout;
    }

    public TextView getTitleTextView() {
        return titleText;
    }

    /**
     * The color must be a string Color.parseColor accepts, such as "#FF0000", or it throws
     * IllegalArgumentException; nothing happens when the layout has no title_bar_layout.
     */
    public void setBgColor(String color) {
        if (titleBarLayout != null) {
            titleBarLayout.setBackgroundColor(Color.parseColor(color));
        }
    }

    /**
     * Makes the right icon visible and sets its click handler; the picture itself comes from
     * setRightImageRes or the layout.
     */
    public TitleBar setRightImage(View.OnClickListener listener) {
        rightImage.setVisibility(VISIBLE);
        rightImage.setOnClickListener(listener);
        return this;
    }

    public TitleBar setRightImageRes(int imageRes) {
        rightImage.setImageResource(imageRes);
        rightImage.setVisibility(VISIBLE);
        return this;
    }

    /**
     * A null text leaves the right text's visibility, content and click handler untouched, and the
     * listener is ignored.
     */
    public TitleBar setRightText(CharSequence text, View.OnClickListener listener) {
        if (text != null) {
            rightText.setVisibility(VISIBLE);
            rightText.setText(text);
            rightText.setOnClickListener(listener);
        }
        return this;
    }

    public TitleBar setTitle(CharSequence text) {
        if (text != null) {
            titleText.setText(text);
        }
        return this;
    }

    public TitleBar setTitleColor(int color) {

        titleText.setTextColor(color);
        return this;
    }

    /**
     * Bold is only switched on, never off: passing false keeps an earlier fake-bold setting.
     */
    public TitleBar setTitle(CharSequence text, boolean isBold) {
        if (isBold)
            titleText.getPaint().setFakeBoldText(true);
        if (text != null) {
            titleText.setText(text);
        }
        return this;
    }
}
