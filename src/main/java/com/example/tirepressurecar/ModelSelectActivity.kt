/*
 * Lets the user choose one of four vehicle modes, numbered 1 to 4. The choice is stored under
 * Constant.Model_Select, and the app then restarts from SplashActivity. The radio group writes
 * straight into the shared Constant.modelType, and the save button stores that value. getResources
 * applies the stored language's locale the same way LanguageSetActivity does.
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
 * ClassName:   ModelSelectActivity
 * Description: 模式选择页面
 */
class ModelSelectActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_model_select_set)
        findViewById<ImageView>(R.id.iv_fanhui).setOnClickListener { //返回
            finish()
        }
        findViewById<Button>(R.id.bt_preserve).setOnClickListener { //保存更改进行重新启动
            // Saves whatever is in Constant.modelType at that moment, which is the last button
            // picked or the value it already had.
            BaseApp.mSPUtil?.putInt(Constant.Model_Select,Constant.modelType)//保存模式更改
            Intent(this, SplashActivity::class.java).run {
                // Clears the old task so the restarted screens read the new mode.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                startActivity(this)
            }
        }
        findViewById<RadioGroup>(R.id.rg_modelSelect).setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) { //选择模式
                // Sets the shared value at once, before saving, so other code that reads
                // Constant.modelType in this process sees the new mode even if the user leaves
                // without saving.
                R.id.rb_automobile -> Constant.modelType = 1
                R.id.rb_motorcycle -> Constant.modelType = 2
                R.id.rb_truck -> Constant.modelType = 3
                R.id.rb_wheeledCar -> Constant.modelType = 4
            }
        }
        // Defaults to the in-memory mode. A stored value outside 1 to 4 checks no button.
        when (BaseApp.mSPUtil?.getInt(Constant.Model_Select, Constant.modelType)) { //获取模式配置进行更改
            1 -> findViewById<RadioButton>(R.id.rb_automobile).isChecked = true
            2 -> findViewById<RadioButton>(R.id.rb_motorcycle).isChecked = true
            3 -> findViewById<RadioButton>(R.id.rb_truck).isChecked = true
            4 -> findViewById<RadioButton>(R.id.rb_wheeledCar).isChecked = true
        }
    }

    /**
     * Builds a fresh Configuration on each call; a null mSPUtil makes the !! below throw.
     */
    override fun getResources(): Resources { //按语言设置更改资源配置
        val res: Resources = super.getResources()
        val config = Configuration()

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
        res.updateConfiguration(config, res.displayMetrics)
        return res
    }
}
