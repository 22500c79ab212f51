package com.example.tirepressurecar

/** The scanned device list and the link state (0 nothing picked, 1 connected, 2 not connected). */
data class DevBleInfo(val state: Int, val bleList: List<BleDeviceBean>)

/** A GATT link change: ACTION_GATT_CONNECTED, ACTION_GATT_SERVICES_DISCOVERED or ACTION_GATT_DISCONNECTED. */
data class EventBluetoothStateMessage(val action: String)

/** A notification from the BLE display. */
class EventBluetoothDataMessage(val cmd: ByteArray)
