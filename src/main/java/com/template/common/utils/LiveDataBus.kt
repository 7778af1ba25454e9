package com.template.common.utils

import androidx.lifecycle.MutableLiveData

/**
 * 事件总线：每个 key 对应一个 MutableLiveData，posters and observers of one key share it. The type
 * only fixes the generic type of the returned channel.
 */
class LiveDataBus private constructor() {

    private val bus = HashMap<String, MutableLiveData<Any?>>()

    @Suppress("UNCHECKED_CAST")
    @Synchronized
    fun <T> with(key: String, type: Class<T>): MutableLiveData<T> =
        bus.getOrPut(key) { MutableLiveData() } as MutableLiveData<T>

    companion object {
        private val INSTANCE = LiveDataBus()

        @JvmStatic
        fun get(): LiveDataBus = INSTANCE
    }
}
