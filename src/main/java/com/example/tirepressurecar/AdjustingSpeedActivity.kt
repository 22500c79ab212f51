package com.example.tirepressurecar

import android.content.res.Resources
import android.os.Bundle
import android.widget.SeekBar
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.example.tirepressurecar.databinding.ActivityAdjustingSpeedBinding
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Edits the speed ratio of the BLE display. It asks for the current ratio (state 6, reply 0x15)
 * on open and sends the new one (state 4) on btPreserve.
 */
class AdjustingSpeedActivity : AppCompatActivity() {

    private lateinit var binding: ActivityAdjustingSpeedBinding

    /** The ratio btPreserve sends; follows the slider. */
    private var ratio: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAdjustingSpeedBinding.inflate(layoutInflater)
        setContentView(binding.root)
        EventBus.getDefault().register(this)

        binding.ivFanHui.setOnClickListener { finish() }
        binding.tvSettings.setOnClickListener { finish() }

        binding.sbFixedBrightness.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // Also fires when the device reply sets progress, so the label follows it too.
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                ratio = progress
                binding.tvFixedBrightnessMsg.text = "$progress"
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }
        })

        binding.btPreserve.setOnClickListener {
            if (MyApp.isConnectBle) {
                EventBus.getDefault().post(BleDeviceStateBean("", "", "", 4, ratio))
                Toast.makeText(this, getString(R.string.textSaveSuccess), Toast.LENGTH_SHORT).show()
            } else {
                Toast.makeText(this, getString(R.string.textConnectingDevices), Toast.LENGTH_SHORT).show()
            }
        }

        // Only asked when connected. The reply arrives through updateNoticeMsg.
        if (MyApp.isConnectBle) {
            EventBus.getDefault().post(BleDeviceStateBean("", "", "", 6, 0))
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateNoticeMsg(data: EventBluetoothDataMessage) {
        // Index 5 must exist before it is read.
        if (data.cmd.size > 5 && data.cmd[4] == 0x15.toByte()) {
            // Read unsigned, so a ratio above 127 is not turned negative.
            binding.sbFixedBrightness.progress = CYUtils.byteToInt(data.cmd[5])
        }
    }

    override fun getResources(): Resources = super.getResources().withSavedLanguage()

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
}
