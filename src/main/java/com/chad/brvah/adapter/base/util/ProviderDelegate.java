package com.chad.brvah.adapter.base.util;

import android.util.SparseArray;

import com.chad.brvah.adapter.base.provider.BaseItemProvider;

/**
 * The item providers of a MultipleItemRvAdapter, by the view type each one draws.
 */
public class ProviderDelegate {

    private final SparseArray<BaseItemProvider> mItemProviders = new SparseArray<>();

    /**
     * Adds a provider for its viewType(); the first provider registered for a view type keeps it.
     */
    public void registerProvider(BaseItemProvider provider) {
        if (provider == null) {
            throw new ItemProviderException("ItemProvider can not be null");
        }
        int viewType = provider.viewType();
        if (mItemProviders.get(viewType) == null) {
            mItemProviders.put(viewType, provider);
        }
    }

    public SparseArray<BaseItemProvider> getItemProviders() {
        return mItemProviders;
    }
}
