/*
 * Edits and sends the speed limit alarm only through the EventBus, with nothing kept in
 * preferences. Outgoing requests are BleDeviceStateBean posts, and the display's replies come back
 * as EventBluetoothDataMessage on the main thread, where updateNoticeMsg fills the field and
 * switch. The page registers before it posts the state 24 request, so its handler is in place for
 * the reply, and unregisters in onDestroy.
 */
package com.example.tirepressurecar

import android.content.res.Resources
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.Switch
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Edits the speed limit alarm of the BLE display. It asks for the current values (state 24, reply
 * 0x1C) on open and sends the new ones (state 23) on btPreserve.
 */
class VehicleSpeedLimitActivity : AppCompatActivity() {

    private lateinit var etSpeedLimit: EditText
    private lateinit var swSpeedAlarm: Switch

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_vehicle_speed_limit)
        EventBus.getDefault().register(this)

        etSpeedLimit = findViewById(R.id.etSpeedLimit)
        swSpeedAlarm = findViewById(R.id.swSpeedAlarm)

        findViewById<ImageView>(R.id.ivFanHui).setOnClickListener { finish() }

        findViewById<Button>(R.id.btPreserve).setOnClickListener {
            // Without a connection nothing is checked or sent; only the connecting toast shows.
            if (MyApp.isConnectBle) {
                // The limit goes out as one byte, so it must be 0 to 255 km/h.
                val limit = etSpeedLimit.text.toString().trim().toIntOrNull()
                if (limit == null || limit < 0 || limit > 255) {
                    Toast.makeText(this, getString(R.string.pages_invalid_value), Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
                val alarm = if (swSpeedAlarm.isChecked) 1 else 0
                // The limit and alarm go in the second and third fields; for example, 80 km/h with
                // the switch on posts ("", "80", "1", 23, 0).
                EventBus.getDefault().post(BleDeviceStateBean("", limit.toString(), alarm.toString(), 23, 0))
                Toast.makeText(this, getString(R.string.textSaveSuccess), Toast.LENGTH_SHORT).show()
            } else {
                Toast.makeText(this, getString(R.string.textConnectingDevices), Toast.LENGTH_SHORT).show()
            }
        }

        // With no connection no request goes out, so the field and switch keep what the layout
        // gives them.
        if (MyApp.isConnectBle) {
            EventBus.getDefault().post(BleDeviceStateBean("", "", "", 24, 0))
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateNoticeMsg(data: EventBluetoothDataMessage) {
        // Reply 0x1C: [km/h, alarm 1 on 0 off] at indexes 5 and 6.
        if (data.cmd.size > 6 && data.cmd[4] == 0x1C.toByte()) {
            etSpeedLimit.setText(CYUtils.byteToInt(data.cmd[5]).toString())
            // The raw byte is compared, so only exactly 1 turns the switch on; any other value
            // turns it off.
            swSpeedAlarm.isChecked = data.cmd[6].toInt() == 1
        }
    }

    override fun getResources(): Resources = super.getResources().withSavedLanguage()

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
}
