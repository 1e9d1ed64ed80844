// Stand-in for zhy flowlayout (com.zhy.view.flowlayout): gives the tag view for each item shown in a
// FlowLayout.
package com.zhy.view.flowlayout;

import android.view.View;

public abstract class TagAdapter<T> {

    public abstract View getView(FlowLayout parent, int position, T t);
}
