/*
 * Holds a connection state, a raw byte payload and three integer codes that default to zero.
 */
package com.example.tirepressurecar

data class BluetoothConnectState(var connectState: Int,
                                 var data: ByteArray,
                                 var code1: Int = 0,
                                 var code2: Int = 0,
                                 var code3: Int = 0)
