/*
 * Adds spacing between RecyclerView items along the list's axis. Vertical lists use top and bottom
 * offsets, and horizontal lists use left and right. The first item gets startSpace before it, each
 * later item gets space before it, and the last item also gets endSpace after it. The constructors
 * and setters only choose these three values, and getItemOffsets reads them each time item offsets
 * are computed.
 */
package com.chat.base.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ListSpaceDecoration  extends RecyclerView.ItemDecoration {


    private boolean vertical;
    private int startSpace;
    private int endSpace;
    private int space;

    /**
     * Vertical list with no edge spacing; only gaps between items.
     */
    public ListSpaceDecoration(int space) {
        this(true, false, space);
    }

    @Override
    public void getItemOffsets(final Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        // Position in the adapter, compared with 0 and with the item count to find the first and
        // last items.
        int itemPosition=parent.getChildAdapterPosition(view);
        if (vertical){//纵向
            if(itemPosition == 0)//第一个
                outRect.top = startSpace;
            else
                outRect.top = space;
            // Example with 3 items, space 10 and start/end 5: top offsets are 5, 10, 10 and the
            // third item also gets bottom 5. A single item is both first and last, so it gets both
            // edges.
            if(itemPosition == parent.getAdapter().getItemCount()-1)//最后一个
                outRect.bottom = endSpace;

        }
        else {
            if(itemPosition == 0)//第一个
                outRect.left = startSpace;
            else
                outRect.left = space;
            if(itemPosition == parent.getAdapter().getItemCount()-1)//最后一个
                outRect.right = endSpace;
        }
    }

    /**
     * Setters change the values used the next time offsets are computed; they do not trigger a
     * relayout themselves.
     */
    public void setEndSpace(int endSpace) {
        this.endSpace = endSpace;
    }

    public void setStartSpace(int startSpace) {
        this.startSpace = startSpace;
    }

    /**
     * @param vertical 是否是竖向
     * @param edge     是否留着分割线
     * @param space    内容之间的间隙
     */
    public ListSpaceDecoration(boolean vertical, boolean edge, int space) {
        this.vertical = vertical;
        // With edge true both ends get the same gap as between items; with edge false the ends get
        // 0.
        int one = edge ? space : 0;
        this.startSpace = one;
        this.endSpace = one;
        this.space = space;
    }

    /**
     * @param vertical 是否是竖向
     * @param space    内容之间的间隙
     * @param edge     分割线边间隙
     */
    public ListSpaceDecoration(boolean vertical, int edge, int space) {
        // Uses the same edge value for both the start and end gaps.
        this(vertical, edge, edge, space);
    }

    /**
     * @param vertical   是否是竖向
     * @param space      内容之间的间隙
     * @param startSpace 前分割线间隙
     * @param endSpace   后分割线间隙
     */
    public ListSpaceDecoration(boolean vertical, int startSpace, int endSpace, int space) {
        this.vertical = vertical;
        this.startSpace = startSpace;
        this.endSpace = endSpace;
        this.space = space;
    }
}
