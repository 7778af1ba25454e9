package com.template.common.ext

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.Deferred

/**
 * Cancels a load started by LifecycleOwner.load when its owner is destroyed, so `then` never runs on
 * a dead screen.
 */
class CoroutineLifecycleListener(private val deferred: Deferred<*>) : LifecycleEventObserver {

    /**
     * Removing itself on destroy stops the dead owner's lifecycle from keeping this listener and
     * its deferred.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            deferred.cancel()
            source.lifecycle.removeObserver(this)
        }
    }
}
