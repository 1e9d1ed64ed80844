/*
 * RecyclerView decoration that reserves a strip of dividerSize pixels after each item and paints a
 * solid color into it. The strip goes to the right of the item in horizontal mode and below it
 * otherwise. getItemOffsets makes the room, and onDraw picks drawHorizontal or drawVertical from
 * the same horizontal flag, so both agree on where the strips go. The four offsets shift the edges
 * of every painted strip. includeEdge adds a leading strip before the first child and keeps the
 * strip after the last one.
 */
package com.chat.base.util;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class Divider extends RecyclerView.ItemDecoration {


    public int dividerSize;

    /**
     * One drawable serves every strip because setBounds is called on it before each draw.
     */
    public Drawable divider;

    public boolean horizontal;

    public int leftOffset;

    public int topOffset;

    public int rightOffset;

    public int bottomOffset;
    public boolean includeEdge;

    public Divider(int dividerSize, int colorRes, boolean horizontal, int leftOffset, int topOffset, int rightOffset, int bottomOffset) {
        this(dividerSize, colorRes, horizontal, leftOffset, topOffset, rightOffset, bottomOffset,false);
    }

    public Divider(int dividerSize, int colorRes, boolean horizontal, int leftOffset, int topOffset, int rightOffset, int bottomOffset,boolean includeEdge) {
        this.dividerSize = dividerSize;
        // colorRes is handed straight to ColorDrawable, so it is read as a packed ARGB color
        // value, not resolved as a resource id.
        this.divider = new ColorDrawable(colorRes);
        this.horizontal = horizontal;
        this.leftOffset = leftOffset;
        this.topOffset = topOffset;
        this.rightOffset = rightOffset;
        this.bottomOffset = bottomOffset;
        this.includeEdge = includeEdge;
    }

    public void drawHorizontal(Canvas c, RecyclerView parent) {
        int top = parent.getPaddingTop();
        int bottom = parent.getHeight() - parent.getPaddingBottom();

        if (includeEdge) {
            int left = leftOffset;
            int right = left + dividerSize + rightOffset;
            // The leading strip for includeEdge starts at x = leftOffset and spans dividerSize +
            // rightOffset across the padded height.
            divider.setBounds(left, top + topOffset, right, bottom + bottomOffset);
            divider.draw(c);
        }

        int childCount = parent.getChildCount();
        //去除最后一个item，避免绘制分割线
        if (!includeEdge) {
            // The children are only the laid-out views, so this drops the last visible child. With
            // no children the count becomes -1 and the loop is skipped.
            childCount = childCount - 1;
        }
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The strip begins past the child's right margin. For example, right 200, margin 8,
            // size 2 and zero offsets give x 208 to 210.
            int left = child.getRight() + params.rightMargin;
            int right = left + dividerSize;
            divider.setBounds(left + leftOffset, top + topOffset, right + rightOffset, bottom + bottomOffset);
            divider.draw(c);
        }
    }

    public void drawVertical(Canvas c, RecyclerView parent) {
        int left = parent.getPaddingLeft();
        // The strip spans the padded width, with leftOffset moving the start and rightOffset the
        // end. For example, width 1080, no padding, leftOffset 32 and rightOffset 0 draw from 32
        // to 1080.
        int right = parent.getWidth() - parent.getPaddingRight();
        if (includeEdge) {
            int top = topOffset;
            int bottom = top + dividerSize + bottomOffset;
            divider.setBounds(left + leftOffset, top, right + rightOffset, bottom);
            divider.draw(c);
        }

        int childCount = parent.getChildCount();
        //去除最后一个item，避免绘制分割线
        if (!includeEdge) {
            childCount = childCount - 1;
        }
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // This mirrors drawHorizontal but places the strip below the child. For example,
            // bottom 300, no margin and size 1 give y 300 to 301 before offsets.
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + dividerSize;
            divider.setBounds(left + leftOffset, top + topOffset, right + rightOffset, bottom + bottomOffset);
            divider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Space is reserved only on the trailing side of every item, the last included. The
        // includeEdge leading strip gets no reserved space.
        if (horizontal) {
            outRect.set(0, 0, dividerSize, 0);
        } else {
            outRect.set(0, 0, 0, dividerSize);
        }
    }

    //绘制divider

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // onDraw paints before the children, so a strip sits under an item view wherever they
        // overlap.
        if (horizontal) {
            drawHorizontal(c, parent);
        } else {
            drawVertical(c, parent);
        }
    }
}
