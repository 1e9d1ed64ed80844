/*
 * A centered XPopup dialog with an optional title and message and two buttons. The constructor
 * only stores the texts. addInnerContent inflates the binding and adds it centered in the popup
 * container, and onCreate then reads views from that binding, so it depends on that order. Either
 * button notifies the listener, if one is set, and then dismisses the popup.
 */
package com.chat.base.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ScreenUtils;
import com.chat.base.R;
import com.chat.base.databinding.ImCommentDialogBinding;
import com.lxj.xpopup.core.CenterPopupView;

public class ImCommentDialog extends CenterPopupView {
    TextView titleTV;
    TextView contentTv;
    TextView leftTv;
    TextView rightTv;

    private String mTitle;
    private String mContent;
    private String mLeftStr;
    private String mRightStr;


    public ImCommentDialog(@NonNull Context context) {
        super(context);
    }

    public ImCommentDialog(@NonNull Context context, String title, String content, String leftStr, String rightStr) {
        super(context);
        mTitle = title;
        mContent = content;
        mLeftStr = leftStr;
        mRightStr = rightStr;
    }

    private ImCommentDialogBinding mBinding;

    @Override
    public void addInnerContent() {
        // Inflating with attach set to false still lets the container generate layout params,
        // which the next lines cast to FrameLayout.LayoutParams; this assumes centerPopupContainer
        // produces that type.
        mBinding = ImCommentDialogBinding.inflate(LayoutInflater.from(getContext()), centerPopupContainer, false);
        contentView = mBinding.getRoot();
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) contentView.getLayoutParams();
        params.gravity = Gravity.CENTER;
        centerPopupContainer.addView(contentView, params);
    }

    @Override
    public int getMaxWidth() {
        // Width is capped at 81.3% of the screen; a 1080 px screen gives (int) 878.04 = 878.
        return (int) (ScreenUtils.getScreenWidth() * 0.813);
    }

    @Override
    public void onCreate() {
        titleTV = mBinding.textTitle;
        contentTv = mBinding.textContent;
        leftTv = mBinding.leftTv;
        rightTv = mBinding.rightTv;
        leftTv.setOnClickListener(this::onViewClicked);
        rightTv.setOnClickListener(this::onViewClicked);

        // A null or empty title hides the view with GONE, so it takes no space; the message
        // follows the same rule.
        if (!TextUtils.isEmpty(mTitle)) {
            titleTV.setText(mTitle);
            titleTV.setVisibility(View.VISIBLE);
        } else {
            titleTV.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(mContent)) {
            contentTv.setText(mContent);
            contentTv.setVisibility(View.VISIBLE);
        } else {
            contentTv.setVisibility(View.GONE);
        }

        // Empty button labels keep whatever text the layout defines.
        if (!TextUtils.isEmpty(mLeftStr)) {
            leftTv.setText(mLeftStr);
        }

        if (!TextUtils.isEmpty(mRightStr)) {
            rightTv.setText(mRightStr);
        }

    }

    /**
     * The listener runs before dismiss and is null-checked, so the popup still closes when none is
     * set.
     */
    public void onViewClicked(View v) {
        int viewId = v.getId();
        if (viewId == R.id.left_tv) {
            if (null != itemClickListener) itemClickListener.leftClick();
        } else if (viewId == R.id.right_tv) {
            if (null != itemClickListener) itemClickListener.rightClick();
        }
        dismiss();
    }


    public void setOnItemClickListener(OnItemClickListener clickListener) {
        this.itemClickListener = clickListener;
    }

    public interface OnItemClickListener {
        void leftClick();

        void rightClick();
    }

    /**
     * Package-private and null until setOnItemClickListener is called.
     */
    OnItemClickListener itemClickListener;


}
