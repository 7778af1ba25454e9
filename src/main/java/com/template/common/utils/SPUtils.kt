/*
 * Reads and writes boolean flags in one private preferences file named sp_common, where a key
 * never written reads as false.
 */
package com.template.common.utils

import android.content.Context

/**
 * SharedPreferences 读写。
 */
object SPUtils {

    private fun sp(context: Context) = context.getSharedPreferences("sp_common", Context.MODE_PRIVATE)

    fun getBoolean(context: Context, key: String): Boolean = sp(context).getBoolean(key, false)

    fun put(context: Context, key: String, value: Boolean) {
        // apply() writes to disk in the background but updates the in-memory value at once, so a
        // getBoolean right after sees the new value.
        sp(context).edit().putBoolean(key, value).apply()
    }
}
