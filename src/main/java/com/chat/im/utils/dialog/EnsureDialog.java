/*
 * Confirmation dialog with a message line and two buttons whose taps go to an OnItemClickListener.
 * convertView binds the message each time the view is built and sends both button ids to
 * onButtonClick, which calls leftClick or rightClick; onButtonClick does not dismiss the dialog,
 * so closing is up to the listener.
 */
package com.chat.im.utils.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chat.base.dialog.FixNiceDialog;
import com.chat.im.R;
import com.othershe.nicedialog.BaseNiceDialog;
import com.othershe.nicedialog.ViewHolder;

public class EnsureDialog extends FixNiceDialog {

    public TextView messageTv;
    public OnItemClickListener listener;
    public String message;

    @Override
    public void convertView(ViewHolder holder, BaseNiceDialog dialog) {
        super.convertView(holder, dialog);

        messageTv = holder.getView(R.id.message_tv);

        holder.setOnClickListener(R.id.left_tv, this::onButtonClick);
        holder.setOnClickListener(R.id.right_tv, this::onButtonClick);

        // The message must be set before the view is built; a null or empty one leaves the
        // layout's own text in place.
        if (!TextUtils.isEmpty(message)) {
            messageTv.setText(message);
        }
    }

    public void onButtonClick(View v) {
        if (v.getId() == R.id.left_tv) {
            if (listener != null) {
                listener.leftClick();
            }
        }else if (v.getId() == R.id.right_tv) {
            if (listener != null) {
                listener.rightClick();
            }
        }
    }

    @Override
    public int intLayoutId() {
        return R.layout.ensure_dialog_view;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void leftClick();

        void rightClick();
    }
}
