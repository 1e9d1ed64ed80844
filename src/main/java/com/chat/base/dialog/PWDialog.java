/*
 * Wraps a plain Android Dialog with a message and left and right buttons, sized to 80 percent of
 * the display width and centered. The constructor builds everything at once. show, dismiss and
 * setCancelable check for a dialog, while setContent and the click handler need one built from a
 * non-null context. Each button click calls the listener, if any, and then always dismisses.
 */
package com.chat.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.chat.base.R;

public class PWDialog implements View.OnClickListener {

    private Dialog mDialog;
    private TextView tvContent;
    private TextView tvLeft;
    private TextView tvRight;


    public PWDialog(Context context) {
        // With a null context, every field stays null and the object only tolerates show, dismiss
        // and setCancelable.
        if (context == null) {
            return;
        }

        mDialog = new Dialog(context, R.style.custom_dialog_type);
        // Inflated with no parent, so the root's XML layout params are dropped; sizing is done on
        // the window below instead.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_pw_base, null);
        tvContent = (TextView) view.findViewById(R.id.tv_content);
        tvLeft = (TextView) view.findViewById(R.id.tv_left);
        tvRight = (TextView) view.findViewById(R.id.tv_right);

        mDialog.setContentView(view);
        mDialog.setCancelable(true);
        mDialog.setCanceledOnTouchOutside(true);
        Window dialogWindow = mDialog.getWindow();
        Display display = dialogWindow.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高度
        WindowManager.LayoutParams params = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        // On a 1080 px wide display, the dialog window gets 864 px.
        params.width = (int) (display.getWidth() * 0.8); // 宽度设置为屏幕的0.8
        dialogWindow.setAttributes(params);
        dialogWindow.setGravity(Gravity.CENTER);

        tvLeft.setOnClickListener(this);
        tvRight.setOnClickListener(this);

    }


    /**
     * 外部可调用刷新界面
     */
    public void setContent(String content) {
        tvContent.setText(content);
    }

    public void show() {
        // The isShowing check makes repeated show calls no-ops; dismiss mirrors it.
        if (mDialog != null && !mDialog.isShowing()) {
            mDialog.show();
        }
    }

    public void dismiss() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    /**
     * cancelable controls the back key; cancelOutSide controls touches outside the window.
     */
    public void setCancelable(boolean cancelable, boolean cancelOutSide) {
        if (mDialog != null) {
            mDialog.setCancelable(cancelable);
            mDialog.setCanceledOnTouchOutside(cancelOutSide);
        }
    }

    private OnClickListener listener;

    public void setListener(OnClickListener listener) {
        this.listener = listener;
    }

    public interface OnChangeEvaluateListener {
        void onClick();
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // The listener is called first and null-checked, then the dialog closes either way.
        if (viewId == R.id.tv_left) {
            if (listener != null) {
                listener.onLeft();
            }
            mDialog.dismiss();
        } else if (viewId == R.id.tv_right) {
            if (listener != null) {
                listener.onRight();
            }
            mDialog.dismiss();
        }
    }

    public interface OnClickListener {

        void onLeft();

        void onRight();
    }
}
