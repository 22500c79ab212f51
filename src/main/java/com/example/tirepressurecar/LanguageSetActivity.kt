package com.example.tirepressurecar

import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup

import androidx.appcompat.app.AppCompatActivity

import com.example.module_core.BaseApp

import java.util.Locale

/**
 * ClassName:   LanguageSetActivity
 * Description: 语言设置
 */
class LanguageSetActivity : AppCompatActivity() {
    /**
     * Set from the stored value below, so saving without a new selection keeps the current
     * language.
     */
    private var languageMsg = ""//语言配置
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_language_set)
        findViewById<ImageView>(R.id.ivFanHui).setOnClickListener {  //返回页面
            finish()
        }
        findViewById<Button>(R.id.btPreserve).setOnClickListener {  //保存语言设置并重新启动
            BaseApp.mSPUtil?.putString("LANGUAGE",languageMsg)//保存语言
            Intent(this, SplashActivity::class.java).run {
                // Clearing the task recreates every activity, so each one reads the new language
                // through getResources.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                startActivity(this)
            }
        }
        // Registered before the initial check below, so setting isChecked also fires this
        // listener.
        findViewById<RadioGroup>(R.id.rgLanguage).setOnCheckedChangeListener { _, checkedId -> //语言配置
            when(checkedId){
                R.id.rbChinese-> languageMsg="简体中文"
                R.id.rbTraditional-> languageMsg="Traditional"
                R.id.rbEnglish-> languageMsg="English"
            }
        }
        // A stored value with no matching button, such as "TiếngViệt", checks nothing but is kept
        // in languageMsg, so saving without a choice keeps it.
        when(BaseApp.mSPUtil?.getString("LANGUAGE","简体中文")){//读取已保存的语言
            "简体中文"-> {
                findViewById<RadioButton>(R.id.rbChinese).isChecked=true
                languageMsg="简体中文"
            }
            "Traditional"-> {
                findViewById<RadioButton>(R.id.rbTraditional).isChecked=true
                languageMsg="Traditional"
            }
            "English"-> {
                findViewById<RadioButton>(R.id.rbEnglish).isChecked=true
                languageMsg="English"
            }
            "TiếngViệt"-> languageMsg="TiếngViệt"
        }
    }

    /**
     * Runs on every resource lookup. The keys must match those written at the radio listener, and
     * !! throws if mSPUtil is null.
     */
    override fun getResources(): Resources { //设置语言 更改资源文件
        val res: Resources = super.getResources()
        val config = Configuration()

        // Building from defaults instead of the current configuration drops the system font scale.
        config.setToDefaults() //重置为默认值
        config.fontScale = 1.0f //重置字体缩放比例
        //按保存的语言设置区域
        when(BaseApp.mSPUtil!!.getString("LANGUAGE","简体中文")){
            "简体中文"-> config.setLocale(Locale.SIMPLIFIED_CHINESE)
            "Traditional"-> config.setLocale(Locale.TRADITIONAL_CHINESE)
            "English"-> config.setLocale(Locale.US)
            "TiếngViệt"-> config.setLocale(Locale("vi"))
            else-> config.setLocale(Locale.US)
        }
        res.updateConfiguration(config, res.displayMetrics)
        return res
    }
}
