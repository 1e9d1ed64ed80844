/*
 * Answers the four LoadMoreView resource getters with fixed ids from this library's R: one layout,
 * plus the child views for the loading, load-fail and load-end states.
 */
package com.chad.brvah.adapter.base.loadmore;

import com.chad.brvah.R;

public final class SimpleLoadMoreView extends LoadMoreView {
    @Override
    public int getLayoutId() {
        return R.layout.brvah_quick_view_load_more;
    }

    @Override
    public int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    public int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    public int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}
