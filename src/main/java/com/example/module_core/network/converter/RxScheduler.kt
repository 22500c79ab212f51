/*
 * Runs an action on the Android main thread after a delay, using RxJava's scheduler; disposing the
 * returned Disposable before then cancels it.
 */
package com.example.module_core.network.converter

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

object RxScheduler {
    /** Runs action on the main thread after delayMillis. */
    fun scheduleMain(action: () -> Unit, delayMillis: Long): Disposable =
        AndroidSchedulers.mainThread().scheduleDirect({ action() }, delayMillis, TimeUnit.MILLISECONDS)
}
