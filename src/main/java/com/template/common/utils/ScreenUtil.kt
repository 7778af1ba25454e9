/*
 * Two sizing helpers: the display width in pixels, and a fixed pixel height set on a view.
 */
package com.template.common.utils

import android.content.Context
import android.view.View

object ScreenUtil {

    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    fun setViewHeight(view: View, height: Int) {
        // The view must already have layout params; assigning them back is what triggers a new
        // layout with the changed height.
        val params = view.layoutParams
        params.height = height
        view.layoutParams = params
    }
}
