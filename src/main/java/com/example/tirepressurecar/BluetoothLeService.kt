package com.example.tirepressurecar

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.bluetooth.BluetoothStatusCodes
import android.content.Context
import android.os.Build
import com.example.module_core.utils.LogUtil
import java.util.UUID
import org.greenrobot.eventbus.EventBus

/**
 * The GATT link to the BLE display. Not an Android Service: MainViewMode keeps one, made with the
 * application context. Link changes go out on EventBus as EventBluetoothStateMessage
 * (ACTION_GATT_CONNECTED, ACTION_GATT_SERVICES_DISCOVERED, ACTION_GATT_DISCONNECTED) and the
 * display's notifications as EventBluetoothDataMessage. Frames are written to FFE1 of service FFE0,
 * which also notifies.
 */
@SuppressLint("MissingPermission")
class BluetoothLeService(private val context: Context) {

    companion object {
        const val ACTION_GATT_CONNECTED = "ACTION_GATT_CONNECTED"
        const val ACTION_GATT_DISCONNECTED = "ACTION_GATT_DISCONNECTED"
        const val ACTION_GATT_SERVICES_DISCOVERED = "ACTION_GATT_SERVICES_DISCOVERED"

        val SERVICE_UUID: UUID = UUID.fromString("0000FFE0-0000-1000-8000-00805F9B34FB")
        val CHARACTERISTIC_UUID: UUID = UUID.fromString("0000FFE1-0000-1000-8000-00805F9B34FB")
        /** Client Characteristic Configuration descriptor, written to switch notifications on. */
        val CCC_UUID: UUID = UUID.fromString("00002902-0000-1000-8000-00805F9B34FB")
    }

    // GATT callbacks arrive on a binder thread on a device.
    @Volatile
    private var bluetoothGatt: BluetoothGatt? = null

    @Volatile
    private var characteristic: BluetoothGattCharacteristic? = null

    private val gattCallback = object : BluetoothGattCallback() {

        override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
            LogUtil.i("BLE state: status=$status newState=$newState")
            // A gatt replaced by a later connect() is only closed, its events are not passed on.
            if (gatt !== bluetoothGatt) {
                if (newState == BluetoothProfile.STATE_DISCONNECTED) gatt.close()
                return
            }
            when (newState) {
                BluetoothProfile.STATE_CONNECTED -> {
                    post(EventBluetoothStateMessage(ACTION_GATT_CONNECTED))
                    gatt.discoverServices()
                }
                BluetoothProfile.STATE_DISCONNECTED -> {
                    gatt.close()
                    bluetoothGatt = null
                    characteristic = null
                    post(EventBluetoothStateMessage(ACTION_GATT_DISCONNECTED))
                }
            }
        }

        override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
            if (gatt !== bluetoothGatt) return
            val found = if (status == BluetoothGatt.GATT_SUCCESS) {
                gatt.getService(SERVICE_UUID)?.getCharacteristic(CHARACTERISTIC_UUID)
            } else null
            if (found == null) {
                // Not the display (or discovery failed): drop the link so the app can try again.
                LogUtil.e("BLE: no FFE0/FFE1, status=$status")
                gatt.disconnect()
                return
            }
            characteristic = found
            enableNotification(gatt, found)
            post(EventBluetoothStateMessage(ACTION_GATT_SERVICES_DISCOVERED))
        }

        // API 33+: the value comes with the call.
        override fun onCharacteristicChanged(
            gatt: BluetoothGatt,
            characteristic: BluetoothGattCharacteristic,
            value: ByteArray
        ) {
            post(EventBluetoothDataMessage(value))
        }

        // Below API 33 the value is read from the characteristic.
        @Suppress("DEPRECATION", "OVERRIDE_DEPRECATION")
        override fun onCharacteristicChanged(
            gatt: BluetoothGatt,
            characteristic: BluetoothGattCharacteristic
        ) {
            val value = characteristic.value ?: return
            post(EventBluetoothDataMessage(value.copyOf()))
        }
    }

    /**
     * Opens a GATT link to [address], closing any earlier one first. The result arrives later as
     * ACTION_GATT_CONNECTED or ACTION_GATT_DISCONNECTED. False without an adapter, for an invalid
     * address or when Bluetooth permission is missing.
     */
    fun connect(address: String?): Boolean {
        val manager = context.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager
        val adapter: BluetoothAdapter = manager?.adapter ?: return false
        if (!BluetoothAdapter.checkBluetoothAddress(address)) return false
        close()
        return try {
            val device = adapter.getRemoteDevice(address)
            bluetoothGatt = device.connectGatt(context, false, gattCallback)
            bluetoothGatt != null
        } catch (e: IllegalArgumentException) {
            false
        } catch (e: SecurityException) {
            LogUtil.e("BLE connect: " + e.message)
            false
        }
    }

    /** Drops the link; ACTION_GATT_DISCONNECTED follows from the callback. */
    fun disconnect() {
        bluetoothGatt?.disconnect()
    }

    /** Closes the link at once, without posting anything. */
    fun close() {
        val gatt = bluetoothGatt
        bluetoothGatt = null
        characteristic = null
        gatt?.close()
    }

    /**
     * Writes one frame (see CMDUtils) to the display. False before the services are discovered or
     * when the write does not start.
     */
    @Suppress("DEPRECATION")
    fun sendCmd(cmd: ByteArray): Boolean {
        val gatt = bluetoothGatt ?: return false
        val target = characteristic ?: return false
        val writeType = BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT
        return try {
            if (Build.VERSION.SDK_INT >= 33) {
                gatt.writeCharacteristic(target, cmd, writeType) == BluetoothStatusCodes.SUCCESS
            } else {
                target.writeType = writeType
                target.value = cmd
                gatt.writeCharacteristic(target)
            }
        } catch (e: SecurityException) {
            LogUtil.e("BLE write: " + e.message)
            false
        }
    }

    @Suppress("DEPRECATION")
    private fun enableNotification(gatt: BluetoothGatt, target: BluetoothGattCharacteristic) {
        gatt.setCharacteristicNotification(target, true)
        val ccc = target.getDescriptor(CCC_UUID) ?: return
        val enable = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
        if (Build.VERSION.SDK_INT >= 33) {
            gatt.writeDescriptor(ccc, enable)
        } else {
            ccc.value = enable
            gatt.writeDescriptor(ccc)
        }
    }

    private fun post(event: Any) {
        EventBus.getDefault().post(event)
    }
}
