/*
 * Clears Glide's on-disk image cache for the given context each time this Runnable runs.
 */
package com.template.common.utils

import android.content.Context

import com.bumptech.glide.Glide

class ClearImageDiskCacheTask(private val context: Context) : Runnable {
    override fun run() {
        Glide.get(context).clearDiskCache()
    }
}
