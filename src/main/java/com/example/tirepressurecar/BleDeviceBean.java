package com.example.tirepressurecar;

import android.bluetooth.BluetoothDevice;

/**
 * A scanned BLE device; minor is its row state: 1 connected, 2 not connected, 3 connecting, 0 none.
 */
public class BleDeviceBean {
    public BluetoothDevice device;
    public int rssi;
    public int minor;
}
