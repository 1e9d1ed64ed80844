/*
 * Declares the data-binding base for the popup list layout, which exposes its icon, delete text
 * and remark text views. Both inflate methods end in ViewDataBinding.inflateInternal, which
 * returns the binding for this layout.
 */
package com.chat.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.chat.im.R;

public abstract class LayoutPopwindowRecyclerviewBinding extends ViewDataBinding {

    @NonNull
    public final ImageView bottomIcon;

    @NonNull
    public final TextView deleteText;

    @NonNull
    public final TextView remarkText;

    public LayoutPopwindowRecyclerviewBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView bottomIcon, TextView deleteText, TextView remarkText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomIcon = bottomIcon;
        this.deleteText = deleteText;
        this.remarkText = remarkText;
    }

    @NonNull
    public static LayoutPopwindowRecyclerviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passing a null parent and false means the inflated view is never attached; the caller
        // must add getRoot to a container itself.
        return (LayoutPopwindowRecyclerviewBinding) ViewDataBinding.inflateInternal(inflater, R.layout.layout_popwindow_recyclerview, null, false, component);
    }

    @NonNull
    public static LayoutPopwindowRecyclerviewBinding inflate(@NonNull LayoutInflater inflater) {
        // Falls back to the default binding component that is registered with DataBindingUtil.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
}
