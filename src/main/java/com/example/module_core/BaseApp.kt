package com.example.module_core

import android.app.Application
import android.content.Context
import com.example.module_core.utils.SPUtil

/**
 * The module's Application: keeps the application context and the preferences for every page.
 */
open class BaseApp : Application() {
    companion object {
        lateinit var mContext: Context
        var mSPUtil: SPUtil? = null
    }

    override fun onCreate() {
        super.onCreate()
        mContext = this
        mSPUtil = SPUtil(this)
    }
}
