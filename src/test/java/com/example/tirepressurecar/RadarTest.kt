/*
 * Tests the radar settings page, the left radar reading on the main page and the permission panels
 * against a USB receiver simulated through WCHUARTManager. main() starts MainActivity, attaches
 * the receiver and advances 1000 ms. It then clears what was written so far and zeroes
 * TipMediaPlayer's radarLeftInterval, so each test sees only its own frames. Frames to the app
 * come from TestSupport.receiverFrame. Frames from the app are picked by the type byte at index
 * 12, with the payload from index 13 on. An empty query counts as one empty payload.
 */
package com.example.tirepressurecar

import android.Manifest.permission.*
import android.hardware.usb.UsbDevice
import android.view.View
import android.widget.CheckBox
import android.widget.SeekBar
import cn.wch.uartlib.WCHUARTManager
import com.example.module_core.BaseApp
import com.example.module_core.base.BaseActivity
import com.yhao.floatwindow.FloatWindow
import kotlinx.android.synthetic.main.activity_radar_setting.*
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class RadarTest {
    @Before fun setUp() = TestSupport.setUp()
    @After fun tearDown() = TestSupport.tearDown()

    private val wch get() = WCHUARTManager.getInstance()
    private val sp get() = BaseApp.mSPUtil!!
    /**
     * Set by main(), so send and sent work only after main() has run.
     */
    private lateinit var dev: UsbDevice

    /** MainActivity with the receiver's port open, nothing written, no left sound played yet. */
    private fun main(): MainActivity {
        val main = TestSupport.startMain().get()
        dev = TestSupport.attachReceiver()
        TestSupport.advance(1000)
        wch.clearWrittenData(dev)
        // With the last-sound time at 0, the first left reading is not held back by the repeat
        // throttle.
        ReflectionHelpers.setField(TipMediaPlayer.instance, "radarLeftInterval", 0L)
        return main
    }

    private fun radarPage(): RadarSettingActivity {
        main()
        return Robolectric.buildActivity(RadarSettingActivity::class.java).setup().get()
    }

    private fun send(type: Int, vararg v: Int) = wch.sendFromDevice(dev, TestSupport.receiverFrame(type, *v))

    /** Payloads of the frames of this type the app wrote. */
    private fun sent(type: Int) = wch.getWrittenData(dev).filter { it[12] == type.toByte() }
        .map { f -> f.drop(13).map { it.toInt() } }

    /**
     * Counts RadarLeft entries in the player's private tipSoundList, read by reflection. Tests
     * compare the count before and after, because other sounds may already be queued.
     */
    private fun leftSounds() = ReflectionHelpers.getField<List<Int>>(TipMediaPlayer.instance, "tipSoundList")
        .count { it == TipMediaPlayer.RadarLeft }

    /**
     * Opening the page sends an empty 0xE5 query. The 0xF1 reply with 3, 2 shows brightness 3 on
     * slider position 2 and checks light mode 2, and this echo writes no 0xE1.
     */
    @Test
    fun radarSettingsTalkToTheReceiver() {
        val p = radarPage()
        assertEquals(listOf(listOf<Int>()), sent(0xE5))
        send(0xF1, 3, 2)
        assertEquals(2, p.sbFixedBrightness.progress)
        assertEquals("3", p.tvBrightness.text.toString())
        assertTrue(p.rbDeng2.isChecked)
        assertEquals(listOf<Any>(), sent(0xE1))

        // Distance 3 goes out as 30 and is stored in leiDaDistance. Slider position 4 is sent as
        // brightness 5 with the current light mode 2, then light mode 3 sends (5, 3).
        p.rbDistance3.performClick()
        assertEquals(listOf(listOf(30)), sent(0xE2))
        assertEquals(30, sp.getInt("leiDaDistance", 15))
        p.sbFixedBrightness.progress = 4
        shadowOf(p.sbFixedBrightness as SeekBar).onSeekBarChangeListener.onStopTrackingTouch(null)
        p.rbDeng3.performClick()
        assertEquals(listOf(listOf(5, 2), listOf(5, 3)), sent(0xE1))
        // The filter buttons write 0xE3 with 1 and then 0, and the query writes one 0xE4. The 0xF3
        // and 0xF4 replies with first value 1 set the two button labels.
        p.btGuoLvYes.performClick()
        p.btGuoLvNo.performClick()
        p.btQueryGuoLv.performClick()
        assertEquals(listOf(listOf(1), listOf(0)), sent(0xE3))
        assertEquals(1, sent(0xE4).size)
        send(0xF3, 1, 0)
        assertEquals("雷达工作状态:ok", p.btWorkingStatus.text)
        send(0xF4, 1, 0)
        assertEquals("查询:标准", p.btQueryGuoLv.text)

        // Turning the voice switch off clears both the player flag and PROMPT_SOUND. The window
        // switch's first click stores showWindow 1 and shows no float window; its second click
        // shows one.
        p.voiceSwitch.performClick()
        assertFalse(TipMediaPlayer.instance.tipSoundOpen || sp.getBoolean("PROMPT_SOUND", true))
        p.voiceSwitch.performClick()
        assertTrue(TipMediaPlayer.instance.tipSoundOpen)
        p.windowSwitch.performClick()
        assertEquals(1, sp.getInt("showWindow", 0))
        assertNull(FloatWindow.get())
        p.windowSwitch.performClick()
        assertTrue(FloatWindow.get().isShowing)

        // Once the receiver is detached, a distance choice only toasts pleaseInsertTheDevice.
        TestSupport.detachReceiver(dev)
        p.rbDistance1.performClick()
        assertEquals(p.getString(R.string.pleaseInsertTheDevice), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun repliesAreCutAndTheGuardHoldsUntilOneIsApplied() {
        val p = radarPage()
        // Before any reply the slider and light mode stay silent; event 31 clears the guard.
        p.sbFixedBrightness.progress = 3
        p.rbDeng3.performClick()
        assertEquals("1", p.tvBrightness.text.toString())
        EventBus.getDefault().post(BluetoothConnectState(31, byteArrayOf()))
        p.rbDeng1.performClick()
        // Only the light choice made after event 31 is written, as (1, 1). The slider move and
        // light 3 made before it left nothing behind.
        assertEquals(listOf(listOf(1, 1)), sent(0xE1))
        send(0xF4, 2, 0)
        assertEquals("查询:灵敏", p.btQueryGuoLv.text)
        // Reply labels do not stay: 3000 ms after the 0xF4 and 0xF3 replies, both buttons show
        // their plain texts again.
        send(0xF3, 1, 0)
        TestSupport.advance(3000)
        assertEquals("查询", p.btQueryGuoLv.text)
        assertEquals("雷达工作状态", p.btWorkingStatus.text)
    }

    /**
     * A left reading with 0 as its second value keeps the checkbox hidden and queues nothing. With
     * 12, the checkbox is shown and checked and one RadarLeft sound is queued. 100 ms later the
     * checkbox is unchecked and hidden again.
     */
    @Test
    fun leftReadingFlashesAndQueuesItsSound() {
        val cb = main().findViewById<CheckBox>(R.id.cbLeftLeiDa)
        val n = leftSounds()
        send(0xF2, 1, 0, 10, 20)
        assertEquals(View.GONE, cb.visibility)
        assertEquals(n, leftSounds())
        send(0xF2, 1, 12, 10, 20)
        assertTrue(cb.visibility == View.VISIBLE && cb.isChecked)
        assertEquals(n + 1, leftSounds())
        TestSupport.advance(100)
        assertFalse(cb.isChecked || cb.visibility != View.GONE)
    }

    /**
     * Two identical readings in a row queue one sound, because the second falls inside the repeat
     * window counted from radarLeftInterval.
     */
    @Test
    fun aSecondLeftReadingWithinRadarRepeatTimeIsSilent() {
        main()
        val n = leftSounds()
        send(0xF2, 1, 12, 10, 20)
        send(0xF2, 1, 12, 10, 20)
        assertEquals(n + 1, leftSounds())
        // The throttle runs on the wall clock: the last sound 3.6 s ago.
        ReflectionHelpers.setField(TipMediaPlayer.instance, "radarLeftInterval", System.currentTimeMillis() - 3600)
        send(0xF2, 1, 12, 10, 20)
        assertEquals(n + 2, leftSounds())
    }

    /**
     * For each page, the permissions are denied and QX_TIME zeroed. The page then asks, and every
     * permission is refused with -1. The instruction panel stays visible and QX_TIME gets a time
     * stamp. With the permissions granted, a fresh page hides the panel.
     */
    @Test
    fun radarAndMotorcyclePagesHideTheirInstructionsOnceAllowed() {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        for ((c, perms) in listOf(MainActivityLeiDa::class.java to arrayOf(WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE),
                MotorcycleActivity::class.java to arrayOf(BLUETOOTH, ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION,
                    WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE))) {
            app.denyPermissions(*perms)
            sp.putLong(Constant.QX_TIME, 0)
            val a = Robolectric.buildActivity(c).setup().get() as BaseActivity<*, *>
            val panel = a.findViewById<View>(R.id.layoutInstructions)
            // The data-binding root must be the content view's first child, so the panel found
            // above belongs to the bound layout.
            assertSame(a.mBinding!!.root, a.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0))
            val ask = shadowOf(a).lastRequestedPermission
            a.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, IntArray(perms.size) { -1 })
            assertEquals(View.VISIBLE, panel.visibility)
            assertTrue(sp.getLong(Constant.QX_TIME, 0) > 0)
            app.grantPermissions(*perms)
            val b = Robolectric.buildActivity(c).setup().get()
            assertEquals(View.GONE, b.findViewById<View>(R.id.layoutInstructions).visibility)
        }
    }
}
