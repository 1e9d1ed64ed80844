/*
 * Creates ErrorView and EmptyView instances bound to the context from Utils.getApp(), so callers
 * need no context of their own.
 */
package com.chat.base.util;

import com.chat.base.witget.EmptyView;
import com.chat.base.witget.ErrorView;

public class Global {
    public static ErrorView createErrorView() {
        return ErrorView.newInstance(Utils.getApp());
    }

    public static EmptyView createEmptyView(String msg, int iconRes) {
        return EmptyView.newInstance(msg, Utils.getApp(), iconRes);
    }
}
