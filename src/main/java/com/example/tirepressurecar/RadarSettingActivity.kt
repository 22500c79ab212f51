/*
 * Lets the user change radar and alert settings and sends each change as an EventBus event,
 * writing most of them to shared preferences. The brightness slider and light-mode buttons share
 * the fields fixedBrightness and brightnessMode, so every code 9 event carries both values. Each
 * onStart posts code 30. updateLeiDaData then copies the values from the code 29 reply into the
 * controls. isSetInit stops those control changes from being sent back. Resources come from
 * getResources, which uses the language saved in preferences.
 */
package com.example.tirepressurecar

import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import android.widget.SeekBar

import androidx.appcompat.app.AppCompatActivity

import com.example.module_core.BaseApp.Companion.mSPUtil as MSPUtil
import com.example.module_core.utils.LogUtil

import java.util.Locale

import kotlinx.android.synthetic.main.activity_radar_setting.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * While true, slider and light-mode changes are not sent. onStart sets it, and a 29/0xF1 reply or a
 * 31 event clears it.
 */
class RadarSettingActivity : AppCompatActivity() {
    private var isSetInit = false
    /**
     * Brightness from 1 up: the slider progress plus one, or byte 4 of a 0xF1 reply.
     */
    private var fixedBrightness = 1
    /**
     * Light mode 1 to 3, matching rbDeng1 to rbDeng3.
     */
    private var brightnessMode = 1
    private var userSuoMing = 0

    //重写Resources方法，更新语言
    override fun getResources(): Resources {
        // Builds a new Configuration on every call from the saved language, so a change takes
        // effect the next time resources are read. Any unknown value falls back to US English. The
        // font scale is fixed at 1.0, so the system font size is ignored.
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
        setContentView(R.layout.activity_radar_setting)
        // Registered here and unregistered only in onDestroy, so updateLeiDaData still runs while
        // the activity is stopped.
        EventBus.getDefault().register(this)
        val bundle = intent.extras
        if (bundle != null) {
            val isOpenUsb = bundle.getBoolean("isOpenUsb")
        }
        // The prompt sound is on when nothing has been saved.
        val promptSound = MSPUtil!!.getBoolean(Constant.PROMPT_SOUND, true)
        voiceSwitch.setChecked(promptSound)
        voiceSwitch.setOnClickListener {
            TipMediaPlayer.instance.tipSoundOpen = voiceSwitch.isChecked
            MSPUtil!!.putBoolean(Constant.PROMPT_SOUND, voiceSwitch.isChecked)
            if (voiceSwitch.isChecked) {
                TipMediaPlayer.instance.stopPlay()
            }
        }
        // The value is stored inverted: 0 means the switch is checked and 1 means it is not. The
        // same number goes in the last argument of the code 20 event.
        val windowFlag = MSPUtil!!.getInt(Constant.SHOW_WINDOW_KEY, 0)

        windowSwitch.setChecked(windowFlag == 0)
        windowSwitch.setOnClickListener {
            if (windowSwitch.isChecked) {
                MSPUtil!!.putInt(Constant.SHOW_WINDOW_KEY, 0)
                EventBus.getDefault().post(BleDeviceStateBean("", "", "", 20, 0))
            } else {
                MSPUtil!!.putInt(Constant.SHOW_WINDOW_KEY, 1)
                EventBus.getDefault().post(BleDeviceStateBean("", "", "", 20, 1))
            }
        }

        tvSettings.setOnClickListener { finish() }
        tvConnectDevices.setOnClickListener {
            startActivity(Intent(this, BleDeviceActivity::class.java))
        }

        // The default is 15. Only 15 and 30 map to a button, so any other stored value leaves the
        // group unchecked.
        val distance = MSPUtil!!.getInt(Constant.LEIDA_DISTANCE, 15)
        LogUtil.e("获取：$distance")
        when (distance) {
            15 -> rbDistance1.isChecked = true
            30 -> rbDistance3.isChecked = true
        }
        // The listener is attached after the saved button is checked, so restoring the saved value
        // does not post code 17.
        rgDistance.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.rb_distance_1 -> {
                    LogUtil.e("设置：15")
                    MSPUtil!!.putInt(Constant.LEIDA_DISTANCE, 15)
                    EventBus.getDefault().post(
                        BluetoothConnectState(
                            17,
                            byteArrayOf(),
                            15,
                            0,
                            0
                        )
                    )
                }
                R.id.rb_distance_3 -> {
                    LogUtil.e("设置：30")
                    MSPUtil!!.putInt(Constant.LEIDA_DISTANCE, 30)
                    EventBus.getDefault().post(
                        BluetoothConnectState(
                            17,
                            byteArrayOf(),
                            30,
                            0,
                            0
                        )
                    )
                }
            }
        }

        btAlarmSound.setOnClickListener {
        }


        // Progress p maps to brightness p+1, so progress 0 gives 1 and progress 4 gives 5. The
        // label follows the finger, but nothing is sent until the drag ends.
        sbFixedBrightness.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (!isSetInit) {
                    fixedBrightness = progress + 1
                    tvBrightness.text = fixedBrightness.toString()
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            // Posts code 9 with the current brightness and mode once the finger lifts.
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                EventBus.getDefault().post(
                    BluetoothConnectState(
                        9,
                        byteArrayOf(),
                        fixedBrightness,
                        brightnessMode,
                        0
                    )
                )
            }

        })
        // A new mode is sent at once together with the stored brightness. The guard stops the
        // radio check made by updateLeiDaData from being sent back.
        rgDengMode.setOnCheckedChangeListener { _, checkedId ->
            if (!isSetInit) {
                when (checkedId) {
                    R.id.rb_deng_1 -> brightnessMode = 1
                    R.id.rb_deng_2 -> brightnessMode = 2
                    R.id.rb_deng_3 -> brightnessMode = 3
                }
                EventBus.getDefault().post(
                    BluetoothConnectState(
                        9,
                        byteArrayOf(),
                        fixedBrightness,
                        brightnessMode,
                        0
                    )
                )
            }
        }
        btTestOpen.setOnClickListener {
        }
        btTestOpenNo.setOnClickListener {
        }
        btWorkingStatus.setOnClickListener {
        }
        // Codes 14, 15 and 16 carry only the code; their data and values are empty or zero.
        btGuoLvYes.setOnClickListener {
            EventBus.getDefault().post(
                BluetoothConnectState(
                    14,
                    byteArrayOf(),
                    0,
                    0,
                    0
                )
            )
        }
        btGuoLvNo.setOnClickListener {

            EventBus.getDefault().post(
                BluetoothConnectState(
                    15,
                    byteArrayOf(),
                    0,
                    0,
                    0
                )
            )
        }
        btQueryGuoLv.setOnClickListener {
            EventBus.getDefault().post(
                BluetoothConnectState(
                    16,
                    byteArrayOf(),
                    0,
                    0,
                    0
                )
            )
        }
    }

    /**
     * Runs on the main thread. For code 29, byte 3 of data selects the kind of reply.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateLeiDaData(bean: BluetoothConnectState) {
        if (bean.connectState == 29) {
            val byteArray = bean.data
            // 第3字节为状态标志位
            val type = byteArray[3]
            if (type == 0xF1.toByte()) {
                // Byte 5 is the mode and byte 4 is the brightness. For example, bytes 4=5 and 5=2
                // set the slider to progress 4, the label to "5" and check rbDeng2.
                brightnessMode = byteArray[5].toInt()
                fixedBrightness = byteArray[4].toInt()
                LogUtil.e("亮度：$fixedBrightness 灯效：$brightnessMode mLoadingDialog:")
                // Setting the progress and the radio check fires their listeners while isSetInit
                // is still true. They neither overwrite fixedBrightness nor post code 9, which is
                // why the flag is cleared only after these steps.
                sbFixedBrightness.progress = fixedBrightness - 1
                tvBrightness.text = fixedBrightness.toString()
                // A mode outside 1 to 3 leaves the current button checked.
                when (brightnessMode) {
                    1 -> rbDeng1.isChecked = true
                    2 -> rbDeng2.isChecked = true
                    3 -> rbDeng3.isChecked = true
                }
                isSetInit = false
            } else if (type == 0xF3.toByte()) {
                // Shows the ok text for 2 seconds, then restores the plain label.
                btWorkingStatus.text = "雷达工作状态:ok"
                btWorkingStatus.postDelayed({
                    btWorkingStatus.text = "雷达工作状态"
                }, 2000)
            } else if (type == 0xF4.toByte()) {
                //0x01标准，否则灵敏
                val status = byteArray[4].toInt() == 0x01
                val txt = if(status) "标准" else "灵敏"
                btQueryGuoLv.text = "查询:${txt}"
                btQueryGuoLv.postDelayed({
                    btQueryGuoLv.text = "查询"
                }, 3000)
            }
        } else if (bean.connectState == 31) {
            // Code 31 clears the flag without changing any control, so the controls keep their
            // current values and start sending again.
            isSetInit = false
        }
    }


    override fun onStart() {
        super.onStart()
        // The flag must be set before posting 30, so that controls stay silent until a 29/0xF1
        // reply or a 31 event arrives.
        isSetInit = true
        // onStart also runs when the user returns from BleDeviceActivity, so the query is posted
        // and the controls are locked again each time.
        EventBus.getDefault().post(
            BluetoothConnectState(
                30,
                byteArrayOf(),
                0,
                0,
                0
            )
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
}
