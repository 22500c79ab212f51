/*
 * Lets the user pick the app language and saves it under Constant.LANGUAGE through
 * BaseApp.mSPUtil. It then restarts at SplashActivity, so every screen picks up the new choice.
 * languageMsg holds the pending choice: it is seeded from the stored value in onCreate and changed
 * by the radio group. getResources is overridden so that each resource lookup in this activity
 * uses the stored language's locale, with font scale set to 1.0.
 */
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
     * Stays empty if the stored value matches none of the cases below, or if mSPUtil is null;
     * saving it then writes "".
     */
    private var languageMsg = ""//语言配置
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_language_set)
        findViewById<ImageView>(R.id.ivFanHui).setOnClickListener {  //返回页面
            finish()
        }
        findViewById<Button>(R.id.btPreserve).setOnClickListener {  //保存语言设置并重新启动
            // Must be written before the restart, because the restarted screens read the language
            // from storage.
            BaseApp.mSPUtil?.putString(Constant.LANGUAGE,languageMsg)//保存语言
            Intent(this, SplashActivity::class.java).run {
                // Clearing the task removes the old activities, so none of them keeps the old
                // locale.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                startActivity(this)
            }
        }
        // Registered before the stored state is restored, so the isChecked calls below also fire
        // this listener.
        findViewById<RadioGroup>(R.id.rgLanguage).setOnCheckedChangeListener { _, checkedId -> //语言配置
            when(checkedId){
                R.id.rbChinese-> languageMsg=Constant.CHINESE_TEXT
                R.id.rbTraditional-> languageMsg=Constant.TRADITIONAL_CHINESE_CHARACTER
                R.id.rbEnglish-> languageMsg=Constant.ENGLISH_TEXT
            }
        }
        // A stored value with no matching button, such as "TiếngViệt", checks nothing but is kept
        // in languageMsg, so saving without a choice keeps it.
        when(BaseApp.mSPUtil?.getString(Constant.LANGUAGE,Constant.CHINESE_TEXT)){//读取已保存的语言
            Constant.CHINESE_TEXT-> {
                findViewById<RadioButton>(R.id.rbChinese).isChecked=true
                languageMsg=Constant.CHINESE_TEXT
            }
            Constant.TRADITIONAL_CHINESE_CHARACTER-> {
                findViewById<RadioButton>(R.id.rbTraditional).isChecked=true
                languageMsg=Constant.TRADITIONAL_CHINESE_CHARACTER
            }
            Constant.ENGLISH_TEXT-> {
                findViewById<RadioButton>(R.id.rbEnglish).isChecked=true
                languageMsg=Constant.ENGLISH_TEXT
            }
            Constant.VIETNAM_TEXT-> languageMsg=Constant.VIETNAM_TEXT
        }
    }

    /**
     * Runs on every resource lookup. It reads storage each time and uses !!, so a null mSPUtil
     * throws here.
     */
    override fun getResources(): Resources { //设置语言 更改资源文件
        val res: Resources = super.getResources()
        val config = Configuration()

        // The Configuration is built from scratch rather than copied from res, so only the locale
        // and font scale are set.
        config.setToDefaults() //重置为默认值
        config.fontScale = 1.0f //重置字体缩放比例
        //按保存的语言设置区域
        when(BaseApp.mSPUtil!!.getString(Constant.LANGUAGE,Constant.CHINESE_TEXT)){
            Constant.CHINESE_TEXT-> config.setLocale(Locale.SIMPLIFIED_CHINESE)
            Constant.TRADITIONAL_CHINESE_CHARACTER-> config.setLocale(Locale.TRADITIONAL_CHINESE)
            Constant.ENGLISH_TEXT-> config.setLocale(Locale.US)
            Constant.VIETNAM_TEXT-> config.setLocale(Locale(Constant.VIETNAM_LOCALE))
            else-> config.setLocale(Locale.US)
        }
        // Changes the shared Resources object in place and then returns it.
        res.updateConfiguration(config, res.displayMetrics)
        return res
    }
}
