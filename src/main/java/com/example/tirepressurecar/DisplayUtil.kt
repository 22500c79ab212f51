/*
 * Converts dp to whole pixels by screen density, rounding half up.
 */
package com.example.tirepressurecar

import android.content.Context

object DisplayUtil {
    fun dip2px(context: Context, dpValue: Float): Int =
        (dpValue * context.resources.displayMetrics.density + 0.5f).toInt()
}
