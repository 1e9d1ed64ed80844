/*
 * A RecyclerView layout manager that scrolls a single offset along one axis over a strip of equal
 * pages, each page a grid of cells. onLayoutChildren recounts the pages, clamps the offset and
 * fills. Each scroll call clamps the offset, moves it and refills. A refill scraps every view and
 * lays out again only the cells whose rectangles cross the window. The page index is derived from
 * the offset after layout and when scrolling goes idle. PagerGridSnapHelper reads the offset, page
 * length and page size to snap to page starts.
 */
package com.chat.base.widget.gcssloop;

import android.graphics.PointF;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Lays items out in pages of rows x columns cells (filled row by row), the pages side by side
 * (HORIZONTAL) or one under the other (VERTICAL); a cell is the page size divided by the columns
 * and rows. PageListener hears the page count and the page scrolled to.
 */
public class PagerGridLayoutManager extends RecyclerView.LayoutManager
        implements RecyclerView.SmoothScroller.ScrollVectorProvider {

    public static final int VERTICAL = 0;
    public static final int HORIZONTAL = 1;

    /** Told the number of pages when it changes, and the page the list settled on. */
    public interface PageListener {
        void onPageSizeChanged(int pageSize);

        void onPageSelect(int pageIndex);
    }

    private final int rows;
    private final int columns;
    private final int orientation;
    /**
     * Items per page. Rows and columns are clamped to at least 1, so this is never zero, which the
     * divisions by it rely on.
     */
    private final int onePageSize;

    /**
     * Scroll position in pixels along the scroll axis, from 0 (the first page) up to maxOffset.
     */
    private int offset;
    /**
     * -1 means the manager has not yet been laid out, so the first layout always reports a count,
     * even 0; getPageCount hides the -1 from callers.
     */
    private int pageCount = -1;
    private int pageIndex = -1;
    private boolean allowContinuousScroll = true;
    private PageListener pageListener;
    private RecyclerView recyclerView;

    public PagerGridLayoutManager(int rows, int columns, int orientation) {
        this.rows = Math.max(1, rows);
        this.columns = Math.max(1, columns);
        this.orientation = orientation;
        this.onePageSize = this.rows * this.columns;
    }

    public void setPageListener(PageListener pageListener) {
        this.pageListener = pageListener;
        // A listener set after layout is told the current state at once, instead of waiting for
        // the next change.
        if (pageListener != null && pageCount >= 0) {
            pageListener.onPageSizeChanged(pageCount);
            if (pageIndex >= 0) pageListener.onPageSelect(pageIndex);
        }
    }

    /** false: a fling moves at most one page (used by PagerGridSnapHelper). */
    public void setAllowContinuousScroll(boolean allowContinuousScroll) {
        this.allowContinuousScroll = allowContinuousScroll;
    }

    boolean isAllowContinuousScroll() {
        return allowContinuousScroll;
    }

    int getOnePageSize() {
        return onePageSize;
    }

    int getPageCount() {
        return Math.max(pageCount, 0);
    }

    boolean isHorizontal() {
        return orientation == HORIZONTAL;
    }

    /** Length of one page along the scroll direction. */
    int pageLength() {
        return isHorizontal() ? usableWidth() : usableHeight();
    }

    int getOffset() {
        return offset;
    }

    private int usableWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    private int usableHeight() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    private int maxOffset() {
        // Start of the last page: 3 pages of 1080 px give 2160; with 0 or 1 page the result is 0.
        return Math.max(0, (getPageCount() - 1) * pageLength());
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        recyclerView = view;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean canScrollHorizontally() {
        return isHorizontal();
    }

    @Override
    public boolean canScrollVertically() {
        return !isHorizontal();
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Only the real layout pass counts pages and places views; pre-layout passes return
        // without changes.
        if (state.isPreLayout()) return;
        int itemCount = getItemCount();
        // Ceiling division: 10 items at 2 x 4 = 8 per page give (10 + 7) / 8 = 2 pages.
        int pages = itemCount == 0 ? 0 : (itemCount + onePageSize - 1) / onePageSize;
        if (pages != pageCount) {
            pageCount = pages;
            if (pageListener != null) pageListener.onPageSizeChanged(pageCount);
        }
        // Pulls the offset back when pages disappear: at 2160 with only 2 pages left, it becomes
        // 1080.
        offset = Math.min(offset, maxOffset());
        fill(recycler);
        updatePageIndex();
    }

    /** Where item [position] lies in the whole scrolled content. */
    private Rect itemRect(int position) {
        // Integer division drops the remainder, so 1000 px over 3 columns gives 333 px cells and
        // leaves 1 px empty at the page end.
        int cellWidth = usableWidth() / columns;
        int cellHeight = usableHeight() / rows;
        int page = position / onePageSize;
        int index = position % onePageSize;
        int row = index / columns;
        int column = index % columns;
        int left = getPaddingLeft() + column * cellWidth;
        int top = getPaddingTop() + row * cellHeight;
        if (isHorizontal()) {
            // Pages are shifted by the usable size. For example, item 9 at 8 per page, 4 columns
            // and 1080 px usable width lands on page 1, row 0, column 1, so its left edge is
            // paddingLeft + 270 + 1080.
            left += page * usableWidth();
        } else {
            top += page * usableHeight();
        }
        return new Rect(left, top, left + cellWidth, top + cellHeight);
    }

    private void fill(RecyclerView.Recycler recycler) {
        // Every attached view is scrapped, and the loop checks every position. Each scroll step
        // therefore re-measures and re-lays out all visible cells.
        detachAndScrapAttachedViews(recycler);
        int itemCount = getItemCount();
        if (itemCount == 0 || getWidth() == 0 || getHeight() == 0) return;
        int dx = isHorizontal() ? offset : 0;
        int dy = isHorizontal() ? 0 : offset;
        // The window in content coordinates; each drawn rect is shifted back by dx and dy into
        // view coordinates.
        Rect visible = new Rect(dx, dy, dx + getWidth(), dy + getHeight());
        for (int i = 0; i < itemCount; i++) {
            Rect rect = itemRect(i);
            if (!Rect.intersects(visible, rect)) continue;
            View child = recycler.getViewForPosition(i);
            addView(child);
            int widthSpec = View.MeasureSpec.makeMeasureSpec(rect.width(), View.MeasureSpec.EXACTLY);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(rect.height(), View.MeasureSpec.EXACTLY);
            child.measure(widthSpec, heightSpec);
            layoutDecorated(child, rect.left - dx, rect.top - dy, rect.right - dx, rect.bottom - dy);
        }
    }

    private int scrollBy(int delta, RecyclerView.Recycler recycler) {
        // Clamped to 0..maxOffset. The return value is the part actually used, so a 50 px drag at
        // the last page consumes 0, which tells RecyclerView it has hit the edge.
        int target = Math.max(0, Math.min(maxOffset(), offset + delta));
        int consumed = target - offset;
        offset = target;
        fill(recycler);
        return consumed;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return scrollBy(dx, recycler);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return scrollBy(dy, recycler);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Page changes are reported once motion stops, not during a drag.
        if (state == RecyclerView.SCROLL_STATE_IDLE) updatePageIndex();
    }

    private void updatePageIndex() {
        int length = pageLength();
        if (pageCount <= 0 || length <= 0) return;
        // Picks the nearest page: offset 600 with a 1080 px page gives round(0.56) = 1. The result
        // is capped at the last page.
        int page = Math.min(pageCount - 1, Math.round((float) offset / length));
        if (page != pageIndex) {
            pageIndex = page;
            if (pageListener != null) pageListener.onPageSelect(pageIndex);
        }
    }

    /** The scroll distance that brings the page of [position] into place. */
    int distanceToPage(int position) {
        // Page start minus the current offset. Position 17 at 8 per page is on page 2, so with
        // 1080 px pages the result is 2160 - offset. It is negative when that page lies behind the
        // current offset and 0 when the page is already aligned.
        return (position / onePageSize) * pageLength() - offset;
    }

    @Override
    public void scrollToPosition(int position) {
        // Jumps to the start of the page holding the position, not to the item itself, and relies
        // on the requested layout to refill.
        offset = Math.max(0, Math.min(maxOffset(), (position / onePageSize) * pageLength()));
        requestLayout();
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // Until the target view is laid out, the scroller takes its direction from
        // computeScrollVectorForPosition.
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext());
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }

    @Override
    public PointF computeScrollVectorForPosition(int targetPosition) {
        // Only the sign is given: a unit step toward the target page along the scroll axis, or
        // zero when that page is already in place.
        int direction = Integer.signum(distanceToPage(targetPosition));
        return isHorizontal() ? new PointF(direction, 0) : new PointF(0, direction);
    }
}
