/*
 * Wraps one ViewModelStore as a ViewModelStoreOwner and tracks the lifecycle owners sharing it; a
 * string-keyed registry holds these stores.
 */
package com.chat.base.vm

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/**
 * ViewModelStoreOwner
 */
internal class VMStore : ViewModelStoreOwner {

    val owners = ArrayList<LifecycleOwner>()
    var store: ViewModelStore? = null

    init {
        if (store == null) {
            store = ViewModelStore()
        }
    }

    /**
     * Initialized after the init block, so it holds the store created there.
     */
    val ownedStore: ViewModelStore = store!!

    override val viewModelStore: ViewModelStore
        get() = ownedStore
}

internal val registry = hashMapOf<String, VMStore>()
