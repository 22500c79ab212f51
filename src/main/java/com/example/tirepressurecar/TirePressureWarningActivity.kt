package com.example.tirepressurecar

import android.content.res.Resources
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.example.module_core.BaseApp
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import kotlin.math.roundToInt

/**
 * Edits the tyre pressure warning thresholds: high and low pressure in bar, high temperature in
 * ℃. They are kept in preferences and Constant, and sent to the BLE display (state 7) when it is
 * connected. On open the display is asked for its values (state 8, reply 0x17).
 */
class TirePressureWarningActivity : AppCompatActivity() {

    private lateinit var etHighPressure: EditText
    private lateinit var etLowPressure: EditText
    private lateinit var etHighTemperature: EditText

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tire_pressure_warning)
        EventBus.getDefault().register(this)

        etHighPressure = findViewById(R.id.etHighPressure)
        etLowPressure = findViewById(R.id.etLowPressure)
        etHighTemperature = findViewById(R.id.etHighTemperature)

        findViewById<ImageView>(R.id.ivFanHui).setOnClickListener { finish() }

        val sp = BaseApp.mSPUtil
        etHighPressure.setText(sp?.getString(Constant.HIGH_PRESSURE, Constant.highPressure) ?: Constant.highPressure)
        etLowPressure.setText(sp?.getString(Constant.LOW_PRESSURE, Constant.lowPressure) ?: Constant.lowPressure)
        etHighTemperature.setText(
            sp?.getString(Constant.FETAL_TEMPERATURE, Constant.fetalTemperature) ?: Constant.fetalTemperature
        )

        findViewById<Button>(R.id.btPreserve).setOnClickListener { save() }

        // Only asked when connected. The reply arrives through updateNoticeMsg.
        if (MyApp.isConnectBle) {
            EventBus.getDefault().post(BleDeviceStateBean("", "", "", 8, 0))
        }
    }

    /**
     * Nothing is stored or sent unless all three values parse and fit the one-byte frame fields
     * (pressures up to 25.5 bar, temperature 0 to 255 ℃).
     */
    private fun save() {
        val high = etHighPressure.text.toString().trim().toFloatOrNull()
        val low = etLowPressure.text.toString().trim().toFloatOrNull()
        val temperature = etHighTemperature.text.toString().trim().toIntOrNull()
        if (high == null || low == null || temperature == null ||
            high < 0f || high > 25.5f || low < 0f || low > 25.5f || temperature < 0 || temperature > 255
        ) {
            Toast.makeText(this, getString(R.string.pages_invalid_value), Toast.LENGTH_SHORT).show()
            return
        }

        val highText = high.toString()
        val lowText = low.toString()
        val temperatureText = temperature.toString()
        BaseApp.mSPUtil?.putString(Constant.HIGH_PRESSURE, highText)
        BaseApp.mSPUtil?.putString(Constant.LOW_PRESSURE, lowText)
        BaseApp.mSPUtil?.putString(Constant.FETAL_TEMPERATURE, temperatureText)
        Constant.highPressure = highText
        Constant.lowPressure = lowText
        Constant.fetalTemperature = temperatureText

        // 22 makes the main page reload the thresholds.
        EventBus.getDefault().post(BleDeviceStateBean("", "", "", 22, 0))
        if (MyApp.isConnectBle) {
            // The display takes the pressures in 0.1 bar.
            EventBus.getDefault().post(
                BleDeviceStateBean(
                    (high * 10).roundToInt().toString(),
                    (low * 10).roundToInt().toString(),
                    temperatureText,
                    7,
                    0
                )
            )
        }
        Toast.makeText(this, getString(R.string.textSaveSuccess), Toast.LENGTH_SHORT).show()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateNoticeMsg(data: EventBluetoothDataMessage) {
        // Reply 0x17: [high, low in 0.1 bar, temperature ℃] at indexes 5 to 7.
        if (data.cmd.size > 7 && data.cmd[4] == 0x17.toByte()) {
            etHighPressure.setText((CYUtils.byteToInt(data.cmd[5]) / 10f).toString())
            etLowPressure.setText((CYUtils.byteToInt(data.cmd[6]) / 10f).toString())
            etHighTemperature.setText(CYUtils.byteToInt(data.cmd[7]).toString())
        }
    }

    override fun getResources(): Resources = super.getResources().withSavedLanguage()

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
}
