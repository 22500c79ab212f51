package com.example.tirepressurecar

import android.content.res.Configuration
import android.content.res.Resources
import com.example.module_core.BaseApp
import java.util.Locale

/**
 * These resources in the saved LANGUAGE with a font scale of 1, as the first pages' getResources()
 * overrides do; the pages added since call it from theirs.
 */
fun Resources.withSavedLanguage(): Resources {
    val configuration = Configuration()
    configuration.setToDefaults()
    configuration.fontScale = 1F
    when (BaseApp.mSPUtil!!.getString(Constant.LANGUAGE, Constant.CHINESE_TEXT)) {
        Constant.TRADITIONAL_CHINESE_CHARACTER -> configuration.setLocale(Locale.TRADITIONAL_CHINESE)
        Constant.ENGLISH_TEXT -> configuration.setLocale(Locale.US)
        Constant.CHINESE_TEXT -> configuration.setLocale(Locale.SIMPLIFIED_CHINESE)
        Constant.VIETNAM_TEXT -> configuration.setLocale(Locale(Constant.VIETNAM_LOCALE))
        else -> configuration.setLocale(Locale.US)
    }
    updateConfiguration(configuration, displayMetrics)
    return this
}
