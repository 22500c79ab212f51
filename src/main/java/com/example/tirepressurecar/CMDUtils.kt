package com.example.tirepressurecar

/**
 * The command frames of the two links.
 *
 * USB receiver (115200 8N1): A5 5A 37 C3, a 4-byte big-endian length of the bytes that follow it,
 * 4 reserved zero bytes, the type at index 12 (Constant.CMD_INDEX), the payload from index 13.
 *   app -> receiver                          receiver -> app
 *   0x0B query wheel [wheel 0..3]            0x0D wheel data [wheel, kPa hi, kPa lo, temperature
 *   0x0E query alerts                             C (signed), sensor id (4 bytes, 0 = unbound),
 *   0x51 bind wheel [wheel]                       state (0 normal, else the receiver's alarm)]
 *   0x52 unbind wheel [wheel]                0x54 unbind done [wheel]
 *   0x53 unbind all
 *   0x55 restart
 *   0x56 exchange wheels [wheel a, wheel b]
 *   0x57 set parameter [id, value hi, value lo] (id 13: alarm interval in seconds)
 *   radar, through the same receiver:
 *   0xE1 brightness [level 1..5, light mode 1..3]  0xF1 settings [level, light mode]
 *   0xE2 alarm distance [metres: 15 or 30]         0xF2 reading [position 1 left, 2 rear,
 *   0xE3 filter [1 on, 0 off]                           3 right, distance m, angle, speed]
 *   0xE4 query filter                              0xF3 working status [status]
 *   0xE5 query settings                            0xF4 filter [1 standard, else sensitive]
 *   processingData drops frames of 14 bytes or fewer: a reply with one value carries a 0 after it.
 *
 * BLE display: 5A A5, the frame's whole length, 0, the type at index 4, the values from index 5,
 * then a checksum byte (the low byte of the sum of all bytes before it). Its replies have the same
 * layout, with the type of the query plus 0x10.
 *   0x01 unbind all                    0x08 factory reset
 *   0x02 speed ratio [ratio]           0x09 binding position [wheel]
 *   0x03 query brightness -> 0x13      0x0A tyre position [wheel]
 *        [mode, fixed, automatic]      0x0B set speed limit [km/h, alarm 1 on 0 off]
 *   0x04 set brightness [mode, fixed,  0x0C query speed limit -> 0x1C [km/h, alarm]
 *        automatic]                    0x0D time [zone (signed), hour, minute, second,
 *   0x05 query speed ratio -> 0x15          year - 2000, month, day]
 *        [ratio]
 *   0x06 pressure warning [high, low in 0.1 bar, temperature C]
 *   0x07 query pressure warning -> 0x17 [high, low, temperature]
 */
object CMDUtils {

    private fun usbFrame(type: Int, vararg payload: Int): ByteArray {
        val frame = ByteArray(Constant.CMD_INDEX + 1 + payload.size)
        frame[0] = 0xA5.toByte()
        frame[1] = 0x5A
        frame[2] = 0x37
        frame[3] = 0xC3.toByte()
        val length = frame.size - 8
        for (i in 0..3) frame[4 + i] = (length shr (8 * (3 - i))).toByte()
        frame[Constant.CMD_INDEX] = type.toByte()
        payload.forEachIndexed { i, value -> frame[Constant.CMD_INDEX + 1 + i] = value.toByte() }
        return frame
    }

    private fun bleFrame(type: Int, vararg values: Int): ByteArray {
        val frame = ByteArray(6 + values.size)
        frame[0] = 0x5A
        frame[1] = 0xA5.toByte()
        frame[2] = frame.size.toByte()
        frame[4] = type.toByte()
        values.forEachIndexed { i, value -> frame[5 + i] = value.toByte() }
        frame[frame.size - 1] = frame.sum().toByte()
        return frame
    }

    fun getTirePressure(wheel: Int) = usbFrame(0x0B, wheel)
    fun queryAlerts() = usbFrame(0x0E)
    fun bindWheel(wheel: Int) = usbFrame(0x51, wheel)
    fun unbindWheel(wheel: Int) = usbFrame(0x52, wheel)
    fun oneKeyUnbound() = usbFrame(0x53)
    fun oneRestart() = usbFrame(0x55)
    fun exchangeWheel(a: Int, b: Int) = usbFrame(0x56, a, b)
    fun setAlarmThreshold(id: Int, value: Int) = usbFrame(0x57, id, value shr 8, value)

    fun sendBrightness(level: Int, mode: Int) = usbFrame(0xE1, level, mode)
    fun sendDistance(metres: Int) = usbFrame(0xE2, metres)
    fun sendGuoLv(on: Int) = usbFrame(0xE3, on)
    fun sendQueryGuoLv() = usbFrame(0xE4)
    fun sendQueryRadar() = usbFrame(0xE5)

    fun sendAllUnbind() = bleFrame(0x01)
    fun sendAdjustingSpeed(ratio: Int) = bleFrame(0x02, ratio)
    fun sendQueryBrightness() = bleFrame(0x03)
    fun sendSetBrightness(mode: Int, fixed: Int, automatic: Int) = bleFrame(0x04, mode, fixed, automatic)
    fun sendQuerySpeed() = bleFrame(0x05)
    fun sendTirePressureWarning(high: Int, low: Int, temperature: Int) = bleFrame(0x06, high, low, temperature)
    fun sendQueryTirePressureWarning() = bleFrame(0x07)
    fun sendFactorySettings() = bleFrame(0x08)
    fun sendTirePressurePos(wheel: Int?) = bleFrame(0x09, wheel ?: 0)
    fun sendPos(wheel: Int) = bleFrame(0x0A, wheel)
    fun sendSetVehicleSpeedLimit(limit: Int, alarm: Int) = bleFrame(0x0B, limit, alarm)
    fun sendVehicleSpeedLimit() = bleFrame(0x0C)
    fun sendTimeZoneTwo(zone: Int, hour: Int, minute: Int, second: Int, year: Int, month: Int, day: Int) =
        bleFrame(0x0D, zone, hour, minute, second, year, month, day)
}
