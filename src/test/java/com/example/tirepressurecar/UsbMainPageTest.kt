/*
 * Robolectric tests run MainActivity against a simulated WCH receiver. Each test starts the page,
 * plugs the receiver in, feeds it wheel or radar frames through send and moves the virtual clock
 * with advance or seconds. It then checks the page's views, the floating window, the frames the
 * app wrote, stored preferences, toasts and the sound queue. Unit changes and receiver commands
 * reach the page as BleDeviceStateBean events on the default EventBus. setUp must run before any
 * page starts so that its Rx timers use TestSupport's clock.
 */
package com.example.tirepressurecar

import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.app.Activity
import android.content.pm.PackageManager.PERMISSION_DENIED
import android.hardware.usb.UsbDevice
import android.media.MediaPlayer
import android.os.Looper
import android.view.View
import android.widget.TextView
import cn.wch.uartlib.WCHUARTManager
import com.example.module_core.BaseApp
import com.example.tirepressurecar.TestSupport.advance
import com.example.tirepressurecar.TestSupport.wheelFrame
import com.yhao.floatwindow.FloatWindow
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSystem
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers.getField
import java.text.SimpleDateFormat
import java.util.Date

/**
 * The main page with the USB receiver, played through the WCH stand-in. The app's classes are
 * instrumented so that their System.currentTimeMillis follows the virtual clock (link watchdog).
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.example.tirepressurecar"])
class UsbMainPageTest {
    /**
     * One manager serves the whole process. dev is reassigned whenever a test plugs the receiver
     * in again, so send and written use the latest device.
     */
    private val wch = WCHUARTManager.getInstance()
    private lateinit var main: MainActivity
    private lateinit var dev: UsbDevice

    @Before fun setUp() = TestSupport.setUp()

    /** Pages left running would stay subscribed to EventBus in the next test. */
    @After fun tearDown() {
        pages.forEach { it.destroy() }
        TestSupport.tearDown()
    }

    private val pages = ArrayList<ActivityController<*>>()
    /**
     * Records each controller before handing back its activity, so extra pages a test builds are
     * destroyed as well.
     */
    private fun <T : Activity> page(c: ActivityController<T>) = c.also { pages += it }.get()
    private fun start() = page(TestSupport.startMain())

    /** The main page with a receiver the scan timer has just opened. */
    private fun open() {
        main = start()
        dev = TestSupport.attachReceiver()
        // A zero-length advance still runs the looper and any Rx work due now. The receiver
        // attached after start is therefore opened without moving the clock.
        advance(0)
    }

    /** One-second steps: advance moves Android's clock before the Rx timers, so the watchdog sees each tick. */
    private fun seconds(n: Int) = repeat(n) { advance(1000) }
    private fun text(id: Int) = main.findViewById<TextView>(id).text.toString()
    private fun color(id: Int) = main.findViewById<TextView>(id).currentTextColor
    private fun floating(id: Int) = FloatWindow.get().view.findViewById<TextView>(id)
    private fun red() = main.getColor(R.color.color_F23E3E)
    private fun white() = main.getColor(R.color.color_white)
    private fun send(vararg frames: ByteArray) = frames.forEach { wch.sendFromDevice(dev, it) }
    /**
     * State 13 carries a pressure unit in key and 14 a temperature unit; 17 and 18 carry a number
     * in value for a receiver command.
     */
    private fun post(key: String, state: Int, value: Int = 0) =
        EventBus.getDefault().post(BleDeviceStateBean(key, "", "", state, value))
    /** Each frame the app wrote, from its type byte on. */
    private fun written() = wch.getWrittenData(dev).map { f -> f.drop(12).map { it.toInt() and 0xFF } }

    @Test
    fun storagePermissionStartsThePageAndARefusalIsRemembered() {
        val refused = page(Robolectric.buildActivity(MainActivity::class.java).setup())
        // The page was built without storage permissions. Refusing both stores the current clock
        // under QX_TIME, keeps the instructions visible and shows no floating window.
        refused.onRequestPermissionsResult(0, arrayOf(WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE),
            intArrayOf(PERMISSION_DENIED, PERMISSION_DENIED))
        assertEquals(ShadowSystem.currentTimeMillis(), BaseApp.mSPUtil!!.getLong(Constant.QX_TIME, 0))
        assertEquals(View.VISIBLE, refused.findViewById<View>(R.id.layoutInstructions).visibility)
        assertNull(FloatWindow.get())

        main = start()
        assertEquals(View.GONE, main.findViewById<View>(R.id.layoutInstructions).visibility)
        assertTrue(FloatWindow.get().isShowing)
        dev = TestSupport.attachReceiver()
        seconds(1)
        assertTrue(wch.isConnected(dev)) // the scan timer runs
        assertEquals("--", floating(R.id.tvLeftFront).text.toString()) // the count timer runs
    }

    @Test
    fun theReceiverIsOpenedPolledWatchedAndClosed() {
        open()
        // Serial settings: 115200 baud, 8 data bits, 1 stop bit and parity 0.
        assertEquals(listOf(115200, 8, 1, 0), wch.getSerialParameter(dev).toList())
        assertEquals(main.getString(R.string.textYesConnecting), text(R.id.btSettingText))
        assertEquals(R.drawable.ico_setting_yes, main.mViewModel!!.ivSettingBG.get())
        // A 0x0B poll for wheel 0 is written on opening, then wheels 1, 2 and 3 at 200, 500 and
        // 800 ms. Each pair of steps stops one millisecond short of a frame and then reaches it.
        for ((ms, n) in listOf(199L to 1, 1L to 2, 299L to 2, 1L to 3, 299L to 3, 1L to 4)) {
            advance(ms)
            assertEquals(n, written().size)
        }
        assertEquals((0..3).map { listOf(0x0B, it) }, written())
        advance(200)
        seconds(1)
        assertEquals(4, written().size)
        seconds(1)
        assertEquals(listOf(0x0E), written().last())
        // With nothing received, the link is closed by 6000 ms, after a sixth frame.
        seconds(3) // 6 s without data
        assertFalse(main.mViewModel!!.isOpenUsb)
        assertEquals(6, written().size)
        // The next second's scan reopens the receiver, and polling restarts at wheel 0.
        seconds(1)
        assertEquals(listOf(0x0B, 0), written().last())
        assertTrue(main.mViewModel!!.isOpenUsb)

        // Unplugging after data arrived clears the wheel back to dashes and the bind prompt.
        send(wheelFrame(0, 240, 30))
        TestSupport.detachReceiver(dev)
        assertEquals(main.getString(R.string.textNoConnecting), text(R.id.btSettingText))
        assertEquals(R.drawable.ico_setting_no, main.mViewModel!!.ivSettingBG.get())
        assertEquals("--\nbar", text(R.id.tvLeftFrontBar))
        assertEquals(main.getString(R.string.longPressBind), text(R.id.tvLeftFrontBattery))

        dev = TestSupport.attachReceiver()
        seconds(1)
        assertTrue(wch.isConnected(dev))
        main.findViewById<View>(R.id.btcq).performClick()
        assertFalse(wch.isConnected(dev))

        TestSupport.detachReceiver(dev)
        // Without the user's permission, the scan asks for it and leaves the device closed until
        // the answer is granted and the looper runs.
        dev = TestSupport.attachReceiver(hasPermission = false)
        seconds(2)
        assertTrue(wch.isPermissionRequested(dev))
        assertFalse(wch.isConnected(dev))
        wch.answerPermission(dev, true)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(wch.isConnected(dev))
    }

    @Test
    fun tyreDataIsShownOnThePageAndInTheFloatingWindow() {
        open()
        // Wheel 0: 240 kPa, 30 ℃, id 0x12345678; wheel 1: 160 kPa, 40 ℃, id 0xABCDEF01. Pressure
        // shows as kPa / 100 in bar, and the serial as the id's last five hex digits, 45678 and
        // DEF01.
        send(wheelFrame(0, 240, 30), wheelFrame(1, 160, 40, 0xABCDEF01.toInt()))
        assertEquals("2.4\nbar", text(R.id.tvLeftFrontBar))
        assertEquals("30℃", text(R.id.tvLeftFrontTem))
        assertEquals("SN:45678", text(R.id.tvLeftFrontBattery))
        assertEquals("SN:DEF01", text(R.id.tvRightFrontBattery))
        val now = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date(ShadowSystem.currentTimeMillis()))
        assertEquals("数据更新于:$now", text(R.id.tvData))
        // The floating window refreshes on a timer, so it needs a tick. 1.6 bar on the right front
        // is shown red, 2.4 white.
        seconds(1)
        assertEquals("2.4", floating(R.id.tvLeftFront).text.toString())
        assertEquals(white(), floating(R.id.tvLeftFront).currentTextColor)
        assertEquals("1.6", floating(R.id.tvRightFront).text.toString())
        assertEquals(red(), floating(R.id.tvRightFront).currentTextColor)
        assertEquals(red(), color(R.id.tvRightFrontBar))

        // In psi, 240 × 0.145 = 34.8 and 160 × 0.145 = 23.2; in ℉, 30 × 1.8 + 32 = 86.
        post("psi", 13)
        post("℉", 14)
        seconds(1)
        assertEquals("34.8\npsi", text(R.id.tvLeftFrontBar))
        assertEquals("86℉", text(R.id.tvLeftFrontTem))
        assertEquals("23.2", floating(R.id.tvRightFront).text.toString())
    }

    @Test
    fun longPressesAndButtonsSendTheWheelCommands() {
        open()
        // Drops the polls written on opening so only the command frames remain.
        wch.clearWrittenData(dev)
        // Each action writes one frame. A long press on the left front gives 0x51 with wheel 0,
        // and on the right front 0x52 with wheel 1. Then come 0x53 from viewUnbind, 0x55 from
        // btHf, and 0x56 with 1, 2 from a state-17 event with value 3.
        main.findViewById<View>(R.id.layoutLeftFront).performLongClick()
        send(wheelFrame(1, 240, 30))
        main.findViewById<View>(R.id.layoutRightFront).performLongClick()
        // Unbinding also clears the right front's reading that arrived just before.
        main.findViewById<View>(R.id.viewUnbind).performLongClick()
        assertEquals(main.getString(R.string.longPressBind), text(R.id.tvRightFrontBattery))
        assertEquals("--\nbar", text(R.id.tvRightFrontBar))
        main.findViewById<View>(R.id.btHf).performClick()
        post("", 17, 3)
        assertEquals(listOf(listOf(0x51, 0), listOf(0x52, 1), listOf(0x53), listOf(0x55), listOf(0x56, 1, 2)), written())
        assertEquals(main.getString(R.string.exchangeCompleted), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aLowTyreSoundsItsAlarmAndTheAlarmTimeIsSent() {
        val player = getField<MediaPlayer>(TipMediaPlayer.instance, "tipMediaPlayer")
        open()
        // 170 kPa on wheel 2 is low. After 59 seconds of it nothing plays yet, and the sixtieth
        // reaches the one-minute alarm time.
        repeat(59) {
            send(wheelFrame(2, 170, 30))
            advance(1000)
        }
        assertFalse(player.isPlaying)
        seconds(1) // ALARM_TIME: 1 minute
        assertTrue(player.isPlaying)
        assertEquals(listOf(TipMediaPlayer.LeftRearLow), getField<List<Int>>(TipMediaPlayer.instance, "tipSoundList"))

        val setWarning = page(Robolectric.buildActivity(SetWarningActivity::class.java).setup())
        // One step up on the alarm time saves 2 and writes 0x57 ending 0, 120, which is 2 × 60 as
        // a two-byte number.
        setWarning.findViewById<View>(R.id.ibAddTime).performClick()
        setWarning.findViewById<View>(R.id.btPreserve).performClick()
        assertEquals("2", BaseApp.mSPUtil!!.getString(Constant.ALARM_TIME, ""))
        assertEquals(listOf(0x57, 13, 0, 120), written().last())
    }

    @Test
    fun aSoundThatCannotLoadIsSkippedAndEachQueuedSoundPlaysInItsTurn() {
        val player = getField<MediaPlayer>(TipMediaPlayer.instance, "tipMediaPlayer")
        val queue = getField<List<Int>>(TipMediaPlayer.instance, "tipSoundList")
        open()
        advance(4000) // past the radar sound's 3.5-s throttle, which counts from clock 0
        val radar = TestSupport.receiverFrame(0xF2, 1, 12, 10, 20)
        TipMediaPlayer.instance.tipSoundOpen = false // a radar warning while the voice is off stays queued
        send(radar)
        TipMediaPlayer.instance.tipSoundOpen = true
        // 4000 ms plus 56 rounds of 1000 ms puts the clock at 60 s.
        repeat(56) { // to the alarm, a minute after the start
            send(wheelFrame(2, 170, 30), wheelFrame(3, 170, 30))
            advance(1000)
        }
        assertTrue(player.isPlaying)
        send(radar)
        // Half a second is one asset's length under TestSupport.setUp. RadarLeft is queued once
        // although two radar frames were sent.
        advance(500)
        assertEquals(listOf(TipMediaPlayer.RightRearLow, TipMediaPlayer.RadarLeft), queue)
        assertTrue(player.isPlaying)
    }

    @Test
    fun framesWithAWrongHeaderOrLengthChangeNothingButKeepTheLinkAlive() {
        open()
        val good = wheelFrame(0, 240, 30)
        // A wheel frame is 13 + 9 = 22 bytes, with 14 at index 7. The bad set zeroes each header
        // byte, claims 15, adds a byte (23) and cuts to 14 bytes. It also sends a 0x0D with only
        // four payload bytes and one that names wheel 4.
        val bad = (0..3).map { i -> good.copyOf().also { it[i] = 0 } } + listOf(
            good.copyOf().also { it[7] = 15 }, good.copyOf(23), good.copyOf(14),
            TestSupport.receiverFrame(0x0D, 0, 0, 240, 30), wheelFrame(4, 240, 30))
        // Seven seconds outlast the six-second watchdog, so the rejected frames must still count
        // as traffic.
        repeat(7) {
            send(*bad.toTypedArray())
            advance(1000)
        }
        assertTrue(main.mViewModel!!.isOpenUsb)
        assertEquals("--\nbar", text(R.id.tvLeftFrontBar))
        assertEquals("", BaseApp.mSPUtil!!.getString(Constant.LastTimeTimeCar, ""))
        send(good)
        assertEquals("2.4\nbar", text(R.id.tvLeftFrontBar))
    }

    @Test
    fun unitsConvertAndTheChosenUnitIsKept() {
        open()
        // 300 kPa gives 3.0 bar and 43.5 psi (300 × 0.145); −10 ℃ gives −10 × 1.8 + 32 = 14 ℉.
        send(wheelFrame(0, 300, -10))
        assertEquals("3.0\nbar", text(R.id.tvLeftFrontBar))
        assertEquals("-10℃", text(R.id.tvLeftFrontTem))
        post("psi", 13)
        post("℉", 14)
        assertEquals("43.5\npsi", text(R.id.tvLeftFrontBar))
        assertEquals("14℉", text(R.id.tvLeftFrontTem))
        // A wheel with no data still shows the chosen unit.
        assertEquals("--\npsi", text(R.id.tvRightFrontBar))
        main = page(Robolectric.buildActivity(MainActivity::class.java).setup()) // the saved units
        assertEquals("--\npsi", text(R.id.tvLeftFrontBar))
    }

    @Test
    fun wheelsOutOfTheirThresholdsAreMarkedUntilBackToNormal() {
        open()
        val vm = main.mViewModel!!
        // Wheel 0 at 330 kPa is high, wheel 1 at 80 ℃ too hot, and wheel 2 at 170 kPa low; wheel 3
        // reports receiver state 1. Each is flagged and adds its sound.
        send(wheelFrame(0, 330, 30), wheelFrame(1, 240, 80), wheelFrame(2, 170, 30), wheelFrame(3, 240, 30, state = 1))
        seconds(1)
        assertEquals(listOf(1, 1, 1, 1), vm.tpmsList.map { it.isKpa })
        assertEquals(listOf(TipMediaPlayer.LeftFrontHigh, TipMediaPlayer.RightFrontHigh, TipMediaPlayer.LeftRearLow,
            TipMediaPlayer.GeneralException), getField<Set<Int>>(vm, "alarmSounds").toList())
        // Low pressure on the left rear reddens its temperature text as well.
        assertEquals(red(), color(R.id.tvLeftRearTem))
        // Half a second on, the left front's icon is hidden; it shows again once the wheel is
        // normal.
        advance(500)
        assertEquals(View.INVISIBLE, main.findViewById<View>(R.id.ivLeftFront).visibility)

        // 320 kPa, 75 ℃, 180 kPa and state 0 all count as normal, so each limit lies between these
        // and the values sent before.
        send(wheelFrame(0, 320, 30), wheelFrame(1, 240, 75), wheelFrame(2, 180, 30), wheelFrame(3, 240, 30))
        seconds(1)
        assertEquals(listOf(0, 0, 0, 0), vm.tpmsList.map { it.isKpa })
        assertEquals(white(), color(R.id.tvLeftRearTem))
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.ivLeftFront).visibility)
    }

    @Test
    fun withoutAReceiverTheCommandsAskForIt() {
        main = start()
        // With no receiver plugged in, both command events give a toast asking for the device.
        post("", 17, 0)
        post("", 18, 60)
        assertEquals(2, ShadowToast.shownToastCount())
        assertEquals(main.getString(R.string.pleaseInsertTheDevice), ShadowToast.getTextOfLatestToast())
    }
}
