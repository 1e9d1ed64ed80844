/*
 * Confirmation dialog that asks the user to confirm cancelling a following status. It inserts
 * statusText into a formatted message and forwards Sure or Cancel to an OnItemClickListener. The
 * dialog dismisses itself before the chosen listener method runs.
 */
package com.chat.im.view;

import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.chat.base.dialog.FixNiceDialog;
import com.chat.im.R;
import com.othershe.nicedialog.BaseNiceDialog;
import com.othershe.nicedialog.ViewHolder;

public class ContactCancelDialog extends FixNiceDialog {

    public TextView contentTv;
    public TextView sureTv;
    public TextView cancelTv;
    /**
     * Must be assigned before convertView runs, since it is formatted into the message only there.
     * A null value simply becomes the text "null" in the format.
     */
    public String statusText;

    @Override
    public int intLayoutId() {
        return R.layout.dialog_contact_cancel;
    }

    @Override
    public void convertView(ViewHolder holder, BaseNiceDialog dialog) {
        super.convertView(holder, dialog);
        contentTv = holder.getView(R.id.text_content);
        sureTv = holder.getView(R.id.dialog_contact_cancel_tv_sure);
        cancelTv = holder.getView(R.id.dialog_contact_cancel_tv_cancel);
        sureTv.setOnClickListener(this::onButtonClick);
        cancelTv.setOnClickListener(this::onButtonClick);
        String format = String.format(StringUtils.getString(R.string.sure_cancel_following_statu_for), statusText);
        contentTv.setText(format);
    }

    /**
     * Both buttons do nothing at all when no listener is set: the dialog neither dismisses nor
     * reports anything. When a listener is set, dismiss() runs before onSure or onCancel.
     */
    public void onButtonClick(View view) {
        int id = view.getId();
        if (id == R.id.dialog_contact_cancel_tv_sure) {//确定
            if (listener != null) {
                dismiss();
                listener.onSure();
            }
        } else if (id == R.id.dialog_contact_cancel_tv_cancel) {//取消
            if (listener != null) {
                dismiss();
                listener.onCancel();
            }
        }
    }

    public OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {

        void onSure();

        void onCancel();

    }

}
