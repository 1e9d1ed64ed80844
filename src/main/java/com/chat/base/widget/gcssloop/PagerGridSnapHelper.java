/*
 * A SnapHelper that snaps PagerGridLayoutManager lists to page starts; with any other layout
 * manager it returns empty results. findTargetSnapPosition picks the page after a fling, and
 * findSnapView picks the nearest page when a drag settles. calculateDistanceToFinalSnap turns the
 * chosen view into a pixel distance through the manager's distanceToPage.
 */
package com.chat.base.widget.gcssloop;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

/**
 * Snaps a PagerGridLayoutManager list to whole pages: a fling goes on to the next or previous
 * page (only one page when continuous scrolling is off), a drag settles on the nearest page.
 */
public class PagerGridSnapHelper extends SnapHelper {

    @Override
    public int[] calculateDistanceToFinalSnap(RecyclerView.LayoutManager layoutManager, View targetView) {
        int[] out = new int[2];
        if (!(layoutManager instanceof PagerGridLayoutManager)) return out;
        PagerGridLayoutManager manager = (PagerGridLayoutManager) layoutManager;
        // Every item of a page yields the same distance, that of its page's start, so the fallback
        // view in findSnapView still snaps to a page edge.
        int distance = manager.distanceToPage(manager.getPosition(targetView));
        if (manager.isHorizontal()) out[0] = distance; else out[1] = distance;
        return out;
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        if (!(layoutManager instanceof PagerGridLayoutManager)) return null;
        PagerGridLayoutManager manager = (PagerGridLayoutManager) layoutManager;
        int length = manager.pageLength();
        if (length <= 0 || manager.getChildCount() == 0) return null;
        // Nearest page start: offset 1300 over a 1080 px page rounds to page 1.
        int page = Math.round((float) manager.getOffset() / length);
        int first = page * manager.getOnePageSize();
        View view = manager.findViewByPosition(first);
        return view != null ? view : manager.getChildAt(0);
    }

    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        if (!(layoutManager instanceof PagerGridLayoutManager)) return RecyclerView.NO_POSITION;
        PagerGridLayoutManager manager = (PagerGridLayoutManager) layoutManager;
        int length = manager.pageLength();
        int pages = manager.getPageCount();
        if (length <= 0 || pages == 0) return RecyclerView.NO_POSITION;
        int velocity = manager.isHorizontal() ? velocityX : velocityY;
        // Integer division gives the page that starts at or before the offset. A positive velocity
        // moves one page on, so a forward fling from 1300 over 1080 px targets page 2, while a
        // backward fling stays on page 1.
        int current = manager.getOffset() / length;
        int target = velocity > 0 ? current + 1 : current;
        if (manager.isAllowContinuousScroll()) {
            // Integer division: a velocity of 13000 adds 2 pages, a backward -7000 takes one away,
            // and anything under 6000 adds nothing.
            target += velocity / 6000; // a strong fling goes on over further pages
        }
        // Clamped to the existing pages, so a fling past either end stops at the first or last
        // page.
        target = Math.max(0, Math.min(pages - 1, target));
        return target * manager.getOnePageSize();
    }
}
