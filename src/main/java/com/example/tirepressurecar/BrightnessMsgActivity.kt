/*
 * Edits three brightness settings: a mode flag, a fixed level and an automatic level. On open, if
 * a device is connected, it posts request code 9. The reply arrives as an
 * EventBluetoothDataMessage whose byte 4 is 0x13, and it fills both the fields and the widgets.
 * The switch and seek bar listeners write into the same three fields. The save button posts them
 * with code 5. The fields therefore always hold the last value from either the user or the device.
 */
package com.example.tirepressurecar

import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.Switch
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.example.module_core.BaseApp
import java.util.Locale
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BrightnessMsgActivity : AppCompatActivity() {

    /**
     * 1 when the switch is checked, 0 otherwise. The device reply can also set it directly.
     */
    private var mode: Int = 0
    private var fixedBrightness: Int = 0
    private var automaticBrightness: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_brightness_msg)
        EventBus.getDefault().register(this)
        initView()
    }

    private fun initView() {
        findViewById<ImageView>(R.id.ivFanHui).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tvSettings).setOnClickListener { finish() }

        findViewById<Button>(R.id.btPreserve).setOnClickListener {
            if (MyApp.isConnectBle) {
                // The three values go as decimal strings in the string slots. The success toast is
                // shown right after posting, without waiting for any reply.
                EventBus.getDefault().post(BleDeviceStateBean(mode.toString(), fixedBrightness.toString(), automaticBrightness.toString(), 5, 0))
                Toast.makeText(this, getString(R.string.textSaveSuccess), Toast.LENGTH_SHORT).show()
            } else {
                Toast.makeText(this, getString(R.string.textConnectingDevices), Toast.LENGTH_SHORT).show()
            }
        }

        // A click listener fires only on user taps. Setting isChecked in updateNoticeMsg does not
        // reach it, which is why that method assigns mode itself.
        findViewById<Switch>(R.id.pressureSwitch).setOnClickListener {
            if (findViewById<Switch>(R.id.pressureSwitch).isChecked) {
                mode = 1
            } else {
                mode = 0
            }
        }

        findViewById<SeekBar>(R.id.sbFixedBrightness).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {

            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Setting progress in code, as updateNoticeMsg does, also lands here when the
                // value differs, with fromUser false, so the label follows device values too.
                fixedBrightness = progress
                findViewById<TextView>(R.id.tvFixedBrightnessMsg).text = "$progress"
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }
        })

        findViewById<SeekBar>(R.id.sbAutomaticBrightness).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {

            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Same pattern as the fixed slider: the field and the label both track the bar's
                // current, clamped progress.
                automaticBrightness = progress
                findViewById<TextView>(R.id.tvAutomaticBrightnessMsg).text = "$progress"
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }
        })

        // When not connected, nothing is requested, so the fields stay 0 and the widgets keep
        // their layout defaults.
        if (MyApp.isConnectBle) {
            EventBus.getDefault().post(BleDeviceStateBean("", "", "", 9, 0))

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateNoticeMsg(data: EventBluetoothDataMessage) {
        // Requiring more than CMD_CHECK_SIZE (8) bytes, so at least 9, keeps the reads of indices
        // 4 to 7 in range. Shorter messages and other command bytes are ignored.
        if (data.cmd.size > Constant.CMD_CHECK_SIZE) {
            when (data.cmd[4]) {
                0x13.toByte() -> {
                    // Byte.toInt sign-extends, so a byte above 0x7F becomes negative, for example
                    // 0x80 gives -128.
                    mode = data.cmd[5].toInt()
                    fixedBrightness = data.cmd[6].toInt()
                    automaticBrightness = data.cmd[7].toInt()
                    findViewById<Switch>(R.id.pressureSwitch).isChecked = mode == 1
                    // SeekBar clamps the progress to its range, so the bar and the field can
                    // differ after a negative or oversized byte.
                    findViewById<SeekBar>(R.id.sbFixedBrightness).progress = fixedBrightness
                    findViewById<SeekBar>(R.id.sbAutomaticBrightness).progress = automaticBrightness
                }
            }
        }
    }

    /**
     * A fresh Configuration set to defaults means only fontScale and the locale are set here. A
     * LANGUAGE value matching none of the four constants falls to Locale.US. The !! throws if
     * mSPUtil is null.
     */
    override fun getResources(): Resources {
        val resources = super.getResources()
        val configuration = Configuration()
        configuration.setToDefaults()
        @Suppress("DEPRECATION")
        configuration.fontScale = 1.0f
        val lang = BaseApp.mSPUtil!!.getString(Constant.LANGUAGE, Constant.CHINESE_TEXT)
        when (lang) {
            Constant.TRADITIONAL_CHINESE_CHARACTER -> {
                @Suppress("DEPRECATION")
                configuration.setLocale(Locale.TRADITIONAL_CHINESE)
            }

            Constant.ENGLISH_TEXT -> {
                @Suppress("DEPRECATION")
                configuration.setLocale(Locale.US)
            }

            Constant.CHINESE_TEXT -> {
                @Suppress("DEPRECATION")
                configuration.setLocale(Locale.SIMPLIFIED_CHINESE)
            }

            Constant.VIETNAM_TEXT -> {
                @Suppress("DEPRECATION")
                configuration.setLocale(Locale(Constant.VIETNAM_LOCALE))
            }

            else -> {
                @Suppress("DEPRECATION")
                configuration.setLocale(Locale.US)
            }
        }
        resources.updateConfiguration(configuration, resources.displayMetrics)
        return resources
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register in onCreate, so no replies reach the finished activity.
        EventBus.getDefault().unregister(this)
    }
}
