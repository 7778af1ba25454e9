package com.syrifen.template.ext

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws the given drawable between the rows of a vertical list.
 */
fun RecyclerView.addDivider(context: Context, @DrawableRes res: Int) {
    val divider = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
    // If getDrawable returns null, the decoration keeps its default divider.
    ContextCompat.getDrawable(context, res)?.let { divider.setDrawable(it) }
    addItemDecoration(divider)
}
