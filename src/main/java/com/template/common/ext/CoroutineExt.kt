/*
 * Runs a loader lazily on the IO dispatcher with a lifecycle observer attached, and then hands its
 * result to a block on the main thread.
 */
package com.template.common.ext

import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * @Description 协程异步加载扩展方法类
 *
 */
fun <T> LifecycleOwner.load(delay: Long = 0, loader: () -> T) =
    GlobalScope.async(Dispatchers.IO, CoroutineStart.LAZY) {
        val result = loader()
        delay(delay)
        result
    }.also { lifecycle.addObserver(CoroutineLifecycleListener(it)) }

infix fun <T> Deferred<T>.then(block: (T) -> Unit) = GlobalScope.launch(Dispatchers.Main) {
    // Awaiting here is what starts the lazy Deferred created by load.
    val data = await()
    block(data)
}
