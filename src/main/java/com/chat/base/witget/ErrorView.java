package com.chat.base.witget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.chat.base.R;

/**
 * 网络请求失败提示界面
 */
public class ErrorView extends LinearLayout {

    /**
     * tvError and iv_empty are looked up in the constructor and in onFinishInflate. While they are null, the setters
     * change nothing on screen, and setText only keeps the string in text.
     */
    TextView tvError;
    ImageView iv_empty;
    Runnable listenClick;
    String text;

    public ErrorView(Context context) {
        this(context, null);
    }

    public static ErrorView newInstance(Context context) {
        ErrorView errorView = new ErrorView(context);
        errorView.setText(StringUtils.getString(R.string.cannot_connect_network));
        return errorView;
    }

    public static ErrorView newInstance(String txt, Context context) {
        ErrorView errorView = new ErrorView(context);
        errorView.setText(txt);
        return errorView;
    }

    public ErrorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ErrorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Fills the parent so the centred message covers the whole area it stands in for.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        inflate(context, R.layout.layout_common_error, this);
        tvError = (TextView) findViewById(R.id.tv_error);
        iv_empty = (ImageView) findViewById(R.id.iv_empty);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        tvError = (TextView) findViewById(R.id.tv_error);
        iv_empty = (ImageView) findViewById(R.id.iv_empty);
    }

    public void setErrorImageView(int i) {
        if (iv_empty != null) {
            iv_empty.setImageResource(i);
        }
    }

    public ErrorView setListenClick(final Runnable run) {
        this.listenClick = run;
        // The whole view is the click target, and the listener calls run if it is not null.
        setOnClickListener(v -> { if (run != null) run.run(); });
        return this;
    }

    public void setText(String txt) {
        this.text = txt;
        if (tvError != null) {
            // A null or empty string leaves the layout's current text in place.
            if (!TextUtils.isEmpty(txt)) tvError.setText(txt);
        }
    }

}
