package com.example.tirepressurecar

import android.Manifest
import android.hardware.usb.IUsbSerialReader
import android.hardware.usb.UsbConfiguration
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import android.os.Looper
import cn.wch.uartlib.WCHUARTManager
import com.yhao.floatwindow.FloatWindow
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.greenrobot.eventbus.EventBus
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import java.time.Duration
import java.util.concurrent.TimeUnit

/**
 * What the tests share: Rx timers on one virtual clock advanced with Robolectric's, the USB
 * receiver played through the WCH stand-in, and the main page started as a user would.
 */
object TestSupport {
    private var scheduler = TestScheduler()

    /**
     * Call in @Before: Rx's io, computation and main-thread work runs on a virtual clock; a fresh
     * EventBus that rethrows subscriber faults (pages of earlier tests get nothing); no floating
     * window and no queued sound left from earlier tests (both live as long as the sandbox); each
     * sound asset plays for 500 ms.
     */
    fun setUp() {
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(500, 0) }
        ReflectionHelpers.setStaticField(EventBus::class.java, "defaultInstance", null)
        EventBus.builder().throwSubscriberException(true).installDefaultEventBus()
        FloatWindow.destroy()
        TipMediaPlayer.instance.stopPlay()
        // As on a device, a call in the wrong state (prepareAsync with no source) throws.
        shadowOf(ReflectionHelpers.getField<android.media.MediaPlayer>(TipMediaPlayer.instance, "tipMediaPlayer"))
            .setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE)
        TipMediaPlayer.instance.clearSoundList()
        scheduler = TestScheduler()
        RxJavaPlugins.setIoSchedulerHandler { scheduler }
        RxJavaPlugins.setComputationSchedulerHandler { scheduler }
        RxAndroidPlugins.setMainThreadSchedulerHandler { scheduler }
    }

    /** Call in @After. */
    fun tearDown() {
        FloatWindow.destroy() // while its view is on this test's looper
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
        EventBus.clearCaches()
    }

    /** Lets ms pass on the main looper, Android's clock and the Rx timers. */
    fun advance(ms: Long) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
        scheduler.advanceTimeBy(ms, TimeUnit.MILLISECONDS)
        shadowOf(Looper.getMainLooper()).idle()
    }

    fun grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    /** The main page, started with the storage permissions granted. */
    fun startMain(): ActivityController<MainActivity> {
        grantStorage()
        return Robolectric.buildActivity(MainActivity::class.java).setup()
    }

    private val usbManager get() = RuntimeEnvironment.getApplication().getSystemService(UsbManager::class.java)

    /** A WCH receiver (vendor 0x1A86) plugged in, with or without the user's USB permission. */
    fun attachReceiver(hasPermission: Boolean = true, name: String = "/dev/bus/usb/001/002"): UsbDevice {
        val builder = ReflectionHelpers.callConstructor(Class.forName("android.hardware.usb.UsbDevice\$Builder"),
            ClassParameter.from(String::class.java, name), ClassParameter.from(Int::class.java, 0x1A86),
            ClassParameter.from(Int::class.java, 0x7523), ClassParameter.from(Int::class.java, 0xFF),
            ClassParameter.from(Int::class.java, 0), ClassParameter.from(Int::class.java, 0),
            ClassParameter.from(String::class.java, "WCH"), ClassParameter.from(String::class.java, "receiver"),
            ClassParameter.from(String::class.java, "1.0"),
            ClassParameter.from(Array<UsbConfiguration>::class.java, arrayOf<UsbConfiguration>()),
            ClassParameter.from(String::class.java, "1"), ClassParameter.from(Boolean::class.java, false),
            ClassParameter.from(Boolean::class.java, false), ClassParameter.from(Boolean::class.java, false),
            ClassParameter.from(Boolean::class.java, false), ClassParameter.from(Boolean::class.java, false))
        val device = ReflectionHelpers.callInstanceMethod<UsbDevice>(builder, "build",
            ClassParameter.from(IUsbSerialReader::class.java, IUsbSerialReader.Default()))
        shadowOf(usbManager).addOrUpdateUsbDevice(device, hasPermission)
        return device
    }

    fun detachReceiver(device: UsbDevice) {
        shadowOf(usbManager).removeUsbDevice(device)
        RuntimeEnvironment.getApplication().sendBroadcast(
            android.content.Intent(UsbManager.ACTION_USB_DEVICE_DETACHED).putExtra(UsbManager.EXTRA_DEVICE, device))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The frames the app wrote to the receiver, as their type bytes (index 12). */
    fun writtenTypes(device: UsbDevice): List<Int> =
        WCHUARTManager.getInstance().getWrittenData(device).map { it[Constant.CMD_INDEX].toInt() and 0xFF }

    /** A frame as the receiver sends it: A5 5A 37 C3, length, 4 reserved bytes, type, payload. */
    fun receiverFrame(type: Int, vararg payload: Int): ByteArray {
        val frame = ByteArray(13 + payload.size)
        byteArrayOf(0xA5.toByte(), 0x5A, 0x37, 0xC3.toByte()).copyInto(frame)
        frame[7] = (frame.size - 8).toByte()
        frame[12] = type.toByte()
        payload.forEachIndexed { i, v -> frame[13 + i] = v.toByte() }
        return frame
    }

    /** A 0x0D wheel frame: kPa, temperature in ℃, the sensor id's four bytes, the receiver's state. */
    fun wheelFrame(wheel: Int, kPa: Int, temperature: Int, id: Int = 0x12345678, state: Int = 0) =
        receiverFrame(0x0D, wheel, kPa shr 8, kPa and 0xFF, temperature,
            id ushr 24, (id shr 16) and 0xFF, (id shr 8) and 0xFF, id and 0xFF, state)
}
