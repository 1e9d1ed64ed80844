package com.chad.brvah.adapter.base.provider;

import android.content.Context;

import com.chad.brvah.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 条目提供器
 * 把设置view holder的工作交给子类去设置
 * <p>
 */
public abstract class BaseItemProvider<T,V extends BaseViewHolder> {

    /**
     * Public and unset here, so both stay null until a caller assigns them.
     */
    public Context mContext;
    public List<T> mData;

    /**
     * itemViewType
     */
    public abstract int viewType();


    /**
     * 布局
     */
    public abstract int layout();

    /**
     * @param holder VH
     * @param data 数据
     * @param position 位置
     */
    public abstract void convert(V holder, T data, int position);


    /**
     * 局部更新.
     *
     * @param holder   VH
     * @param data     数据
     * @param position 位置
     * @param payloads payloads
     */
    public void convertPayloads(V holder, T data,
                                                   int position, List<Object> payloads) {
    }

    /**
     * 点击事件
     * @param holder VH
     * @param data 数据
     * @param position 位置
     */
    public void onClick(V holder, T data, int position) {
    }


    /**
     * Returns false by default, meaning the long press is reported as not handled.
     */
    public boolean onLongClick(V holder, T data, int position) {
        return false;
    }
}
