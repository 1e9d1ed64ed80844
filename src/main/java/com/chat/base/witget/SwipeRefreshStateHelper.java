/*
 * Static helpers for two-way binding of a SwipeRefreshLayout's refreshing state: a getter, a
 * setter, and a hook that reports user-started refreshes to the binding listener.
 */
package com.chat.base.witget;

import androidx.databinding.InverseBindingListener;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * 下拉刷新绑定属性
 */
public class SwipeRefreshStateHelper {

    public static boolean isRefreshing(SwipeRefreshLayout view) {
        return view.isRefreshing();
    }

    public static void setRefreshing(SwipeRefreshLayout view, boolean refreshing) {
        // The setter is called only when the state actually changes.
        if (refreshing != view.isRefreshing()) view.setRefreshing(refreshing);
    }

    public static void onRefreshListener(SwipeRefreshLayout view, InverseBindingListener listener) {
        // With a null listener nothing is installed, and any earlier refresh listener stays.
        if (listener != null) {
            view.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    listener.onChange();
                }
            });
        }
    }

}
