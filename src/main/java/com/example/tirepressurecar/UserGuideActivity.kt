package com.example.tirepressurecar

import android.content.res.Resources
import android.os.Bundle
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity

/**
 * Shows how to use the app; the text is the layout's pages_user_guide_text.
 */
class UserGuideActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_user_guide)
        findViewById<ImageView>(R.id.ivFanHui).setOnClickListener { finish() }
    }

    override fun getResources(): Resources = super.getResources().withSavedLanguage()
}
