/*
 * Placeholder view for empty states: a message, an image and an optional button inflated from
 * layout_common_empty. The text, image, button text and click action are also kept in fields, and
 * each setter records its value before applying it to the child views. Static factories and the
 * Builder all create a bare instance and then call these setters. setLinkMovement turns a range of
 * the message into a coloured, underlined, clickable link described by a LinkMovementConfig.
 */
package com.chat.base.witget;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chat.base.R;
import com.chat.base.listener.Callback;

public class EmptyView extends LinearLayout {
    TextView tvError;
    ImageView ivEmpty;
    Button btEmpty;
    String text;
    String buttonText;
    Runnable click;
    int imgRes;

    public EmptyView(Context context) {
        this(context, null);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Default parameters: full width and wrapped height. A parent that adds this view with its
        // own parameters replaces them.
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        inflate(context, R.layout.layout_common_empty, this);
        init();
    }


    private void init() {
        tvError = findViewById(R.id.tv_error);
        ivEmpty = findViewById(R.id.iv_empty);
        btEmpty = findViewById(R.id.bt_empty);

        // At this point the fields still hold their defaults (null or 0), so these calls apply
        // nothing. The button keeps the visibility set in the layout.
        setText(text);
        setImage(imgRes);
        setButtonText(buttonText);
        setClick(click);
    }

    public static EmptyView newInstance(Context context) {
        EmptyView emptyView = new EmptyView(context);
        emptyView.setText(StringUtils.getString(R.string.oh_this_empty));
        return emptyView;
    }

    /**
     * text must be non-null, because setText(CharSequence) calls toString on it. That overload
     * also installs LinkMovementMethod so spans inside the text can be tapped.
     */
    public static EmptyView newInstance(CharSequence text, Context context, int imgRes) {
        EmptyView emptyView = new EmptyView(context);
        emptyView.setText(text);
        emptyView.setImage(imgRes);
        return emptyView;
    }

    /**
     * widthDp and heightDp are converted to pixels and applied to the image before the text and
     * image are set.
     */
    public static EmptyView newInstance(CharSequence text, Context context, int imgRes, int widthDp, int heightDp) {
        EmptyView emptyView = new EmptyView(context);
        emptyView.setWidthHeight(widthDp, heightDp);
        emptyView.setText(text);
        emptyView.setImage(imgRes);
        return emptyView;
    }

    /**
     * config must be non-null, since setLinkMovement reads its fields before checking the text.
     */
    public static EmptyView newInstance(CharSequence text, Context context, int imgRes, LinkMovementConfig config) {
        EmptyView emptyView = new EmptyView(context);
        // The text is passed on as a plain String.
        emptyView.setLinkMovement(text == null ? null : text.toString(), config);
        emptyView.setImage(imgRes);
        return emptyView;
    }

    public void setWidthHeight(int width, int height) {
        ViewGroup.LayoutParams layoutParams = ivEmpty.getLayoutParams();
        layoutParams.width = SizeUtils.dp2px(width);
        layoutParams.height = SizeUtils.dp2px(height);
        ivEmpty.setLayoutParams(layoutParams);
    }

    /**
     * A call passing a String resolves to this overload, which uses setText(String) and installs
     * no movement method.
     */
    public static EmptyView newInstance(String text, Context context, int imgRes) {
        EmptyView emptyView = new EmptyView(context);
        emptyView.setText(text);
        emptyView.setImage(imgRes);
        return emptyView;
    }

    public ImageView getIvEmpty() {
        return ivEmpty;
    }

    public TextView getTvError() {
        return tvError;
    }

    public void setButtonTextColor(int color) {
        if (btEmpty != null) {
            btEmpty.setTextColor(color);
        }
    }

    /**
     * Only ever shows the button. Empty or null text leaves the current visibility and label
     * unchanged.
     */
    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
        if (!TextUtils.isEmpty(buttonText) && btEmpty != null) {
            btEmpty.setVisibility(VISIBLE);
            btEmpty.setText(buttonText);
        }
    }

    public void setButtonBackgroundResource(int resid) {
        if (btEmpty != null) {
            btEmpty.setBackgroundResource(resid);
        }
    }

    /**
     * The listener reads this.click when tapped, so a later setClick changes the action. Passing
     * null neither hides the button nor removes an existing listener.
     */
    public void setClick(Runnable runnable) {
        this.click = runnable;
        if (click != null && btEmpty != null) {
            btEmpty.setVisibility(VISIBLE);
            btEmpty.setOnClickListener(v -> {
                if (this.click != null) this.click.run();
            });
        }
    }

    /**
     * Null or empty text is stored but leaves the displayed message unchanged.
     */
    public void setText(String text) {
        this.text = text;
        if (tvError != null && !TextUtils.isEmpty(text)) {
            tvError.setText(text);
        }
    }

    public void setText(CharSequence text) {
        this.text = text.toString();
        //让他可以触发里面可滑动字符串的滑动事件
        tvError.setMovementMethod(LinkMovementMethod.getInstance());
        if (tvError != null && !TextUtils.isEmpty(text)) {
            tvError.setText(text);
        }
    }

    /**
     * Applies only when the cached text is non-empty. The string goes through Color.parseColor,
     * for example "#999999", which throws IllegalArgumentException on an unparseable value.
     */
    public void setTextColor(String textColor) {
        if (tvError != null && !TextUtils.isEmpty(text)) {
            tvError.setTextColor(Color.parseColor(textColor));
        }
    }

    public void setImage(int res) {
        this.imgRes = res;
        if (ivEmpty != null && res != 0) {
            ivEmpty.setImageResource(res);
        }
    }

    public void setLinkMovement(String text, LinkMovementConfig linkMovementConfig) {
        setText(text);
        LinkMovementConfig config = linkMovementConfig;
        // A negative or reversed range, a colour of 0, or empty text leaves the plain text set
        // above. end must not exceed the text length, or setSpan throws.
        if (config.start < 0 || config.end < 0 || config.end < config.start || config.color == 0 || text == null || TextUtils.isEmpty(text))
            return;
        // Example: for "No data, refresh" with start 9 and end 16, only "refresh" becomes the
        // coloured, underlined link.
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (config.linkCallback != null)
                    config.linkCallback.onResult(widget);
            }
        };
        // SPAN_EXCLUSIVE_INCLUSIVE: text inserted at the range end joins the span, but text
        // inserted at its start does not.
        builder.setSpan(clickableSpan, config.start, config.end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(config.color), config.start, config.end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        //设置该 字符串下的下划线
        builder.setSpan(new UnderlineSpan(), config.start, config.end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        //让他可以触发里面可滑动字符串的滑动事件
        tvError.setMovementMethod(LinkMovementMethod.getInstance());
        tvError.setText(builder);
    }

    public static class Builder {
        String text;
        Context context;
        int imgRes;
        Runnable click;
        String buttonText;

        public Builder(Context context) {
            this.context = context;
        }


        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        public Builder setImgRes(int imgRes) {
            this.imgRes = imgRes;
            return this;
        }

        public Builder setClick(Runnable click) {
            this.click = click;
            return this;
        }

        public Builder setButtonText(String buttonText) {
            this.buttonText = buttonText;
            return this;
        }

        /**
         * Settings are applied in order: image, text, button text, then click. A non-null click
         * shows the button even when no button text was given.
         */
        public EmptyView build() {
            EmptyView emptyView = new EmptyView(context);
            emptyView.setImage(imgRes);
            emptyView.setText(text);
            emptyView.setButtonText(buttonText);
            emptyView.setClick(click);
            return emptyView;
        }
    }

    /**
     * Describes one link: start is inclusive and end exclusive as character offsets, color is an
     * ARGB int where 0 disables the link, and linkCallback receives the tapped view.
     */
    public static class LinkMovementConfig {
        public int start;
        public int end;
        public int color;
        public Callback<Object> linkCallback;
    }
}
