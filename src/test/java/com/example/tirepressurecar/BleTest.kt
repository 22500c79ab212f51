/*
 * Drives the Bluetooth LE side of the app through Robolectric's shadow adapter and GATT objects.
 * Scan records are fed to the one registered LE scan callback. A connection is answered by adding
 * a discoverable service and then notifying the connection. The bytes the app wrote are read back
 * from the shadow GATT. Each test starts MainActivity with the adapter enabled and the MyApp
 * device fields reset, then advances 1000 ms. After that it checks the main page, the device list,
 * the settings page and the command pages. Every page opened is destroyed in reverse order
 * afterwards, and sticky EventBus events are cleared.
 */
package com.example.tirepressurecar

import android.app.Activity
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattCharacteristic.PROPERTY_NOTIFY
import android.bluetooth.BluetoothGattCharacteristic.PROPERTY_WRITE
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothManager
import android.os.Looper
import android.view.View
import android.widget.SeekBar
import android.widget.Switch
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class BleTest {
    /**
     * Two addresses that differ only in their last byte; b also serves as a device that is not a
     * sensor.
     */
    private val a = "00:11:22:33:44:55"
    private val b = "00:11:22:33:44:66"
    /**
     * Read fresh on each use from the application's BluetoothManager, so it follows the current
     * Robolectric environment.
     */
    private val adapter get() = RuntimeEnvironment.getApplication().getSystemService(BluetoothManager::class.java).adapter
    /**
     * Controllers of all pages opened by a test; tearDown destroys them newest first.
     */
    private val pages = ArrayList<ActivityController<*>>()
    private lateinit var main: MainActivity

    @Before fun setUp() {
        TestSupport.setUp()
        // MyApp keeps these in static fields that outlive a test, so bleIndex goes back to -1 and
        // no link is flagged.
        MyApp.bleIndex = -1
        MyApp.isConnectBle = false
        shadowOf(adapter).setEnabled(true)
        main = TestSupport.startMain().also { pages.add(it) }.get()
        TestSupport.advance(1000)
    }

    @After fun tearDown() {
        pages.reversed().forEach { it.destroy() }
        EventBus.getDefault().removeAllStickyEvents()
        TestSupport.tearDown()
    }

    private fun <T : Activity> open(c: Class<T>): T = Robolectric.buildActivity(c).setup().also { pages.add(it) }.get()

    /**
     * Each Int keeps only its low byte, so both 0xFF and -5 fit.
     */
    private fun bytes(vararg v: Int) = ByteArray(v.size) { v[it].toByte() }

    /** A manufacturer AD structure of a TPMS sensor. */
    private fun tpms(wheel: Int, kPa: Int, t: Int) = bytes(9, 0xFF, 1, 0, wheel, kPa shr 8, kPa and 0xFF, t, 90, 0)

    /**
     * Names the remote device, then delivers the record with RSSI -60 through the LE scan
     * callback. single() fails the test unless exactly one callback is registered.
     */
    private fun scan(address: String, name: String, record: ByteArray) {
        val d = adapter.getRemoteDevice(address)
        shadowOf(d).setName(name)
        shadowOf(adapter).leScanCallbacks.single().onLeScan(d, -60, record)
    }

    /**
     * Shadow GATT objects created for the address, one for each connect attempt, so their count
     * shows whether a tap connected again.
     */
    private fun gatts(address: String) = shadowOf(adapter.getRemoteDevice(address)).bluetoothGatts

    /** The display (or, without its service, another device) answers the last connect. */
    private fun link(address: String, display: Boolean = true): BluetoothGatt {
        // Only the most recent connect attempt is answered.
        val gatt = gatts(address).last()
        // Without display, the service gets CCC_UUID instead of SERVICE_UUID while keeping the
        // same characteristic, so the app finds no display service.
        val s = BluetoothGattService(if (display) BluetoothLeService.SERVICE_UUID else BluetoothLeService.CCC_UUID, 0)
        s.addCharacteristic(BluetoothGattCharacteristic(BluetoothLeService.CHARACTERISTIC_UUID, PROPERTY_WRITE or PROPERTY_NOTIFY, 0))
        shadowOf(gatt).addDiscoverableService(s)
        // The service is added before the connection is notified, so it is there when the app
        // discovers services.
        shadowOf(gatt).notifyConnection(address)
        return gatt
    }

    /** The last frame written: its type and values. */
    private fun sent(g: BluetoothGatt) = shadowOf(g).latestWrittenBytes.let { f -> f.copyOfRange(4, f.size - 1).map { it.toInt() } }

    private fun text(p: Activity, id: Int) = p.findViewById<TextView>(id).text.toString()

    /**
     * Idles the main looper so pending list updates run. It then measures the RecyclerView and
     * lays it out at 1000×2000 so a view holder exists for each position. It returns each row's
     * state text, which is empty for a device never linked.
     */
    private fun rows(p: BleDeviceActivity): List<String> {
        val rv = p.findViewById<RecyclerView>(R.id.bleRecyclerView)
        shadowOf(Looper.getMainLooper()).idle()
        rv.measure(0, 0)
        rv.layout(0, 0, 1000, 2000)
        return (0 until rv.adapter!!.itemCount).map { (rv.findViewHolderForAdapterPosition(it) as BleAdapter.ViewHolder).tvBleState.text.toString() }
    }

    private fun toast() = ShadowToast.getTextOfLatestToast()

    /**
     * Device a carries two structures in one record: wheel 0 at 250 kPa shows 2.5 bar, and wheel 3
     * at 180 kPa shows 1.8 bar. Its -5 arrives as the byte 0xFB and is read back as -5℃. Device
     * b's wheel 1 is named Phone and does not reach the page, so right front stays --.
     */
    @Test
    fun tpmsBroadcastShowsItsWheelsOnTheMainPage() {
        scan(a, "TPMS_1", tpms(0, 250, 25) + tpms(3, 180, -5))
        scan(b, "Phone", tpms(1, 300, 30))
        assertEquals("2.5\nbar", text(main, R.id.tvLeftFrontBar))
        assertEquals("25℃", text(main, R.id.tvLeftFrontTem))
        assertEquals("1.8\nbar", text(main, R.id.tvRightRearBar))
        assertEquals("-5℃", text(main, R.id.tvRightRearTem))
        assertEquals("--\nbar", text(main, R.id.tvRightFrontBar))
    }

    /**
     * A second tap during connecting only toasts, and gatts(a) stays at one. Linking sets
     * isConnectBle, marks the row and reveals the BLE-only settings rows.
     */
    @Test
    fun deviceListConnectsToTheTappedDeviceAndDisconnects() {
        scan(a, "TPMS_1", tpms(0, 250, 25))
        val settings = open(SettingsPageActivity::class.java)
        val list = open(BleDeviceActivity::class.java)
        list.findViewById<View>(R.id.btScanning).performClick()
        assertEquals(listOf(""), rows(list))
        val rv = list.findViewById<RecyclerView>(R.id.bleRecyclerView)
        rv.getChildAt(0).performClick()
        rv.getChildAt(0).performClick()
        assertEquals("正在连接请稍后...", toast())
        assertEquals(1, gatts(a).size)
        val gatt = link(a)
        assertTrue(MyApp.isConnectBle)
        assertEquals(listOf(list.getString(R.string.bleConnected)), rows(list))
        assertEquals(View.VISIBLE, settings.findViewById<View>(R.id.layoutGetTimeQ).visibility)
        // Nothing is written at link time; a frame of type 0x0D follows 1000 ms later.
        assertNull(shadowOf(gatt).latestWrittenBytes)
        TestSupport.advance(1000)
        assertEquals(0x0D, sent(gatt)[0])

        // The long click drops the link, which unmarks the row and hides the three BLE-only
        // settings rows again.
        list.findViewById<View>(R.id.btSendOTA).performLongClick()
        assertFalse(MyApp.isConnectBle)
        assertEquals(listOf(list.getString(R.string.bleNotConnected)), rows(list))
        for (id in listOf(R.id.layoutGetTimeQ, R.id.layoutFactorySettings, R.id.brightnessLayout))
            assertEquals(View.GONE, settings.findViewById<View>(id).visibility)
    }

    /**
     * Without a link, each of the eight controls only toasts textConnectingDevices. Once linked,
     * the tire position buttons write type 0x0A with their index 0 to 3. The three settings rows
     * write 0x0D, 0x08 and 0x09, and opening the brightness page writes 0x03.
     */
    @Test
    fun pagesWriteTheirCommandsOnlyOverALink() {
        val pos = open(TirePositionActivity::class.java)
        val settings = open(SettingsPageActivity::class.java)
        val buttons = listOf(R.id.btLeftFront, R.id.btRightFront, R.id.btLeftRear, R.id.btRightRear)
        val rowIds = listOf(R.id.layoutGetTimeQ, R.id.layoutFactorySettings, R.id.tvTirePressureBinding)
        val refused = open(BrightnessMsgActivity::class.java)
        val controls = buttons.map { pos.findViewById<View>(it) } + rowIds.map { settings.findViewById<View>(it) } +
            refused.findViewById<View>(R.id.btPreserve)
        for (v in controls) {
            ShadowToast.reset()
            v.performClick()
            assertEquals(main.getString(R.string.textConnectingDevices), toast())
        }

        // Posting this bean alone makes the app connect to a; no scan or tap is needed before
        // link(a).
        EventBus.getDefault().post(BleDeviceStateBean("", "TPMS_1", a, 0, 1))
        val gatt = link(a)
        buttons.forEachIndexed { i, id ->
            pos.findViewById<View>(id).performClick()
            assertEquals(listOf(0x0A, i), sent(gatt))
        }
        listOf(0x0D, 0x08, 0x09).forEachIndexed { i, type ->
            settings.findViewById<View>(rowIds[i]).performClick()
            assertEquals(type, sent(gatt)[0])
        }
        val br = open(BrightnessMsgActivity::class.java)
        assertEquals(listOf(0x03), sent(gatt))
        val ch = gatt.getService(BluetoothLeService.SERVICE_UUID).getCharacteristic(BluetoothLeService.CHARACTERISTIC_UUID)
        // A reply of type 0x13 with 1, 40, 70 checks the switch and sets both sliders. Saving
        // writes type 0x04 with the same three values.
        shadowOf(gatt).gattCallback.onCharacteristicChanged(gatt, ch, bytes(0x5A, 0xA5, 9, 0, 0x13, 1, 40, 70, 0))
        assertTrue(br.findViewById<Switch>(R.id.pressureSwitch).isChecked)
        assertEquals(40, br.findViewById<SeekBar>(R.id.sbFixedBrightness).progress)
        assertEquals(70, br.findViewById<SeekBar>(R.id.sbAutomaticBrightness).progress)
        br.findViewById<View>(R.id.btPreserve).performClick()
        assertEquals(listOf(0x04, 1, 40, 70), sent(gatt))
    }

    @Test
    fun broadcastSkipsStructuresThatAreNotAWheel() {
        // Only tpms(2, 220, 21) reaches the page, as 2.2 bar and 21℃. The rest are skipped: a
        // three-byte structure, one of type 0x16 instead of 0xFF, one with length 8, wheel index
        // 4, and a last one whose length 9 runs past the record's end. That is why right rear
        // stays -- even though the last structure names wheel 3.
        scan(a, "TPMS_1", bytes(2, 1, 6) + bytes(9, 0x16, 1, 0, 0, 1, 44, 20, 90, 0) + bytes(8, 0xFF, 1, 0, 1, 1, 44, 20, 90) +
            tpms(4, 300, 30) + tpms(2, 220, 21) + bytes(9, 0xFF, 1, 0, 3, 1, 44))
        assertEquals("2.2\nbar", text(main, R.id.tvLeftRearBar))
        assertEquals("21℃", text(main, R.id.tvLeftRearTem))
        for (id in listOf(R.id.tvLeftFrontBar, R.id.tvRightFrontBar, R.id.tvRightRearBar))
            assertEquals("--\nbar", text(main, id))
    }

    /**
     * Two TPMS devices give two rows. A long click on btSendOTA with no link only toasts
     * textConnectingDevices.
     */
    @Test
    fun onlyThePickedRowIsMarkedAndALinkIsRefusedTwice() {
        scan(a, "TPMS_1", tpms(0, 250, 25))
        scan(b, "TPMS_2", tpms(1, 250, 25))
        val list = open(BleDeviceActivity::class.java)
        list.findViewById<View>(R.id.btSendOTA).performLongClick()
        assertEquals(list.getString(R.string.textConnectingDevices), toast())
        list.findViewById<View>(R.id.btScanning).performClick()
        assertEquals(listOf("", ""), rows(list))
        val rv = list.findViewById<RecyclerView>(R.id.bleRecyclerView)
        // The MACs are read back from the rows, so the test does not rely on which device sits at
        // which position.
        val addr = (0..1).map { (rv.findViewHolderForAdapterPosition(it) as BleAdapter.ViewHolder).tvBleMac.text.toString() }
        val on = list.getString(R.string.bleConnected)
        val off = list.getString(R.string.bleNotConnected)

        // Not the display: the link is dropped and the row may be tapped again.
        rv.getChildAt(1).performClick()
        link(addr[1], display = false)
        assertFalse(MyApp.isConnectBle)
        assertEquals(listOf("", off), rows(list))
        rv.getChildAt(1).performClick()
        val gatt = link(addr[1])
        assertEquals(2, gatts(addr[1]).size)
        assertEquals(listOf("", on), rows(list))
        // Tapping the linked row only toasts; gatts(addr[1]) stays at 2, so no new connection is
        // made.
        rv.getChildAt(1).performClick()
        assertEquals("已连接...", toast())
        assertEquals(2, gatts(addr[1]).size)

        shadowOf(gatt).notifyDisconnection(addr[1])
        assertEquals("连接断开", toast())
        assertEquals(listOf("", off), rows(list))
        // After linking row 0, row 1 goes back to empty rather than bleNotConnected: only the
        // picked row carries a state.
        rv.getChildAt(0).performClick()
        link(addr[0])
        assertEquals(listOf(on, ""), rows(list))
    }
}
