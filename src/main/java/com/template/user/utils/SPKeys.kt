package com.template.user.utils

import android.content.Context

/**
 * SharedPreferences 的 key，按包名区分
 */
object SPKeys {

    //是否已同意隐私政策
    fun getPrivacyKey(context: Context): String = "${context.packageName}_privacy_agreed"

    //是否已申请过权限
    fun getPermissionKey(context: Context): String = "${context.packageName}_permission_asked"
}
