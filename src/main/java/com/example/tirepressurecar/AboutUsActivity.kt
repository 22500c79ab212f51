package com.example.tirepressurecar

import android.app.AlertDialog
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.example.module_core.BaseApp
import com.example.tirepressurecar.databinding.ActivityAboutUsLayoutBinding
import java.util.Locale

/**
 * About page: the app version and the privacy policy / user agreement texts.
 */
class AboutUsActivity : AppCompatActivity() {

    private lateinit var binding: ActivityAboutUsLayoutBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAboutUsLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.ivFanHui.setOnClickListener { finish() }
        binding.tvVersion.text = versionName()
        binding.tvPrivacyPolicy.setOnClickListener {
            showText(R.string.pages_privacy_policy, R.string.pages_privacy_policy_text)
        }
        binding.tvUserAgreement.setOnClickListener {
            showText(R.string.pages_user_agreement, R.string.pages_user_agreement_text)
        }
    }

    /** versionName from the manifest, or "" when the package cannot be read. */
    private fun versionName(): String {
        return try {
            packageManager.getPackageInfo(packageName, 0).versionName ?: ""
        } catch (e: PackageManager.NameNotFoundException) {
            ""
        }
    }

    private fun showText(titleId: Int, textId: Int) {
        AlertDialog.Builder(this)
            .setTitle(titleId)
            .setMessage(textId)
            .setPositiveButton(R.string.pages_ok, null)
            .show()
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
