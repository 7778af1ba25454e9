package com.template.common.utils

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/**
 * An event bus: posters and observers of one key share its channel; the type only fixes the channel's
 * generic type. An observer gets only what is posted after it subscribes, so a screen opened later does
 * not replay an old sign-in or sign-out.
 */
class LiveDataBus private constructor() {

    /**
     * Reached only through the synchronized with(); a key's channel is kept for the life of the
     * process.
     */
    private val bus = HashMap<String, Channel<Any?>>()

    @Suppress("UNCHECKED_CAST")
    @Synchronized
    fun <T> with(key: String, type: Class<T>): MutableLiveData<T> =
        bus.getOrPut(key) { Channel() } as MutableLiveData<T>

    private class Channel<T> : MutableLiveData<T>() {
        // Counts setValue calls; postValue ends in setValue on the main thread, so posts are
        // counted too.
        private var version = 0

        override fun setValue(value: T) {
            version++
            super.setValue(value)
        }

        override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
            // The version at subscribe time lets the wrapper skip the value the channel already
            // holds.
            val start = version
            // LiveData registers this wrapping lambda, not observer itself.
            super.observe(owner) { if (version > start) observer.onChanged(it) }
        }
    }

    companion object {
        private val INSTANCE = LiveDataBus()

        @JvmStatic
        fun get(): LiveDataBus = INSTANCE
    }
}
