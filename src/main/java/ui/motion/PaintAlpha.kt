package ui.motion

import android.graphics.Paint
import android.graphics.Paint.FontMetrics
import graphics.colorWithAlpha

object PaintAlpha {
    /**
     * Scales the paint's alpha by [fraction] while [action] runs, then restores the original alpha.
     */
    @JvmStatic
    fun Paint.drawWithAlpha(fraction: Float, action: (Paint) -> Unit) {
        val originalAlpha = alpha
        // Scales relative to the current alpha: with alpha 200 and fraction 0.5 the paint draws at
        // alpha 100.
        color = colorWithAlpha(fraction * originalAlpha / 255f, color)
        action(this)
        // Only alpha is restored; the RGB part of color is kept by colorWithAlpha.
        alpha = originalAlpha
    }

    @JvmField
    val FONT_METRICS: FontMetrics = FontMetrics()
}
