/*
 * Bottom-sheet dialog that shows a refund reason and lets the user accept or refuse the refund.
 * The reason and order id come from the fragment arguments in onCreate, which runs before
 * convertView binds the views. Each button sends a code and the order id through
 * GlobalOrderPresenter.handleRefund with the caller-supplied callback, then dismisses the dialog.
 */
package com.chat.im.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.StringUtils;
import com.chat.base.util.DrawableUtils;
import com.chat.im.R;
import com.chat.im.presenter.GlobalOrderPresenter;
import com.othershe.nicedialog.BaseNiceDialog;
import com.othershe.nicedialog.ViewHolder;

import io.reactivex.functions.Action;

public class RefundDialog extends BaseNiceDialog {

    public TextView reasonView;
    public ConstraintLayout layout;
    public Button refuseBtn;

    public GlobalOrderPresenter presenter = new GlobalOrderPresenter();
    public String reason;
    public Action callback;
    public String orderId;

    public RefundDialog() {
        // The dialog is 250 tall, is shown at the bottom of the screen, and uses the common bottom
        // slide style.
        setHeight(250);
        setAnimStyle(R.style.CommonBottomDialogStyle);
        setShowBottom(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments bundle is read without a null check, so the dialog must be created with
        // arguments set. Missing keys leave reason or orderId null.
        Bundle bundle = getArguments();
        reason = bundle.getString("arg_reason");
        orderId = bundle.getString("arg_orderid");
    }

    @Override
    public int intLayoutId() {
        return R.layout.dialog_refund;
    }

    @Override
    public void convertView(ViewHolder holder, BaseNiceDialog dialog) {
        reasonView = holder.getView(R.id.tv_reason);
        layout = holder.getView(R.id.layout_refund);
        refuseBtn = holder.getView(R.id.bt_refuse);

        holder.setOnClickListener(R.id.bt_agree, this::onAgreeClick);
        refuseBtn.setOnClickListener(this::onRefuseClick);

        layout.setBackground(DrawableUtils.createCornerRadiiDrawable("#ffffff", 15, 15));
        refuseBtn.setBackground(DrawableUtils.createRoundedDrawable("#f2f2f2", 5));


        // With an empty reason, the reason view keeps its text from the layout. Otherwise it shows
        // the localised "reason" label, a colon and the reason text.
        if (!TextUtils.isEmpty(reason)) {
            reasonView.setText(StringUtils.getString(R.string.reason) + ": " + reason);
        }
    }

    public void onAgreeClick(View v) {
        // Agree sends "1" and refuse sends "2". callback must be assigned by the caller
        // beforehand; it is passed on unchanged.
        presenter.handleRefund("1", orderId, callback);
        dismiss();
    }

    public void onRefuseClick(View v) {
        presenter.handleRefund("2", orderId, callback);
        dismiss();
    }
}
