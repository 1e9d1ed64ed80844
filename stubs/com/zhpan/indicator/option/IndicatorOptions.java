// Stand-in for zhpan IndicatorView (com.zhpan.indicator): the settings an IndicatorView draws from.
package com.zhpan.indicator.option;

public class IndicatorOptions {
    /** Number of pages, one slider each. */
    private int pageSize;

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
