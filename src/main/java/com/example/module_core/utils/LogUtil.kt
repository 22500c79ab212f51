/*
 * Writes info and error messages to Logcat under one shared tag.
 */
package com.example.module_core.utils

import android.util.Log

object LogUtil {
    private const val TAG = "TirePressure"

    fun i(msg: String) {
        Log.i(TAG, msg)
    }

    fun e(msg: String) {
        Log.e(TAG, msg)
    }
}
