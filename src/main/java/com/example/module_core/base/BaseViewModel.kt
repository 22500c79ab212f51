package com.example.module_core.base

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.BaseObservable

/**
 * A page's view model; BaseActivity hands it its activity.
 */
open class BaseViewModel : BaseObservable() {
    var activity: AppCompatActivity? = null

    fun startActivity(cls: Class<*>) {
        activity?.let { it.startActivity(Intent(it, cls)) }
    }

    fun finish() {
        activity?.finish()
    }
}
