package com.example.tirepressurecar

import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.example.module_core.BaseApp
import java.util.Locale

/**
 * Shows how to use the app; the text is the layout's pages_user_guide_text.
 */
class UserGuideActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_user_guide)
        findViewById<ImageView>(R.id.ivFanHui).setOnClickListener { finish() }
    }

    /**
     * Overridden so that every resource lookup uses the saved language and a font scale of 1,
     * whatever the system font size is.
     */
    override fun getResources(): Resources {
        val resources = super.getResources()
        val configuration = Configuration()
        // Resets every other field to its default, so only the locale and fontScale set below take
        // effect.
        configuration.setToDefaults()
        configuration.fontScale = 1F

        // 根据语言选择决定使用哪种语言
        when(BaseApp.mSPUtil!!.getString("LANGUAGE", "简体中文")) {
            "Traditional" -> configuration.setLocale(Locale.TRADITIONAL_CHINESE)
            "English" -> configuration.setLocale(Locale.US)
            "简体中文" -> configuration.setLocale(Locale.SIMPLIFIED_CHINESE)
            "TiếngViệt" -> configuration.setLocale(Locale("vi"))
            else -> configuration.setLocale(Locale.US)
        }
        // Runs on every getResources call, applying the language chosen above.
        resources.updateConfiguration(configuration,resources.displayMetrics)
        return resources
    }
}
