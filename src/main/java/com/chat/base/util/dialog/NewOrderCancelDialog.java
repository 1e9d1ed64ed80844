/*
 * Shows a two-button dialog with an optional title and message, built from the
 * dialog_new_order_cancel layout. Callers set the text fields and the listener, then show the
 * dialog. convertView binds the views and applies the text, and taps on either button go through
 * onClick to the listener's leftClick or rightClick.
 */
package com.chat.base.util.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chat.base.R;
import com.chat.base.dialog.FixNiceDialog;
import com.othershe.nicedialog.BaseNiceDialog;
import com.othershe.nicedialog.ViewHolder;

public class NewOrderCancelDialog extends FixNiceDialog {
    public TextView titleView, contentView, leftView, rightView;
    /**
     * These are read only inside convertView, so they must be assigned before the dialog view is
     * built; null or empty hides the matching view.
     */
    public String titleText, contentText;
    /**
     * Null or empty keeps whatever button text the layout defines rather than clearing it.
     */
    public String leftText, rightText;

    @Override
    public int intLayoutId() {
        return R.layout.dialog_new_order_cancel;
    }

    @Override
    public void convertView(ViewHolder holder, BaseNiceDialog dialog) {
        titleView = holder.getView(R.id.text_title);
        contentView = holder.getView(R.id.text_content);
        leftView = holder.getView(R.id.left_tv);
        rightView = holder.getView(R.id.right_tv);
        leftView.setOnClickListener(this::onClick);
        rightView.setOnClickListener(this::onClick);
        if (!TextUtils.isEmpty(titleText)) {
            titleView.setText(titleText);
            titleView.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(contentText)) {
            contentView.setText(contentText);
            contentView.setVisibility(View.VISIBLE);
        } else {
            contentView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(leftText)) {
            leftView.setText(leftText);
        }
        if (!TextUtils.isEmpty(rightText)) {
            rightView.setText(rightText);
        }

    }
    /**
     * Dispatches on view id; a tap with no listener set does nothing, so the listener may be
     * attached at any point before the click.
     */
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.left_tv) {
            if (itemClickListener != null) {
                itemClickListener.leftClick();
            }
        } else if (i == R.id.right_tv) {
            if (itemClickListener != null) {
                itemClickListener.rightClick();
            }
        }
    }

    public OnItemClickListener itemClickListener;

    public void setOnItemClickListener(OnItemClickListener mItemClickListener) {
        this.itemClickListener = mItemClickListener;
    }

    public interface OnItemClickListener {
        void leftClick();
        void rightClick();
    }
}
