/*
 * Clips the image to a rounded rectangle during drawing, and draws it unclipped when the radius is
 * zero or less.
 */
package com.template.common.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * Draws the image clipped to a rounded rectangle of the given radius (px; 0 = square).
 */
class RoundCornerImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    private var mRadius = 0f
    private val path = Path()
    private val rect = RectF()

    fun setRadius(radius: Float) {
        mRadius = radius
        // invalidate makes the next draw use the new radius.
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        if (mRadius > 0f) {
            // The rect is rebuilt from the current width and height on every draw, so the clip
            // follows size changes with no extra call.
            rect.set(0f, 0f, width.toFloat(), height.toFloat())
            path.reset()
            path.addRoundRect(rect, mRadius, mRadius, Path.Direction.CW)
            // The clip is set before super.onDraw, so the image is drawn inside the rounded path.
            canvas.clipPath(path)
        }
        super.onDraw(canvas)
    }
}
