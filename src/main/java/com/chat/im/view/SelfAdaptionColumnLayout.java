/*
 * Lays out a list of text items as single-line TextViews placed side by side in a horizontal row,
 * adding each item only while the running row width stays within the view's width. Items are
 * queued with addItem as a map holding a reusable TextView and its TextItem. relayout clears all
 * children and rebuilds from that list, and it runs once automatically after the first global
 * layout sets maxWidth. lineWidth carries the accumulated pixel width between successive
 * layoutItem calls, so relayout resets it before the loop. Taps go to the registered
 * OnItemClickListener with the item's index and text.
 */
package com.chat.im.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

public class SelfAdaptionColumnLayout extends LinearLayout {

    /**
     * Values for iconGravity: 1 makes an enabled icon the left compound drawable and 2 the right
     * one; any other value shows no icon.
     */
    public static final int GRAVITY_ICON_LEFT = 1;
    public static final int GRAVITY_ICON_RIGHT = 2;
    public Context context;
    /**
     * Available width in pixels. It is set from getWidth on the first global layout and from the
     * measured width on every onLayout, and it stays 0 until then, which makes relayout do
     * nothing.
     */
    public int maxWidth;
    /**
     * Each entry maps "KAY_TEXTVIEW" to the item's TextView and "KEY_TEXTITEM" to its TextItem;
     * the index in this list is the position reported on click.
     */
    public ArrayList<HashMap<String, Object>> items;
    public int lineMargin = 10;
    /**
     * Gap in dp before every item after the first in a row; it is applied as a left margin and
     * counted in lineWidth.
     */
    public int columnMargin = 10;
    /**
     * These fallbacks are used when an item's textColor or textSize is 0.
     */
    public int defaultColor = Color.parseColor("#000000");
    public int defaultSize = 16;

    public int iconGravity = GRAVITY_ICON_LEFT;
    public int iconPadding = 5;
    public OnItemClickListener itemClickListener;
    /**
     * Pixel width already used in the current row, accumulated across layoutItem calls and reset
     * by relayout.
     */
    public int lineWidth = 0;

    public SelfAdaptionColumnLayout(Context context) {
        this(context, null);
    }

    public SelfAdaptionColumnLayout(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public SelfAdaptionColumnLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public int getItemCount() {
        return this.items.size();
    }

    /**
     * Places one item's TextView. The first call after relayout creates the row and sets
     * lineWidth; each later call appends to the last row only if the estimated width still fits,
     * and otherwise returns without adding the item. Widths are estimated by measuring the text
     * with a Paint set to the raw text size and converting each term with dpToPx. A row is created
     * only when this layout has no children, so every added item shares that first row.
     */
    public final void layoutItem(final int position, TextView textView, TextItem item) {
        Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // A size of 0 means none was given, so defaultSize is used; the TextView below applies the
        // same rule.
        mTextPaint.setTextSize(item.getTextSize()!=0?item.getTextSize():defaultSize);

        // setCompoundDrawables draws only within the bounds set here, so the icon becomes a square
        // of iconSize dp.
        if(item.getIcon()!=null && item.isIconEnabled())
            item.getIcon().setBounds(0, 0, dpToPx(item.getIconSize()), dpToPx(item.getIconSize()));
        // The first item starts a new row; later items are appended to the last row if they fit
        if (getChildCount() == 0) {
            LinearLayout linearLayout = new LinearLayout(context);
            linearLayout.setGravity(Gravity.CENTER_VERTICAL);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            textView.setText(item.getText());
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setSingleLine(true);
            textView.setTextSize(item.getTextSize()!=0?item.getTextSize():defaultSize);
            textView.setTextColor(item.getTextColor()!=0?item.getTextColor():defaultColor);
            textView.setPadding(dpToPx(item.getHorizontalPadding()),dpToPx(item.getVerticalPadding()),dpToPx(item.getHorizontalPadding()),dpToPx(item.getVerticalPadding()));
            // Both sides test iconGravity, so at most one side gets the icon.
            textView.setCompoundDrawables(item.getIcon() != null && item.isIconEnabled()&& iconGravity==GRAVITY_ICON_LEFT ? item.getIcon() : null,
                    null, item.getIcon() != null && item.isIconEnabled()&& iconGravity==GRAVITY_ICON_RIGHT ? item.getIcon() : null, null);
            textView.setCompoundDrawablePadding(dpToPx(iconPadding));
            textView.setBackgroundDrawable(item.getBackground());
            // The text is looked up by position in items at tap time rather than captured here.
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(position, ((TextItem) items.get(position).get("KEY_TEXTITEM")).getText());
                    }
                }
            });
            // The same TextView is reused on every relayout and still belongs to its old row after
            // removeAllViews, so it must be detached before it can be added again.
            if (textView.getParent() != null) {
                ((LinearLayout) textView.getParent()).removeView(textView);
            }
            linearLayout.addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            addView(linearLayout, new LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT));

            // Example with density 2, horizontal padding 5 and text measuring 40: without an icon,
            // lineWidth = 10 * 2 + 80 = 100 px. An enabled icon also adds iconPadding and
            // iconSize, each converted from dp.
            if(item.getIcon() != null && item.isIconEnabled()) {
                lineWidth = dpToPx(iconPadding)
                        + dpToPx(item.getHorizontalPadding()) * 2
                        + dpToPx(mTextPaint.measureText(item.getText()))
                        +dpToPx(item.getIconSize());
            }else{
                lineWidth = dpToPx(item.getHorizontalPadding()) * 2
                        + dpToPx(mTextPaint.measureText(item.getText()));
            }
        } else {

            ViewGroup lastLayout
                    = (LinearLayout) getChildAt(getChildCount() - 1);
            // Items that do not fit into the remaining width are skipped
            if(item.getIcon()!=null && item.isIconEnabled()){
                // The row's current width plus this item's margin, paddings, text and icon plus
                // the right padding must not exceed maxWidth. For example, lineWidth 100, margin
                // 20 px, an item of 100 px and padding 0 fit when maxWidth is at least 220.
                if (lineWidth + dpToPx(columnMargin) + dpToPx(iconPadding) + dpToPx(item.getHorizontalPadding()) * 2 + dpToPx(mTextPaint.measureText(item.getText())) + dpToPx(item.getIconSize()) + getPaddingRight()
                        > maxWidth) {
                    return;
                }
            }else {
                if (lineWidth + dpToPx(columnMargin) + dpToPx(item.getHorizontalPadding()) * 2 + dpToPx(mTextPaint.measureText(item.getText())) + getPaddingRight()
                        > maxWidth) {
                    return;
                }
            }

            textView.setText(item.getText());
            textView.setGravity(Gravity.CENTER);
            textView.setSingleLine(true);
            textView.setTextSize(item.getTextSize()!=0?item.getTextSize():defaultSize);
            textView.setTextColor(item.getTextColor()!=0?item.getTextColor():defaultColor);
            textView.setPadding(dpToPx(item.getHorizontalPadding()),dpToPx(item.getVerticalPadding()),dpToPx(item.getHorizontalPadding()),dpToPx(item.getVerticalPadding()));
            textView.setCompoundDrawables(item.getIcon() != null && item.isIconEnabled()&& iconGravity==GRAVITY_ICON_LEFT ? item.getIcon() : null,
                    null, item.getIcon() != null && item.isIconEnabled()&& iconGravity==GRAVITY_ICON_RIGHT ? item.getIcon() : null, null);
            textView.setCompoundDrawablePadding(dpToPx(iconPadding));
            textView.setBackgroundDrawable(item.getBackground());
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(position, ((TextItem) items.get(position).get("KEY_TEXTITEM")).getText());
                    }
                }
            });
            if (textView.getParent() != null) {
                ((LinearLayout) textView.getParent()).removeView(textView);
            }
            lastLayout.addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            ((LayoutParams) textView.getLayoutParams()).setMargins(dpToPx(columnMargin), 0, 0, 0);
            // This mirrors the fit test so that lineWidth equals the width checked against the
            // next item.
            if(item.getIcon()!=null && item.isIconEnabled()) {
                lineWidth += dpToPx(columnMargin)
                        + dpToPx(iconPadding)
                        + dpToPx(item.getHorizontalPadding()) * 2
                        + dpToPx(mTextPaint.measureText(item.getText()))
                        + dpToPx(item.getIconSize());
            }else {
                lineWidth += dpToPx(columnMargin)
                        + dpToPx(item.getHorizontalPadding()) * 2
                        + dpToPx(mTextPaint.measureText(item.getText()));
            }
        }
    }

    /**
     * Children come only from the items list, so any child declared in XML is rejected at
     * inflation.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() != 0) {
            throw new RuntimeException("layout should not have any child");
        }
    }

    /**
     * This keeps maxWidth at the measured width after each layout pass but does not rebuild;
     * relayout must be called to apply a new width.
     */
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        maxWidth = getMeasuredWidth();
    }

    /**
     * Scales by display density and rounds half up for non-negative input: 5 dp at density 1.5
     * gives 7.5 + 0.5 = 8 px.
     */
    public final int dpToPx(float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    public final void init(Context context) {
        this.context = context;
        this.items = new ArrayList<HashMap<String, Object>>();
        // This orientation applies to this layout itself, which holds the row containers.
        this.setOrientation(LinearLayout.HORIZONTAL);
        this.setGravity(Gravity.LEFT);
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself on the first callback, so the automatic rebuild
                // happens only once; later changes need an explicit relayout.
                getViewTreeObserver().removeGlobalOnLayoutListener(this);
                maxWidth = getWidth();
                relayout();
            }
        });
    }

    /**
     * Only stores the item. Nothing appears until relayout runs, either after the first global
     * layout or through an explicit call.
     */
    public void addItem(String text, int size, int color, int verticalPading, int horizontalPading, Drawable backgroudDrawable) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("KAY_TEXTVIEW", new TextView(context));
        map.put("KEY_TEXTITEM", new TextItem(text, size, color, verticalPading, horizontalPading, backgroudDrawable));
        this.items.add(map);
    }

    /**
     * Item点击事件
     */
    public interface OnItemClickListener {
        /**
         * 当Item点击时回调
         *
         * @param position 点击的索引
         * @param text     点击的item文本
         */
        void onItemClick(int position, String text);
    }

    /**
     * 文本原子对象
     */
    public class TextItem {

        /**
         * The constructor leaves iconEnabled, icon and iconSize at false, null and 0, so the icon
         * branches in layoutItem run only when these public fields are assigned afterward.
         */
        public boolean iconEnabled;
        public int verticalPadding;
        public int horizontalPadding;
        public Drawable background;
        public int textSize;
        public int textColor;
        public String text;
        public Drawable icon;
        public int iconSize;

        public TextItem(String text, int textSize, int textColor, int verticalPading, int horizontalPading, Drawable backgroudDrawable) {
            this.text = text;
            this.textSize = textSize;
            this.textColor = textColor;
            this.verticalPadding = verticalPading;
            this.horizontalPadding = horizontalPading;
            this.background = backgroudDrawable;

        }

        public int getIconSize() {
            return iconSize;
        }

        public String getText() {
            return text;
        }

        public int getHorizontalPadding() {
            return horizontalPadding;
        }

        public int getTextColor() {
            return textColor;
        }

        public Drawable getBackground() {
            return background;
        }

        public int getVerticalPadding() {
            return verticalPadding;
        }

        public int getTextSize() {
            return textSize;
        }

        public boolean isIconEnabled() {
            return iconEnabled;
        }

        public Drawable getIcon() {
            return icon;
        }
    }

    /**
     * These setters only store the value; views already placed change only on the next relayout.
     */
    public void setColumnMargin(int columnMargin) {
        this.columnMargin = columnMargin;
    }

    public void setDefaultColor(int defaultColor) {
        this.defaultColor = defaultColor;
    }

    public void setDefaultSize(int defaultSize) {
        this.defaultSize = defaultSize;
    }

    public void setIconGravity(int iconGravity) {
        this.iconGravity = iconGravity;
    }

    public void setIconPadding(int padding) {
        this.iconPadding = padding;
    }


    public void setLineMargin(int margin) {
        this.lineMargin = margin;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Nothing happens while maxWidth is 0, before the width is known. Otherwise lineWidth is reset
     * and every row removed so that layoutItem starts a fresh row. Items are then laid out in list
     * order, so an item too wide for the remaining space is dropped while later, shorter ones may
     * still fit.
     */
    public void relayout() {
        if (maxWidth != 0) {
            lineWidth = 0;
            removeAllViews();
            for (int i = 0; i < items.size(); i++) {
                layoutItem(i, (TextView) items.get(i).get("KAY_TEXTVIEW"), (TextItem) items.get(i).get("KEY_TEXTITEM"));
            }
        }
    }
}
