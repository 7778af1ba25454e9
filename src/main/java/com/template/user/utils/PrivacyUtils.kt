/*
 * Picks the bundled privacy-policy page from the CHANNEL_NAME manifest meta-data: "oppo" gets its
 * own asset file.
 */
package com.template.user.utils

import android.content.Context
import android.content.pm.PackageManager

object PrivacyUtils {
    fun getUrl(context: Context): String {
        val info = context.packageManager.getApplicationInfo(
            context.packageName,
            PackageManager.GET_META_DATA
        )
        val channel = info.metaData.getString("CHANNEL_NAME")
        // Any other value, including a missing key, falls to the default page.
        return when (channel) {
            "oppo" -> "file:///android_asset/privacy_policy_op.html"
            else -> "file:///android_asset/privacy_policy.html"
        }
    }
}
