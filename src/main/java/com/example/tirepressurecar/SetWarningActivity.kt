/*
 * Edits a saved alarm time with minus and plus buttons and sends it on save as a code 18 event.
 * The label tvSetValueTime is read back on every click, so the number it shows is the working
 * value. It uses the same saved-language resource logic as the radar settings screen.
 */
package com.example.tirepressurecar

import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.example.module_core.BaseApp.Companion.mSPUtil as MSPUtil

import java.util.Locale

import kotlinx.android.synthetic.main.activity_set_warning.*

import org.greenrobot.eventbus.EventBus

class SetWarningActivity : AppCompatActivity() {
    /**
     * The count shown to the user; the value sent on save is this count times 60.
     */
    private var time = 1

    //重写Resources方法，更新语言
    override fun getResources(): Resources {
        // Follows the same rules as RadarSettingActivity: the saved language, US English fallback
        // and a fixed font scale of 1.0.
        val resources = super.getResources() // 获得res资源对象
        val configuration = Configuration()
        configuration.setToDefaults()
        configuration.fontScale = 1.0f //设置字体比例
        // 获取存储语言的字符串
        when (MSPUtil!!.getString(Constant.LANGUAGE, Constant.CHINESE_TEXT)) {
            Constant.CHINESE_TEXT -> configuration.setLocale(Locale.SIMPLIFIED_CHINESE)
            Constant.TRADITIONAL_CHINESE_CHARACTER -> configuration.setLocale(Locale.TRADITIONAL_CHINESE) // 中国繁体，台湾
            Constant.ENGLISH_TEXT -> configuration.setLocale(Locale.US)
            Constant.VIETNAM_TEXT -> configuration.setLocale(Locale(Constant.VIETNAM_LOCALE)) // 越南语
            else ->
                configuration.setLocale(Locale.US)
        }
        //应用用户选择语言
        resources.updateConfiguration(configuration, resources.displayMetrics)
        return resources
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_set_warning)

        ivFanHui.setOnClickListener { finish() }
        tvTirePressure.setOnClickListener { finish() }

        // Saved as a string with "1" as the default; toInt throws if a non-numeric value was
        // stored.
        val savedTime = MSPUtil!!.getString(Constant.ALARM_TIME, "1")
        tvSetValueTime.text = savedTime
        time = savedTime.toInt()
        ibReduceTime.setOnClickListener {
            // Decreasing stops at 1 and saves the new value at once.
            time = tvSetValueTime.text.toString().toInt()
            if (time > 1) {
                --time
                tvSetValueTime.text = time.toString()
                MSPUtil!!.putString(Constant.ALARM_TIME, time.toString())
            }
        }

        ibAddTime.setOnClickListener {
            // Increasing has no upper limit and is not saved; only btPreserve writes it.
            time = tvSetValueTime.text.toString().toInt()
            ++time
            tvSetValueTime.text = time.toString()
        }

        btPreserve.setOnClickListener {
            // Saves the count and posts code 18 with count times 60, so a count of 5 sends 300.
            MSPUtil!!.putString(Constant.ALARM_TIME, time.toString())
            // 报警时间以秒发送
            EventBus.getDefault()
                .post(BleDeviceStateBean("", "", "", 18, time * 60))
        }
    }
}
