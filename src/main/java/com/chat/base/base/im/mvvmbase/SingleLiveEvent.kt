/*
 * Wraps MutableLiveData so each set value reaches observers at most once: the wrapped observer
 * forwards a non-null value only if it clears the pending flag, so only the first observer to run
 * receives it.
 */
package com.chat.base.base.im.mvvmbase

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

class SingleLiveEvent<T> : MutableLiveData<T>() {
    private val mPending = AtomicBoolean(false)

    fun call() {
        @Suppress("UNCHECKED_CAST")
        setValue(null as T)
    }

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        hasActiveObservers()

        // Observe the internal MutableLiveData
        super.observe(owner, Observer { t ->
            if (mPending.compareAndSet(true, false) && t != null) {
                observer.onChanged(t)
            }
        })
    }

    override fun setValue(value: T?) {
        // The flag is raised before super.setValue so it is already set when observers are
        // dispatched.
        mPending.set(true)
        super.setValue(value)
    }
}
