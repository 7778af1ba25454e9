/*
 * A blocking loading spinner that screens show and hide around a request.
 */
package com.template.common.widget

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.widget.ProgressBar

/**
 * A loading dialog: a spinning ProgressBar on a transparent, non-cancelable dialog.
 */
class ProgressLoading(context: Context) : Dialog(context) {

    init {
        setContentView(ProgressBar(context))
        // Not cancelable, so the back key does not close it; only hideLoading or dismiss does.
        setCancelable(false)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    fun showLoading() {
        // Both methods check isShowing first, so a repeated show or hide does nothing.
        if (!isShowing) show()
    }

    fun hideLoading() {
        if (isShowing) dismiss()
    }
}
