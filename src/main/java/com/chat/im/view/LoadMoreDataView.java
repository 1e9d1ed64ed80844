/*
 * Supplies the BRVAH adapter with the load-more footer layout and the view IDs it toggles for the
 * end, failed and loading states.
 */
package com.chat.im.view;

import com.chad.brvah.adapter.base.loadmore.LoadMoreView;
import com.chat.im.R;

public class LoadMoreDataView extends LoadMoreView {
    @Override
    public int getLayoutId() {
        return R.layout.load_more_view;
    }

    @Override
    public int getLoadEndViewId() {
        return R.id.iv_foot;
    }

    @Override
    public int getLoadFailViewId() {
        return R.id.tv_loadfail;
    }

    @Override
    public int getLoadingViewId() {
        return R.id.llLoading;
    }
}
