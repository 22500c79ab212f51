/*
 * Exercises the settings page and each page and dialog it leads to by clicking as a user would.
 * Before each test, MyApp's link and open-data flags are cleared and Constant.modelType is set to
 * 2. The class registers itself on EventBus and records each BleDeviceStateBean as the text of its
 * non-empty fields. That lets a test check both the page state and the sequence of commands
 * announced. Receiver traffic goes through the simulated WCHUARTManager device from TestSupport,
 * while display replies are posted directly as EventBluetoothDataMessage.
 */
package com.example.tirepressurecar

import android.Manifest.permission.*
import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.*
import androidx.recyclerview.widget.RecyclerView
import cn.wch.uartlib.WCHUARTManager
import com.example.tirepressurecar.R.id.*
import com.example.module_core.BaseApp
import com.yhao.floatwindow.FloatWindow
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The settings page, its pages and dialogs, used as a user would. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    /** The BleDeviceStateBeans posted: state and non-empty values. */
    private val posted = ArrayList<String>()
    private val sp get() = BaseApp.mSPUtil!!

    /**
     * Only fields equal to the empty string are dropped. A non-String field never equals "" and
     * always stays, which gives entries such as "16 1".
     */
    @Subscribe fun on(b: BleDeviceStateBean) { posted += listOf(b.state, b.key, b.name, b.mac, b.isConnect).filter { it != "" }.joinToString(" ") }

    @Before fun setUp() {
        TestSupport.setUp()
        EventBus.getDefault().register(this)
        MyApp.isConnectBle = false
        MyApp.isOpenData = false
        // modelType is static and outlives a test, so it is put back here;
        // modelChoiceIsKeptAndCheckedOnReopening does the same to mimic a restart.
        Constant.modelType = 2
    }

    @After fun tearDown() = TestSupport.tearDown()

    private fun click(a: Activity, id: Int) = a.findViewById<View>(id).performClick()
    private fun text(a: Activity, id: Int) = a.findViewById<TextView>(id).text.toString()
    private fun checked(a: Activity, id: Int) = a.findViewById<CompoundButton>(id).isChecked
    /** The visibility all [ids] share, else null. */
    private fun shown(a: Activity, vararg ids: Int) = ids.map { a.findViewById<View>(it).visibility }.distinct().singleOrNull()
    /**
     * Resets after the check, so a later check cannot pass on a stale toast.
     */
    private fun toast(a: Activity, id: Int) {
        assertEquals(a.getString(id), ShadowToast.getTextOfLatestToast())
        ShadowToast.reset()
    }
    /** A display reply of [type] carrying [v], without its checksum byte. */
    private fun reply(type: Int, vararg v: Int) =
        EventBus.getDefault().post(EventBluetoothDataMessage(byteArrayOf(0x5A, 0xA5.toByte(), (5 + v.size).toByte(), 0, type.toByte()) + v.map { it.toByte() }))
    private fun settings() = Robolectric.buildActivity(SettingsPageActivity::class.java).setup().get()
    private fun main() = TestSupport.startMain().get()

    /** Clicks [row] of [a] and opens the page it starts, which must be [name]Activity. */
    private fun page(a: Activity, row: Int, name: String): Activity {
        click(a, row)
        val i = shadowOf(a).nextStartedActivity
        val c = i.component!!.className
        assertEquals("com.example.tirepressurecar.${name}Activity", c)
        // Built from the started intent itself, so any extras the row put in it reach the new
        // page.
        return Robolectric.buildActivity(Class.forName(c).asSubclass(Activity::class.java), i).setup().get()
    }

    private fun settings(main: Activity) = page(main, btSetting, "SettingsPage")

    /** The receiver, opened by the main page, reading 2.5 bar 25 ℃ on the left front. */
    private fun receiver() = TestSupport.attachReceiver().also {
        TestSupport.advance(1000)
        WCHUARTManager.getInstance().sendFromDevice(it, TestSupport.wheelFrame(0, 250, 25))
    }

    /**
     * Takes the four bytes from index 12 of the last write as unsigned values: the frame type and
     * three values. An example is (0x57, 13, 0, 180) for a warning time of 3.
     */
    private fun lastFrame(dev: android.hardware.usb.UsbDevice) =
        WCHUARTManager.getInstance().getWrittenData(dev).last().drop(12).take(4).map { it.toInt() and 0xFF }

    /**
     * Each of the twelve rows must open the page named for it. Its back button is ivFanHui, or
     * iv_fanhui when that is absent, and clicking it must finish the page. Clicking the settings
     * title finishes the settings page itself.
     */
    @Test
    fun everyRowOpensItsPageAndBackReturns() {
        val s = settings()
        mapOf(bleLayout to "BleDevice", aboutLayout to "AboutUs", tirePressureLayout to "TirePressureWarning",
            brightnessLayout to "BrightnessMsg", vehicleSpeedLimitLayout to "VehicleSpeedLimit",
            languageLayout to "LanguageSet", adjustingSpeedRatioLayout to "AdjustingSpeed",
            modelSelectionLayout to "ModelSelect", tvTirePressurePosition to "TirePosition",
            tirePressureExchangeLayout to "BarExchange", tvSetTirePressureWarning to "SetWarning",
            explainLayout to "UserGuide"
        ).forEach { (row, name) ->
            val p = page(s, row, name)
            if (name == "AboutUs") assertEquals("1.0", text(p, tvVersion))
            (p.findViewById<View>(ivFanHui) ?: p.findViewById(iv_fanhui)).performClick()
            assertTrue(name, p.isFinishing)
        }
        click(s, tvSettings)
        assertTrue(s.isFinishing)
    }

    @Test
    fun switchesAreKeptAndReachTheMainPage() {
        val main = main()
        receiver()
        val s = settings(main)
        // Opened while the receiver is open: the BLE-only rows are hidden.
        assertEquals(View.GONE, shown(s, bleLayout, modelSelectionLayout, layoutBleMac,
            brightnessLayout, adjustingSpeedRatioLayout, layoutGetTimeQ, layoutFactorySettings))
        // Each round clicks all four switches. From their defaults, the first round turns sound
        // off, stores 1 for MAC and window, and turns open data on. The second round reverses each
        // one.
        for (on in listOf(false, true)) {
            listOf(voiceSwitch, macSwitch, floatingWindowSwitch, openDataSwitch).forEach { click(s, it) }
            val kept = if (on) 0 else 1 // showMac and showWindow keep 0 for on
            assertEquals(listOf(on, on, kept, kept, !on), listOf(TipMediaPlayer.instance.tipSoundOpen,
                sp.getBoolean(Constant.PROMPT_SOUND, !on), sp.getInt(Constant.SHOW_MAC_KEY, -1),
                sp.getInt(Constant.SHOW_WINDOW_KEY, -1), MyApp.isOpenData))
            // The battery label shows the serial from the receiver's frame only while MAC display
            // is on.
            assertEquals(if (on) "SN:45678" else "", text(main, tvLeftFrontBattery))
            assertEquals(on, FloatWindow.get()?.isShowing == true)
            assertEquals(if (on) View.GONE else View.VISIBLE, shown(main, tvLeftFrontMacTime, tvRightRearMacTime))
        }
        // The MAC, window and open-data switches each post one bean per click, in click order; the
        // voice switch posts none.
        assertEquals(listOf("16 1", "20 1", "25 0", "16 0", "20 0", "25 1"), posted)
    }

    @Test
    fun backgroundLocatingExplainsThenAsksForLocation() {
        val s = settings()
        click(s, backendLocatingSwitch)
        val d = ShadowDialog.getLatestDialog()
        assertTrue(d is DialogBackendLocating && d.isShowing)
        d.findViewById<View>(btBackendLocatingOk).performClick()
        // advance(0) runs what the OK click posted to the main looper before the request is looked
        // up.
        TestSupport.advance(0)
        val asked = shadowOf(s).lastRequestedPermission
        assertEquals(listOf(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION), asked.requestedPermissions.toList())
        // Granted, the chain goes on to background location.
        s.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(0, 0))
        assertEquals(ACCESS_BACKGROUND_LOCATION, shadowOf(s).lastRequestedPermission.requestedPermissions.single())
    }

    @Test
    fun tyreGroupFoldsAndUnfolds() {
        val s = settings()
        // Each ivTpsImg click toggles all twelve tyre rows together, first to hidden and then to
        // shown. shown() gives null if any row differs.
        for (v in listOf(View.GONE, View.VISIBLE)) {
            click(s, ivTpsImg)
            assertEquals(v, shown(s, view1, tirePressureLayout, view4,
                tvTirePressureBinding, view5, tvTirePressurePosition, rgItmSetBar, view6,
                tvSetTirePressureWarning, view11, view7, rgItmSetTem))
        }
    }

    @Test
    fun chosenUnitsShowOnTheMainPage() {
        val main = main()
        receiver()
        // The receiver's 250 kPa reading shows as 2.5 bar.
        assertEquals("2.5\nbar", text(main, tvLeftFrontBar))
        val s = settings(main)
        click(s, rbItmRightSetBar)
        click(s, rbItmRightSetTem)
        assertEquals(listOf("13 psi 0", "14 ℉ 0"), posted)
        // The same reading then shows 36.2 psi, and 25 ℃ shows as 77℉. Each unit choice posted one
        // bean, 13 and 14.
        assertEquals(listOf("36.2\npsi", "77℉"), listOf(text(main, tvLeftFrontBar), text(main, tvLeftFrontTem)))
        // Kept: checked when the settings page opens again.
        assertTrue(settings(main).let { checked(it, rbItmRightSetBar) && checked(it, rbItmRightSetTem) })
    }

    @Test
    fun savedLanguageRestartsFromSplashInThatLanguage() {
        var main = main()
        for ((button, strings) in listOf(rbEnglish to listOf("Not connected", "Show MAC"),
                rbTraditional to listOf("未連接", "顯示MAC"))) {
            val lang = page(settings(main), languageLayout, "LanguageSet")
            click(lang, button)
            click(lang, btPreserve)
            val restart = shadowOf(lang).nextStartedActivity
            assertEquals(SplashActivity::class.java.name, restart.component!!.className)
            assertTrue(restart.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
            main = main()
            assertEquals(strings, listOf(text(main, btSettingText), text(settings(main), macSwitch)))
        }
    }

    /**
     * Under modelType 2 the page opens with motorcycle checked. Choosing truck stores Model_Select
     * 3. Reopening with modelType reset shows the choice is read back from storage.
     */
    @Test
    fun modelChoiceIsKeptAndCheckedOnReopening() {
        val s = settings()
        val m = page(s, modelSelectionLayout, "ModelSelect")
        assertTrue(checked(m, rb_motorcycle))
        click(m, rb_truck)
        click(m, bt_preserve)
        assertEquals(3, sp.getInt(Constant.Model_Select, 0))
        Constant.modelType = 2 // the restarted process
        assertTrue(checked(page(s, modelSelectionLayout, "ModelSelect"), rb_truck))
    }

    /**
     * One reduce from the starting value shows 1. Saving without the receiver toasts
     * pleaseInsertTheDevice yet still posts 18 60. With the receiver, three adds and one reduce
     * make 3, which is stored before saving. The save posts 18 180 and writes frame 0x57 with 13,
     * 0, 180: the value goes out times 60.
     */
    @Test
    fun warningTimeIsKeptAndSentToTheReceiver() {
        val main = main()
        val w = page(settings(main), tvSetTirePressureWarning, "SetWarning")
        click(w, ibReduceTime)
        assertEquals("1", text(w, tvSetValueTime))
        click(w, btPreserve)
        toast(main, R.string.pleaseInsertTheDevice)
        val dev = receiver()
        repeat(3) { click(w, ibAddTime) }
        click(w, ibReduceTime)
        assertEquals("3", sp.getString(Constant.ALARM_TIME, ""))
        click(w, btPreserve)
        assertEquals(listOf("18 60", "18 180"), posted)
        assertEquals(listOf(0x57, 13, 0, 180), lastFrame(dev))
    }

    /**
     * Without a link, each save only toasts textConnectingDevices and posts nothing. With
     * isConnectBle set, each page asks when it opens and fills itself from the reply. The 0x17
     * pressures 35 and 15 show as 3.5 and 1.5.
     */
    @Test
    fun blePagesAskSendAndShowReplies() {
        val s = settings()
        for ((row, name) in listOf(adjustingSpeedRatioLayout to "AdjustingSpeed", vehicleSpeedLimitLayout to "VehicleSpeedLimit")) {
            click(page(s, row, name), btPreserve)
            toast(s, R.string.textConnectingDevices)
        }
        assertTrue(posted.isEmpty())
        MyApp.isConnectBle = true
        val a = page(s, adjustingSpeedRatioLayout, "AdjustingSpeed")
        reply(0x15, 200)
        assertEquals("200", text(a, tvFixedBrightnessMsg))
        click(a, btPreserve)
        val v = page(s, vehicleSpeedLimitLayout, "VehicleSpeedLimit")
        reply(0x1C, 130, 1)
        assertEquals("130", text(v, etSpeedLimit))
        assertTrue(checked(v, swSpeedAlarm))
        click(v, btPreserve)
        val t = page(s, tirePressureLayout, "TirePressureWarning")
        reply(0x17, 35, 15, 80)
        assertEquals(listOf("3.5", "1.5", "80"), listOf(etHighPressure, etLowPressure, etHighTemperature).map { text(t, it) })
        // For each page the ask comes first and then the save: 6 and 4 for the speed ratio, 24 and
        // 23 for the speed limit, then 8 for the tyre page's ask.
        assertEquals(listOf("6 0", "4 200", "24 0", "23 130 1 0", "8 0"), posted)
        // A speed limit of 256 is refused with pages_invalid_value and posts nothing.
        v.findViewById<EditText>(etSpeedLimit).setText("256")
        click(v, btPreserve)
        toast(v, R.string.pages_invalid_value)
        // Replies one byte short are not read.
        reply(0x1C, 90)
        reply(0x17, 20, 10)
        reply(0x15)
        assertEquals(listOf("256", "3.5", "200"), listOf(text(v, etSpeedLimit), text(t, etHighPressure), text(a, tvFixedBrightnessMsg)))
    }

    /**
     * Each bad triple toasts and posts nothing: a non-number, a high pressure of 25.6, a negative
     * low pressure and a temperature of 256. Only the tyre page's opening ask, 8, is posted.
     */
    @Test
    fun tyreWarningSaveKeepsValidValuesOnly() {
        MyApp.isConnectBle = true
        val t = page(settings(), tirePressureLayout, "TirePressureWarning")
        val fields = listOf(etHighPressure, etLowPressure, etHighTemperature)
        fun save(v: String) {
            v.split(" ").forEachIndexed { i, x -> t.findViewById<EditText>(fields[i]).setText(x) }
            click(t, btPreserve)
        }
        for (bad in listOf("x 1.8 75", "25.6 1.8 75", "3.2 -1 75", "3.2 1.8 256")) {
            save(bad)
            toast(t, R.string.pages_invalid_value)
        }
        assertEquals(listOf("8 0"), posted)
        // A valid triple is stored both in preferences and in Constant's fields. It posts 22, then
        // 7 with the pressures in tenths (35, 15), the temperature 80 and a 0.
        save("3.5 1.5 80")
        assertEquals(listOf("3.5", "1.5", "80"), listOf(Constant.HIGH_PRESSURE, Constant.LOW_PRESSURE, Constant.FETAL_TEMPERATURE).map { sp.getString(it, "") })
        assertEquals(listOf("3.5", "1.5", "80"), listOf(Constant.highPressure, Constant.lowPressure, Constant.fetalTemperature))
        assertEquals(listOf("8 0", "22 0", "7 35 15 80 0"), posted)
    }

    /**
     * Star with nothing picked toasts pages_exchange_choose. With row 2 picked but no receiver, it
     * toasts pleaseInsertTheDevice yet posts 17 2. With the receiver it posts 17 2 again and
     * writes frame 0x56 with 0 and 3.
     */
    @Test
    fun barExchangeSendsTheChosenPair() {
        val main = main()
        val b = page(settings(main), tirePressureExchangeLayout, "BarExchange")
        click(b, tvStar)
        toast(b, R.string.pages_exchange_choose)
        b.findViewById<RecyclerView>(exchangeRecyclerView).findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        click(b, tvStar)
        toast(main, R.string.pleaseInsertTheDevice)
        val dev = receiver()
        click(b, tvStar)
        toast(main, R.string.exchangeCompleted)
        assertEquals(listOf("17 2", "17 2"), posted)
        assertEquals(listOf(0x56, 0, 3), lastFrame(dev))
    }

    /**
     * The dismiss listener fires both on the OK click and on cancel, so two showings give [9, 9]
     * once the looper has run.
     */
    @Test
    fun dialogsTellTheirListeners() {
        val a = settings()
        val got = ArrayList<Int>()
        DialogBackendLocating(a).run {
            setDialogDismissListener(object : DialogDismissListener { override fun dialogDismissCallback() { got += 9 } })
            show()
            findViewById<View>(btBackendLocatingOk).performClick()
            show()
            cancel() // any dismissal
        }
        TestSupport.advance(0)
        assertEquals(listOf(9, 9), got)
        // The two settings dialogs open the system page they name.
        DialogAuthorizationSet(a).run { show(); findViewById<View>(btAuthorizationGo).performClick() }
        // The authorization dialog opens a page whose data is package: plus the app's package
        // name.
        assertEquals("package:" + a.packageName, shadowOf(a).nextStartedActivity.dataString)
        // The power-saving dialog closes itself and opens the battery optimization settings.
        DialogPowerSaving(a).run { show(); findViewById<View>(btPowerSavingGo).performClick(); assertFalse(isShowing) }
        assertEquals(android.provider.Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS, shadowOf(a).nextStartedActivity.action)
    }
}
