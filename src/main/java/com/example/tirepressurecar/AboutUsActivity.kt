/*
 * Shows the About page through view binding: the back icon closes it, a label shows the manifest
 * version, and two links each open a dialog with a title and text from resources. getResources is
 * routed through withSavedLanguage, so every string loaded here passes through it.
 */
package com.example.tirepressurecar

import android.app.AlertDialog
import android.content.pm.PackageManager
import android.content.res.Resources
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.example.tirepressurecar.databinding.ActivityAboutUsLayoutBinding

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
            // versionName is nullable on the platform type, so a missing one also shows as an
            // empty label.
            packageManager.getPackageInfo(packageName, 0).versionName ?: ""
        } catch (e: PackageManager.NameNotFoundException) {
            ""
        }
    }

    /**
     * The OK button gets no listener, so tapping it only dismisses the dialog.
     */
    private fun showText(titleId: Int, textId: Int) {
        AlertDialog.Builder(this)
            .setTitle(titleId)
            .setMessage(textId)
            .setPositiveButton(R.string.pages_ok, null)
            .show()
    }

    override fun getResources(): Resources = super.getResources().withSavedLanguage()
}
