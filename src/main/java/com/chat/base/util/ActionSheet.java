/*
 * Builds and shows a bottom sheet dialog. Builder gathers cancel text, item labels, an optional
 * top view and a listener. create inflates the layout, adds one centred row per item and wraps the
 * view in an ActionSheet whose Dialog spans the display width, sits at the bottom and animates in.
 * create shows the sheet at once and also returns it. Tapping a row reports its index to the
 * listener and then dismisses, tapping the cancel text only dismisses, and after layout the item
 * area is sized to at most ten rows.
 */
package com.chat.base.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.chat.base.R;

public class ActionSheet {
    /**
     * Stays null when the constructor gets a null context; show and dismiss check for that.
     */
    public Dialog dialog;

    public interface ActionSheetListener {
        void onItemClick(int position);
    }

    /**
     * cancelable governs back-button dismissal and canceledOnTouchOutside governs taps outside the
     * sheet.
     */
    public ActionSheet(Context context, View contentView, boolean cancelable,
                       boolean canceledOnTouchOutside) {
        super();
        if (context == null) {
            return;
        }
        dialog = new Dialog(context, R.style.custom_dialog_type);
        dialog.setContentView(contentView);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        Window dialogWindow = dialog.getWindow();
        Display d = dialogWindow.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        // Width comes from the default display in pixels so the sheet fills the screen
        // horizontally; height is left as the window already had it.
        lp.width = d.getWidth(); // 宽度铺满全屏
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.BOTTOM);// 弹出窗口位置
        dialogWindow.setWindowAnimations(R.style.comment_popwindow_anim_style);// 设置窗口弹出动画
    }

    public void show() {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public static Builder createBuilder(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        public Context context;
        public boolean cancelable = true;
        /**
         * Assigned only at the end of create; the click handlers read it at tap time, so they
         * dismiss whichever sheet the latest create call produced.
         */
        public ActionSheet actionSheet = null;
        public String cancelText;
        public ActionSheetListener listener;
        public String[] items;
        /**
         * No setter exists for this field, so it must be assigned directly before create for the
         * view to be placed above the items.
         */
        public View topView;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setCancelText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public Builder setItems(String... items) {
            this.items = items;
            return this;
        }

        public Builder setListener(ActionSheetListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * Each call inflates a fresh view and replaces actionSheet.
         */
        public ActionSheet create() {
            View view = View.inflate(context, R.layout.dialog_actionsheet, null);
            LinearLayout topExpand = view.findViewById(R.id.v_topexpand);
            if (topView != null) {
                topView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                topExpand.addView(topView);
            }

            final ScrollView scrollView = (ScrollView) view.findViewById(R.id.scroll_layout);
            final LinearLayout otherLayout = view.findViewById(R.id.llay_other);
            TextView txt_cancel = (TextView) view.findViewById(R.id.txt_cancel);
            txt_cancel.setText(cancelText);
            txt_cancel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (actionSheet != null) {
                        actionSheet.dismiss();
                    }
                }
            });

            // With null or empty items no rows are added, and the layout listener is not
            // registered, so the scroll area keeps its size from the layout file.
            if (null != this.items && this.items.length != 0) {
                for (int i = 0; i < this.items.length; ++i) {
                    // A final copy of the index, so each click handler reports its own row.
                    final int position = i;
                    TextView item = new TextView(context);
                    item.setText(this.items[i]);
                    item.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
                    item.setTextColor(Color.parseColor("#666666"));
                    item.setTextSize(16);
                    // 15 dp converted to pixels with rounding: at density 2.0, 15 * 2 + 0.5 = 30.5
                    // gives 30 px; at density 1.5, 23.0 gives 23 px.
                    int padding = (int) (15 * context.getResources().getDisplayMetrics().density + 0.5f);
                    item.setPadding(0, padding, 0, padding);
                    item.setGravity(Gravity.CENTER);
                    item.setBackgroundResource(getBackgroundResource(this.items, i));
                    item.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (getListener(Builder.this) != null) {
                                getListener(Builder.this).onItemClick(position);
                            }
                            if (actionSheet != null) {
                                actionSheet.dismiss();
                            }
                        }
                    });
                    otherLayout.addView(item);
                }
                // Sizing has to wait for layout, since row heights are not known before the rows
                // are measured.
                scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        int height = 0;
                        int count = otherLayout.getChildCount();
                        if (count != 0) {
                            int singleHeight = otherLayout.getChildAt(0).getHeight();
                            // The first row's height stands for every row: 12 rows of 90 px give
                            // 10 * 90 = 900 px and the rest scroll, while 3 rows give 270 px.
                            if (count <= 10) {
                                height = singleHeight * count;
                            } else  {
                                height = singleHeight * 10;
                            }
                        }
                        ViewGroup.LayoutParams scrollViewParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
                        scrollView.setLayoutParams(scrollViewParams);
                        // The observer is fetched again because the one used at registration may
                        // no longer be alive; removing the listener stops the height being
                        // recomputed on every later layout pass.
                        ViewTreeObserver obs = scrollView.getViewTreeObserver();
                        if (obs != null && obs.isAlive()) {
                            obs.removeGlobalOnLayoutListener(this);
                        }
                    }
                });
            }
            // The one cancelable flag drives both back-button and outside-touch cancellation.
            actionSheet = new ActionSheet(context, view, this.cancelable,
                    this.cancelable);

            actionSheet.show();
            return actionSheet;
        }

        /**
         * Every non-empty array yields dialog_bottom_btn whatever the position; 0 comes back only
         * for an empty array, which create never passes.
         */
        public int getBackgroundResource(String[] items, int position) {
            if (items.length == 1) {
                return R.drawable.dialog_bottom_btn;
            } else if (items.length == 2) {
                if (position == 0) {
                    return R.drawable.dialog_bottom_btn;
                } else if (position == 1) {
                    return R.drawable.dialog_bottom_btn;
                }
            } else if (items.length > 2) {
                if (position == 0) {
                    return R.drawable.dialog_bottom_btn;
                } else if (position == items.length - 1) {
                    return R.drawable.dialog_bottom_btn;
                } else {
                    return R.drawable.dialog_bottom_btn;
                }
            }
            return 0;
        }

        public static ActionSheetListener getListener(Builder builder) {
            return builder.listener;
        }
    }


}
