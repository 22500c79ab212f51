/*
 * Lets the user pick a wheel position. While MyApp.isConnectBle is true, each of four buttons
 * posts a BleDeviceStateBean on the default EventBus with 15 as its fourth argument and a position
 * index as its fifth (0 left front, 1 right front, 2 left rear, 3 right rear). When it is false,
 * the button only shows a toast asking to connect. getResources is overridden so every resource
 * lookup uses the saved language and a font scale of 1.
 */
package com.example.tirepressurecar

import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.example.module_core.BaseApp
import org.greenrobot.eventbus.EventBus
import java.util.Locale

class TirePositionActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tire_position)
        findViewById<ImageView>(R.id.ivFanHui).setOnClickListener { finish() }
        //左前轮
        findViewById<Button>(R.id.btLeftFront).setOnClickListener {
            // The success toast only reflects that the event was posted; any device write is left
            // to whatever subscribes to BleDeviceStateBean.
            if (MyApp.isConnectBle) {
                Toast.makeText(this,getString(R.string.textSendingSuccessful),Toast.LENGTH_SHORT).show()
                EventBus.getDefault()
                    .post(BleDeviceStateBean("", "", "", 15,0))
            } else {
                // Nothing is posted while disconnected, so a tap then has no effect beyond the
                // toast.
                Toast.makeText(this,getString(R.string.textConnectingDevices),Toast.LENGTH_SHORT).show()
            }
        }
        //右前轮
        findViewById<Button>(R.id.btRightFront).setOnClickListener {
            if (MyApp.isConnectBle) {
                Toast.makeText(this,getString(R.string.textSendingSuccessful),Toast.LENGTH_SHORT).show()
                EventBus.getDefault()
                    .post(BleDeviceStateBean("", "", "", 15,1))
            } else {
                Toast.makeText(this,getString(R.string.textConnectingDevices),Toast.LENGTH_SHORT).show()
            }
        }
        //左后轮
        findViewById<Button>(R.id.btLeftRear).setOnClickListener {
            if (MyApp.isConnectBle) {
                Toast.makeText(this,getString(R.string.textSendingSuccessful),Toast.LENGTH_SHORT).show()
                EventBus.getDefault()
                    .post(BleDeviceStateBean("", "", "", 15,2))
            } else {
                Toast.makeText(this,getString(R.string.textConnectingDevices),Toast.LENGTH_SHORT).show()
            }
        }
        //右后轮
        findViewById<Button>(R.id.btRightRear).setOnClickListener {
            if (MyApp.isConnectBle) {
                Toast.makeText(this,getString(R.string.textSendingSuccessful),Toast.LENGTH_SHORT).show()
                EventBus.getDefault()
                    .post(BleDeviceStateBean("", "", "", 15,3))
            } else {
                Toast.makeText(this,getString(R.string.textConnectingDevices),Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Runs on every resource lookup, so a language change saved in preferences takes effect the
     * next time this screen reads a string.
     */
    override fun getResources(): Resources {
        val resources = super.getResources()
        // Starts from a default Configuration rather than the current one, so only the locale and
        // fontScale 1 are applied and text size ignores the system font setting.
        val configuration = Configuration()
        configuration.setToDefaults()
        configuration.fontScale = 1F

        // 根据语言选择决定使用哪种语言
        when(BaseApp.mSPUtil!!.getString(Constant.LANGUAGE, Constant.CHINESE_TEXT)) {
            Constant.TRADITIONAL_CHINESE_CHARACTER -> configuration.setLocale(Locale.TRADITIONAL_CHINESE)
            Constant.ENGLISH_TEXT -> configuration.setLocale(Locale.US)
            Constant.CHINESE_TEXT -> configuration.setLocale(Locale.SIMPLIFIED_CHINESE)
            Constant.VIETNAM_TEXT -> configuration.setLocale(Locale(Constant.VIETNAM_LOCALE))
            else -> configuration.setLocale(Locale.US)
        }
        // Updates the Resources object returned by super in place before handing it back.
        resources.updateConfiguration(configuration,resources.displayMetrics)
        return resources
    }
}
