package com.template.common.utils

import android.content.Context
import android.os.Looper
import com.bumptech.glide.load.engine.cache.DiskCache
import java.io.File
import java.util.Locale

object FileUtil {

    /**
     * The size of Glide's disk cache folder, as text such as "0B", "12.5KB" or "3.2MB".
     */
    fun getCacheSize(context: Context): String {
        // Counts only Glide's default disk cache folder under cacheDir, not the rest of the cache.
        val size = sizeOf(File(context.cacheDir, DiskCache.Factory.DEFAULT_DISK_CACHE_DIR)).toDouble()
        return when {
            // Units are steps of 1024: 1536 bytes gives "1.5KB", and 3355443 bytes gives "3.2MB".
            size < 1024 -> "${size.toLong()}B"
            // Locale.US keeps the decimal mark a dot on every device locale.
            size < 1024 * 1024 -> String.format(Locale.US, "%.1fKB", size / 1024)
            else -> String.format(Locale.US, "%.1fMB", size / 1024 / 1024)
        }
    }

    /**
     * Clears Glide's disk cache, which Glide allows only off the main thread: on the main thread the
     * task goes to a new thread, elsewhere it runs at once.
     */
    fun clearImageAllCache(context: Context) {
        val task = ClearImageDiskCacheTask(context.applicationContext)
        if (Looper.myLooper() == Looper.getMainLooper()) Thread(task).start() else task.run()
    }

    /**
     * A folder that can't be listed counts as 0 bytes.
     */
    private fun sizeOf(file: File): Long =
        if (file.isDirectory) file.listFiles()?.sumOf { sizeOf(it) } ?: 0L else file.length()
}
