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
    when (BaseApp.mSPUtil!!.getString("LANGUAGE", "简体中文")) {
        "Traditional" -> configuration.setLocale(Locale.TRADITIONAL_CHINESE)
        "English" -> configuration.setLocale(Locale.US)
        "简体中文" -> configuration.setLocale(Locale.SIMPLIFIED_CHINESE)
        "TiếngViệt" -> configuration.setLocale(Locale("vi"))
        else -> configuration.setLocale(Locale.US)
    }
    updateConfiguration(configuration, displayMetrics)
    return this
}
