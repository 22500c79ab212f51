package com.example.tirepressurecar

import android.hardware.usb.UsbDevice
import android.view.View
import androidx.core.content.ContextCompat
import androidx.databinding.ObservableField
import cn.wch.uartlib.WCHUARTManager
import com.example.module_core.BaseApp
import com.example.module_core.base.BaseViewModel
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * The main page's view model: the four wheels (0 left front, 1 right front, 2 left rear, 3 right
 * rear) as activity_main shows them, fed by the USB receiver's 0x0D frames or by BLE TPMS sensors.
 * Thresholds are kept in bar and ℃ (defaults 3.2 bar, 1.8 bar, 75 ℃); the units only change how
 * values are shown.
 */
class MainViewMode : BaseViewModel() {
    var isOpenUsb = false
    var device: UsbDevice? = null
    var isBleConnect = false
    var mBluetoothLeService: BluetoothLeService? = null
    var tirePressurePos = 0
    val tpmsList = ArrayList((0..3).map { TirePressureBean(it) })

    /** What activity_main shows of one wheel. */
    class WheelFields {
        val bar = ObservableField("")
        val tem = ObservableField("")
        val battery = ObservableField("")
        val color = ObservableField(0)
        val view = ObservableField(View.VISIBLE)
        val macTime = ObservableField("")
        val macTimeView = ObservableField(if (MyApp.isOpenData) View.VISIBLE else View.GONE)
    }

    /** A wheel's last reading: kPa -1 while there is none; sensorId "" while unbound. */
    private class Reading(var kPa: Int = -1, var temperature: Int = 0, var sensorId: String = "", var state: Int = 0, var time: Long = 0)

    val wheels = List(4) { WheelFields() }
    private val readings = List(4) { Reading() }
    val ivSettingBG = ObservableField(R.drawable.ico_setting_no)
    val tvLeftFrontBattery = wheels[0].battery
    val tvRightFrontBattery = wheels[1].battery
    val tvLeftRearBattery = wheels[2].battery
    val tvRightRearBattery = wheels[3].battery
    val ivLeftFrontView = wheels[0].view
    val ivRightFrontView = wheels[1].view
    val ivLeftRearView = wheels[2].view
    val ivRightRearView = wheels[3].view
    val tvLeftFrontMacTimeView = wheels[0].macTimeView
    val tvRightFrontMacTimeView = wheels[1].macTimeView
    val tvLeftRearMacTimeView = wheels[2].macTimeView
    val tvRightRearMacTimeView = wheels[3].macTimeView

    private var showMac = 0
    private val alarmSounds = LinkedHashSet<Int>()
    private var flickerDisposable: Disposable? = null

    private fun bindPrompt() = activity?.getString(R.string.longPressBind) ?: "LongPressBind"

    fun initData() {
        val sp = BaseApp.mSPUtil!!
        showMac = sp.getInt(Constant.SHOW_MAC_KEY, 0)
        setTirePressureData()
        resetTirePressure(sp.getString(Constant.TIRE_PRESSURE_UNIT, Constant.BAR_MSG), true)
        resetTireTem(sp.getString(Constant.FETAL_TEMPERATURE_UNIT, Constant.CELSIUS_MSG), true)
        mBluetoothLeService = BluetoothLeService(BaseApp.mContext)
    }

    /** Reads the alarm thresholds from preferences into Constant. */
    fun setTirePressureData() {
        val sp = BaseApp.mSPUtil!!
        Constant.highPressure = sp.getString(Constant.HIGH_PRESSURE, "3.2")
        Constant.lowPressure = sp.getString(Constant.LOW_PRESSURE, "1.8")
        Constant.fetalTemperature = sp.getString(Constant.FETAL_TEMPERATURE, "75")
    }

    /** Shows pressures in unit ("bar" or "psi"); kept unless isInit (the saved unit read back at start). */
    fun resetTirePressure(unit: String, isInit: Boolean) {
        Constant.barUnit = unit
        if (!isInit) BaseApp.mSPUtil!!.putString(Constant.TIRE_PRESSURE_UNIT, unit)
        for (i in 0..3) showWheel(i)
    }

    /** Shows temperatures in unit ("℃" or "℉"); kept unless isInit. */
    fun resetTireTem(unit: String, isInit: Boolean) {
        Constant.temUnit = unit
        if (!isInit) BaseApp.mSPUtil!!.putString(Constant.FETAL_TEMPERATURE_UNIT, unit)
        for (i in 0..3) showWheel(i)
    }

    /** The saved showMac decides (0 shows the sensor SN); type only says what changed it. */
    fun showMacMsg(type: Int) {
        showMac = BaseApp.mSPUtil!!.getInt(Constant.SHOW_MAC_KEY, 0)
        for (i in 0..3) showWheel(i)
    }

    /** 0 shows each wheel's sensor/time line, any other value hides it. */
    fun showTestTime(show: Int) {
        wheels.forEach { it.macTimeView.set(if (show == 0) View.VISIBLE else View.GONE) }
    }

    private fun showWheel(i: Int) {
        val r = readings[i]
        val w = wheels[i]
        val bar = r.kPa / 100.0
        val pressure = when {
            r.kPa < 0 -> "--"
            Constant.barUnit == Constant.PSI_MSG -> DecimalUtils.doubleTransStringTwo(bar)
            else -> DecimalUtils.doubleTransString(bar)
        }
        tpmsList[i].setmKPA("$pressure\n${Constant.barUnit}")
        w.bar.set(tpmsList[i].getmKPA())
        w.tem.set(when {
            r.kPa < 0 -> "--"
            Constant.temUnit == Constant.F_DEGREE_MSG -> "${r.temperature * 9 / 5 + 32}${Constant.F_DEGREE_MSG}"
            else -> "${r.temperature}${Constant.CELSIUS_MSG}"
        })
        w.battery.set(when {
            r.sensorId.isEmpty() -> DecimalUtils.interceptMsg(bindPrompt())
            showMac == 0 -> DecimalUtils.interceptMsg(r.sensorId)
            else -> ""
        })
        w.color.set(ContextCompat.getColor(BaseApp.mContext,
            if (tpmsList[i].isKpa > 0) R.color.color_F23E3E else R.color.color_white))
    }

    /** A 0x0D frame of the USB receiver (layout in CMDUtils). */
    fun getTyreMsg(frame: ByteArray) {
        if (frame.size < 22) return
        val id = CYUtils.Bytes2HexString(frame.copyOfRange(17, 21))
        setWheelData(frame[13].toInt(), CYUtils.byteArrayToInt(frame.copyOfRange(14, 16)), frame[16].toInt(),
            if (id == "00000000") "" else id, CYUtils.byteToInt(frame[21]))
    }

    /**
     * A BLE TPMS sensor's scan record: each manufacturer-specific AD structure (type 0xFF) holds
     * [company id (2 bytes), wheel 0..3, kPa hi, kPa lo, temperature ℃ (signed), battery %, alarm].
     * The sensor's address stands for its id.
     */
    fun handleBroadcastData(address: String, scanRecord: ByteArray) {
        var i = 0
        while (i + 1 < scanRecord.size && scanRecord[i] > 0) {
            val end = i + 1 + scanRecord[i]
            if (scanRecord[i + 1] == 0xFF.toByte() && end - (i + 2) >= 8 && end <= scanRecord.size) {
                val d = scanRecord.copyOfRange(i + 2, end)
                setWheelData(d[2].toInt(), CYUtils.byteArrayToInt(d.copyOfRange(3, 5)), d[5].toInt(),
                    address.replace(":", ""), CYUtils.byteToInt(d[7]))
            }
            i = end
        }
    }

    private fun setWheelData(wheel: Int, kPa: Int, temperature: Int, sensorId: String, state: Int) {
        if (wheel !in 0..3) return
        val now = System.currentTimeMillis()
        readings[wheel].apply { this.kPa = kPa; this.temperature = temperature; this.sensorId = sensorId; this.state = state; time = now }
        showWheel(wheel)
        setCountDataShow()
        BaseApp.mSPUtil!!.putString(Constant.LastTimeTimeCar,
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Date(now)))
        (activity as? MainActivity)?.dataUpdateMsg()
    }

    /** Every wheel back to no reading, bindings kept. */
    fun emptyData() {
        readings.forEach { it.kPa = -1; it.state = 0 }
        tpmsList.forEach { it.isKpa = 0 }
        alarmSounds.clear()
        disposableFlickerThread()
        for (i in 0..3) showWheel(i)
        setCountDataShow()
    }

    /** Every wheel back to unbound and empty. */
    fun initTirePressureData() {
        readings.forEach { it.sensorId = "" }
        emptyData()
    }

    fun bindingAndUnbind(wheel: Int, text: String) {
        val cmd = if (text == bindPrompt()) CMDUtils.bindWheel(wheel) else CMDUtils.unbindWheel(wheel)
        WCHUARTManager.getInstance().writeData(device, 0, cmd, cmd.size, 100)
    }

    fun getEquipmentData() {
        val cmd = CMDUtils.queryAlerts()
        WCHUARTManager.getInstance().writeData(device, 0, cmd, cmd.size, 100)
    }

    /** Each wheel's sensor/time line: its id and the seconds since its last reading. */
    fun setCountDataShow() {
        val now = System.currentTimeMillis()
        for (i in 0..3) {
            val r = readings[i]
            wheels[i].macTime.set(if (r.kPa < 0) "" else "${r.sensorId}  ${(now - r.time) / 1000}s")
        }
    }

    /**
     * Marks each wheel with a reading above highPressure or fetalTemperature, below lowPressure,
     * or with the receiver's alarm state, and queues its sound; marked wheels flicker.
     */
    fun getWarningMsg() {
        val high = Constant.highPressure.toDoubleOrNull() ?: return
        val low = Constant.lowPressure.toDoubleOrNull() ?: return
        val hot = Constant.fetalTemperature.toDoubleOrNull() ?: return
        for (i in 0..3) {
            val r = readings[i]
            val bar = r.kPa / 100.0
            val sound = when {
                r.kPa < 0 -> 0
                bar > high || r.temperature > hot -> 2 * i + TipMediaPlayer.LeftFrontHigh
                bar < low -> 2 * i + TipMediaPlayer.LeftFrontLow
                r.state != 0 -> TipMediaPlayer.GeneralException
                else -> 0
            }
            if (sound > 0) alarmSounds.add(sound)
            if (tpmsList[i].isKpa != (if (sound > 0) 1 else 0)) {
                tpmsList[i].isKpa = if (sound > 0) 1 else 0
                showWheel(i)
            }
        }
        if (tpmsList.any { it.isKpa > 0 }) {
            if (flickerDisposable == null) flickerDisposable = Flowable.interval(500, 500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    for (i in 0..3) if (tpmsList[i].isKpa > 0)
                        wheels[i].view.set(if (wheels[i].view.get() == View.VISIBLE) View.INVISIBLE else View.VISIBLE)
                }
        } else if (flickerDisposable != null) {
            disposableFlickerThread()
        }
    }

    /** Plays the queued alarm sounds. */
    fun getAlarmSound() {
        if (alarmSounds.isEmpty()) return
        alarmSounds.forEach { TipMediaPlayer.instance.addTipSound(it) }
        alarmSounds.clear()
        TipMediaPlayer.instance.starTipSound()
    }

    fun disposableFlickerThread() {
        flickerDisposable?.dispose()
        flickerDisposable = null
        wheels.forEach { it.view.set(View.VISIBLE) }
    }
}
