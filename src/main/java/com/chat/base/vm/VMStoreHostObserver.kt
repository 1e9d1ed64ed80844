/*
 * Releases a shared VMStore: each ON_DESTROY event it receives drops the bound owner, and when
 * none remain the store's ViewModels are cleared and its registry entry removed.
 */
package com.chat.base.vm

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.chat.base.util.LogUtils

/**
 * Clears the shared ViewModelStore once the last bound owner is destroyed.
 */
internal class VMStoreHostObserver : LifecycleEventObserver {
    /**
     * Both fields must be set before events arrive, because unset lateinit fields throw on access.
     */
    lateinit var store: VMStore
    lateinit var owner: LifecycleOwner

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            store.owners.remove(owner)
            if (store.owners.isEmpty()) {
                registry.entries.firstOrNull { it.value == store }?.run {
                    store.store?.clear()
                    registry.remove(key)
                    LogUtils.d("clear vmStores:" + registry.size)
                }
            }
        }
    }
}
