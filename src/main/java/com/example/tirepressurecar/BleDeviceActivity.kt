/*
 * Lists nearby BLE devices and lets the user start a scan, pick a device or request an OTA
 * upgrade. It never calls Bluetooth itself: every request is a BleDeviceStateBean posted on
 * EventBus, and results come back as DevBleInfo events handled on the main thread. The tapped row
 * position is kept in MyApp.bleIndex between the tap and later list updates, with -1 meaning no
 * selection. Registration in onCreate must be matched by the unregister in onDestroy.
 */
package com.example.tirepressurecar

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.module_core.BaseApp
import java.util.Locale
import kotlin.properties.Delegates
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BleDeviceActivity : AppCompatActivity(), BleAdapter.BleAdapterInterface {

    /**
     * Delegates.notNull throws if read before onCreate assigns it.
     */
    private var bleAdapter: BleAdapter by Delegates.notNull()

    @SuppressLint("MissingPermission")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ble_layout)
        EventBus.getDefault().register(this)

        findViewById<ImageView>(R.id.ivFanHui).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tvOTAUpgrade).setOnClickListener { finish() }

        // Starts with no data. Rows appear only once a DevBleInfo event calls setList.
        bleAdapter = BleAdapter(null)
        findViewById<RecyclerView>(R.id.bleRecyclerView).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.bleRecyclerView).adapter = bleAdapter
        // Routes row taps back to bleAdapterCallback below.
        bleAdapter.setBleInterface(this)

        // Posts a request with code 1 in the fourth slot and empty strings, carrying no device
        // details.
        findViewById<Button>(R.id.btScanning).setOnClickListener {       //扫描
            EventBus.getDefault().post(BleDeviceStateBean("", "", "", 1, 1))
        }

        // Uses a long press, so a plain tap does nothing. Returning true consumes the press. The
        // request with code 2 goes out only while MyApp.isConnectBle is set.
        findViewById<Button>(R.id.btSendOTA).setOnLongClickListener {   //OTA
            if (MyApp.isConnectBle) {
                EventBus.getDefault().post(BleDeviceStateBean("", "", "", 2, 1))
            } else {
                Toast.makeText(this, getString(R.string.textConnectingDevices), Toast.LENGTH_SHORT).show()
            }
            return@setOnLongClickListener true
        }

    }

    @SuppressLint("MissingPermission")
    override fun bleAdapterCallback(p: Int, device: BluetoothDevice?) {
        // Storing the position here is what lets updateBluetoothScanState mark the same row later.
        // The device may be null, and then the name and address in the bean are null too.
        MyApp.bleIndex = p
        val bean = BleDeviceStateBean("", device?.name, device?.address, 0, 1)
        EventBus.getDefault().post(bean)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateBluetoothScanState(msg: DevBleInfo) {
        // State 0 marks the chosen entry inside the incoming list. States 1 and 2 pass the state
        // number to the adapter for the chosen row after the list is replaced.
        when (msg.state) {
            // bleIndex must lie within bleList, or the indexing throws. minor is set before
            // setList so the adapter receives it.
            0 -> {
                if (MyApp.bleIndex != -1)
                    msg.bleList[MyApp.bleIndex].minor = 3
                bleAdapter.setList(msg.bleList)
            }
            1 -> {
                bleAdapter.setList(msg.bleList)
                if (MyApp.bleIndex != -1)
                    bleAdapter.setConnectState(MyApp.bleIndex, 1)
            }
            2 -> {
                bleAdapter.setList(msg.bleList)
                if (MyApp.bleIndex != -1)
                    bleAdapter.setConnectState(MyApp.bleIndex, 2)
            }
        }
    }

    /**
     * Rebuilt from defaults on every call. fontScale is pinned at 1.0, so the system font size is
     * ignored. The language comes from the saved LANGUAGE preference, with CHINESE_TEXT as the
     * default. Unknown values fall back to Locale.US. The !! throws if mSPUtil is null.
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
        // Writes the configuration into the same Resources instance that super returned, then
        // returns that instance.
        resources.updateConfiguration(configuration, resources.displayMetrics)
        return resources
    }

    override fun onDestroy() {
        super.onDestroy()
        // Without this EventBus keeps a reference to the finished activity and would still deliver
        // DevBleInfo events to it.
        EventBus.getDefault().unregister(this)
    }

}
