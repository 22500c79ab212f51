/*
 * Bridges a USB serial tire-pressure and radar unit, read through WCHUARTManager, and BLE devices,
 * found by an LE scan and driven through the view model's BluetoothLeService, to the main screen
 * and an optional floating window. initView wires the touch handlers and asks for permissions.
 * Once they are granted, applyAuthority starts two one-second Rx loops: one polls, reopens and
 * times out the USB link, and the other refreshes the view model and the floating window. Serial
 * bytes arrive in onData and are checked and routed in processingData, while EventBus subscribers
 * turn requests from other screens into serial writes or BLE commands. onData and the poll loop
 * share mViewModel.isOpenUsb and serialDataTime, and onDestroy disposes the loops and unregisters
 * from EventBus.
 */
package com.example.tirepressurecar

import android.Manifest
import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.content.res.Resources
import android.hardware.usb.UsbDevice
import android.icu.util.TimeZone
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.RequiresApi
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import cn.wch.uartlib.WCHUARTManager
import cn.wch.uartlib.callback.IDataCallback
import cn.wch.uartlib.callback.IUsbStateChange
import cn.wch.uartlib.exception.ChipException
import cn.wch.uartlib.exception.NoPermissionException
import cn.wch.uartlib.exception.UartLibException

import com.example.module_core.BaseApp
import com.example.module_core.base.BaseActivity
import com.example.module_core.network.converter.RxScheduler
import com.example.module_core.utils.LogUtil
import com.example.tirepressurecar.databinding.ActivityMainBinding
import com.yhao.floatwindow.FloatWindow
import com.yhao.floatwindow.ViewStateListener

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.Locale
import java.util.concurrent.TimeUnit

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.RuntimePermissions

@RuntimePermissions
class MainActivity : BaseActivity<ActivityMainBinding, MainViewMode>(),
    IUsbStateChange, IDataCallback {
    /**
     * Handle for the starCountThread loop. Null means the loop is not running, and starCountThread
     * only subscribes while it is null, so repeated calls never start a second loop.
     */
    private var countDisposable: Disposable? = null
    /**
     * Raised each second while no USB link is open and wrapped back to 0 after 300. closeAll also
     * zeroes it.
     */
    private var count = 0
    /**
     * Ticks since the last alert query while USB is open. The pre-increment makes ticks 1 and 2
     * count, and on tick 3 (3 > 2) queryAlerts is sent and the counter resets, so one query goes
     * out every three seconds.
     */
    private var countTps = 0
    /**
     * Set when openDevice hits NoPermissionException and cleared by a successful open or a detach.
     * While true, the poll loop does not call openDevice again, so the system permission prompt is
     * not raised once per second.
     */
    private var isAuthority = false
    /**
     * When true, a successful openDevice also calls getEquipmentData. Nothing in this class sets
     * it.
     */
    private var isReset = false
    /**
     * True from a BLE connect request (scan state 0) until a services-discovered or disconnected
     * GATT event. While true, further connect requests only show a toast.
     */
    private var isOnConnection = false
    /**
     * Consumed by usbDeviceDetach: when true, that handler clears it and skips
     * initTirePressureData for that one detach.
     */
    private var isFakePulling = false
    /**
     * Loaded from preferences in applyAuthority. starCountThread plays the alarm once voiceCount
     * reaches alarmTime * 60 ticks, so a value of 2 sounds every 120 seconds.
     */
    private var alarmTime = 1  //单位分钟
    /**
     * Seconds counted by starCountThread since the last alarm sound. It is reset to 0 each time
     * the sound plays.
     */
    private var voiceCount = 0
    /**
     * Milliseconds since the epoch, set on every onData call and on a successful open, and zeroed
     * by closeAll and detach. The poll loop treats more than five whole seconds without a refresh
     * as a lost link.
     */
    private var serialDataTime: Long = 0  //最后一次数据的时间



    /**
     * Rebuilt from bluetoothList by getBleList and posted as a sticky DevBleInfo. Each entry's
     * minor field carries its connection mark (0, 1 or 2).
     */
    private val bleList = ArrayList<BleDeviceBean>()
    /**
     * Keyed by device name plus address. The scan callback stores only the first sighting of each
     * key, so the stored rssi comes from that first scan result.
     */
    private var bluetoothList: HashMap<String, BleDeviceBean> = HashMap()


    /**
     * The four text views of the tire floating window, ordered left front, right front, left rear
     * and right rear. tvLeftFront being non-null is how initFloatWindow knows the window is
     * already built. Scan state 20 nulls these views when the window is destroyed.
     */
    private var tvLeftFront: TextView? = null
    private var tvRightFront: TextView? = null
    private var tvLeftAfter: TextView? = null
    private var tvRightAfter: TextView? = null
    /**
     * 0 means the floating window is enabled; any other value makes setFloatingData return early.
     * It starts at 1 and is replaced in applyAuthority by the saved SHOW_WINDOW_KEY value (default
     * 0), or by scan state 20.
     */
    private var windowOpen = 1
    /**
     * Handle for the starTimeScanning USB poll loop. Null means not running, so that loop is
     * subscribed only once.
     */
    private var delayDisposable: Disposable? = null

    /**
     * Set in initView from orientation: 0.8 in portrait and 0.6 otherwise.
     */
    private var deviation = 0.8f

    //雷达躲闪
    private var pos = 0


    /**
     * Created on first use by showDialogPermissionExplain. dismissPermissionExplain dismisses it
     * and sets it back to null.
     */
    private var dialogPermissionExplain: DialogPermissionExplain? = null
    /**
     * Created once with a dismiss listener that asks for background location again. onDestroy
     * dismisses it.
     */
    private var dialogBackendLocating: DialogBackendLocating? = null
    /**
     * Picks the floating window: mode 1 builds the tire window with initFloatWindow, and mode 2
     * builds the radar window with initFloatWindowTwo.
     */
    private var isDevTypeMode = 1  //1 轮胎胎压  2 雷达专用
    /**
     * Obtained from BluetoothManager in initBle. It stays null until then, which is why the scan
     * start and stop methods check it first.
     */
    private var blueAdapter: BluetoothAdapter? = null
    /**
     * The three image views of the radar floating window. leftView being non-null marks that
     * window as built. Scan state 20 nulls all three on hide.
     */
    private var leftView: AppCompatImageView? = null
    private var rightView: AppCompatImageView? = null
    private var centreView: AppCompatImageView? = null

    private var dialogAuthorizationSet: DialogAuthorizationSet? = null
    private var dialogPowerSaving: DialogPowerSaving? = null

    //解析接收到的数据
    private var read_buffer = ArrayList<Byte>()

    /**
     * MAC address of the last BLE connect request, or empty when disconnected. A connect request
     * for the same address only shows the "already connected" toast.
     */
    private var devAddress = ""

    /**
     * 48 * 60 * 60 * 1000 = 172,800,000 ms, which fits in an Int. needToCheckPermission compares
     * it with the time since the refusal stored under QX_TIME.
     */
    private val TIME_TO_RESET_IN_MILLIS = 48 * 60 * 60 * 1000    //上次申请48小时重新申请一次权限

    override fun getViewModel(): MainViewMode = MainViewMode()

    override fun getLayoutId(): Int = R.layout.activity_main

    override fun getViewModelId(): Int = 1

    override fun initView(savedInstanceState: Bundle?) {
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        initImmersionBar()

        // Pairs with the unregister in onDestroy. The bleConnectState, updateLeiDaData and
        // updateBluetoothScanState handlers receive events only between these two calls.
        EventBus.getDefault().register(this)

        mViewModel?.initData()

        deviation = if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) 0.8f else 0.6f

        // 申请权限
        applyAuthorityWithPermissionCheck()

        // Each long-pressed wheel layout passes its index (0 left front, 1 right front, 2 left
        // rear, 3 right rear) and its battery text to bindingAndUnbind, but only while USB is
        // open. A null battery value becomes the string "null" through toString. Returning true
        // consumes the long press.
        findViewById<RelativeLayout>(R.id.layoutLeftFront)
            .setOnLongClickListener(View.OnLongClickListener {
                if (mViewModel!!.isOpenUsb) mViewModel?.bindingAndUnbind(
                    0,
                    mViewModel!!.tvLeftFrontBattery.get().toString()
                )
                return@OnLongClickListener true
            })

        findViewById<RelativeLayout>(R.id.layoutRightFront)
            .setOnLongClickListener(View.OnLongClickListener {
                if (mViewModel!!.isOpenUsb) mViewModel?.bindingAndUnbind(
                    1,
                    mViewModel!!.tvRightFrontBattery.get().toString()
                )
                return@OnLongClickListener true
            })
        findViewById<RelativeLayout>(R.id.layoutLeftRear)
            .setOnLongClickListener(View.OnLongClickListener {
                if (mViewModel!!.isOpenUsb) mViewModel?.bindingAndUnbind(
                    2,
                    mViewModel!!.tvLeftRearBattery.get().toString()
                )
                return@OnLongClickListener true
            })
        findViewById<RelativeLayout>(R.id.layoutRightRear)
            .setOnLongClickListener(View.OnLongClickListener {
                if (mViewModel!!.isOpenUsb) mViewModel?.bindingAndUnbind(
                    3,
                    mViewModel!!.tvRightRearBattery.get().toString()
                )
                return@OnLongClickListener true
            })
        // Tapping the settings button starts SettingsPageActivity and passes the current USB-open
        // flag as the isOpenUsb extra.
        findViewById<ImageView>(R.id.btSetting).setOnClickListener {
            val intent = Intent(this, SettingsPageActivity::class.java)
            intent.putExtra("isOpenUsb", mViewModel?.isOpenUsb)
            startActivity(intent)
        }
        //一键解绑
        findViewById<View>(R.id.viewUnbind).setOnLongClickListener(View.OnLongClickListener {

            // Writes the one-key unbind command with a 1000 ms timeout and then resets the local
            // tire data without waiting for any reply from the device.
            if (mViewModel!!.isOpenUsb) {
                val instruction = CMDUtils.oneKeyUnbound()
                WCHUARTManager.getInstance()
                    .writeData(mViewModel!!.device, 0, instruction, instruction.size, 1000)
                mViewModel?.initTirePressureData()
            }
            return@OnLongClickListener true
        })

        // Writes the restart command to the device stored on the view model, with a 1000 ms
        // timeout.
        findViewById<Button>(R.id.btHf).setOnClickListener {
            val oneRestartData = CMDUtils.oneRestart()
            WCHUARTManager.getInstance().writeData(
                mViewModel!!.device,
                0,
                oneRestartData,
                oneRestartData.size,
                1000
            )
        }

        // Disconnects every USB device and marks the link closed. Unless isAuthority is set, the
        // poll loop's closed branch reopens the first enumerated device on its next one-second
        // tick.
        findViewById<Button>(R.id.btcq).setOnClickListener {
            closeAll()
            mViewModel!!.isOpenUsb = false
        }


        // Shows the time of the last saved data update, if one has been stored.
        dataUpdateMsg()
    }

    /**
     * 初始化悬浮窗
     */
    private fun initFloatWindow() {
        // A null tvLeftFront means the window has not been built. In that case the 100 dp square
        // window is inflated and built on the UI thread. Otherwise the existing default
        // FloatWindow is simply shown.
        if (tvLeftFront == null) {
            runOnUiThread {
                val width: Int = DisplayUtil.dip2px(this, 100f)
                // The saved position falls back to the window width in pixels when nothing is
                // stored or the preference helper is null.
                val startX = BaseApp.mSPUtil?.getInt("FloatWindowX", width)?:width
                val startY = BaseApp.mSPUtil?.getInt("FloatWindowY", width)?:width
                //加载布局
                val view: View = LinearLayout.inflate(this, R.layout.view_floating_window, null)
                tvLeftFront = view.findViewById(R.id.tvLeftFront)
                tvRightFront = view.findViewById(R.id.tvRightFront)
                tvLeftAfter = view.findViewById(R.id.tvLeftAfter)
                tvRightAfter = view.findViewById(R.id.tvRightAfter)
                //设置默认内容
                tvLeftFront?.textSize = 13f
                tvRightFront?.textSize = 13f
                tvLeftAfter?.textSize = 13f
                tvRightAfter?.textSize = 13f

                // Tapping the floating window starts SplashActivity with FLAG_ACTIVITY_NEW_TASK.
                view.findViewById<RelativeLayout>(R.id.layoutFloat).setOnClickListener {
                    val intent = Intent(this, SplashActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    startActivity(intent)
                }

                //拖动，单击过滤
                FloatWindow
                    .with(applicationContext)
                    .setView(view)
                    .setX(startX ) //设置控件初始位置
                    .setY(startY)
                    .setWidth(width)
                    .setHeight(width)
                    .setMoveType(2)  //设置拖动边界
                    .setDesktopShow(true)
                    .setViewStateListener(object : ViewStateListener {
                        // Each drag position is saved so the next build starts at the same place.
                        // The radar window writes the same two keys, so both windows share one
                        // remembered position.
                        override fun onPositionUpdate(x: Int, y: Int) {
                            BaseApp.mSPUtil?.putInt("FloatWindowX",x)
                            BaseApp.mSPUtil?.putInt("FloatWindowY",y)
                        }

                        override fun onShow() = Unit

                        override fun onHide() = Unit

                        override fun onDismiss() = Unit

                        override fun onMoveAnimStart() = Unit

                        override fun onMoveAnimEnd() = Unit

                        override fun onBackToDesktop() = Unit
                    })
                    .build()


                // FloatWindow.get() returns the default window that build() just registered.
                FloatWindow.get().show()
            }

        } else {
            FloatWindow.get().show()
        }
    }

    @SuppressLint("NeedOnRequestPermissionsResult")
    @NeedsPermission(
        Manifest.permission.CALL_PHONE,
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.READ_PHONE_STATE,
        Manifest.permission.ACCESS_BACKGROUND_LOCATION,
    )
    /**
     * Runs once every listed permission is granted. It closes the explanation UI, loads the alarm
     * interval, registers for USB events, starts both one-second loops, shows the floating window
     * if enabled, starts BLE, and then requests background location separately.
     */
    fun applyAuthority() {
        findViewById<LinearLayout>(R.id.layoutInstructions).visibility = View.GONE
        dismissPermissionExplain()

        // Integer.parseInt throws NumberFormatException if the stored text is not a whole number.
        // When nothing is stored, the default "1" gives a one-minute alarm interval.
        alarmTime = Integer.parseInt(
            BaseApp.mSPUtil!!.getString(
                Constant.ALARM_TIME,
                "1"
            )
        )

        // Registering before the poll loop starts means attach, detach and permission callbacks
        // from the first openDevice attempt already reach this activity.
        WCHUARTManager.getInstance().setUsbStateListener(this)
        starTimeScanning()
        starCountThread()

        // The stored default is 0, so the floating window is shown unless the user has switched it
        // off.
        windowOpen = BaseApp.mSPUtil!!.getInt(Constant.SHOW_WINDOW_KEY, 0)
        if (windowOpen == 0) {
            if (isDevTypeMode == 1) {
                initFloatWindow()
            } else {
                initFloatWindowTwo()
            }
        }
        initBle()
        // Background location is requested only after the foreground set has been granted.
        applyAuthorityBackendWithPermissionCheck()
    }


    /**
     * The generated check calls this method when background location is granted. Its body is
     * empty, so granting only changes the permission state.
     */
    @NeedsPermission(Manifest.permission.ACCESS_BACKGROUND_LOCATION)

    fun applyAuthorityBackend() {

    }

    /**
     *
     * 未授予后台定位权限时弹出说明
     */
    @RequiresApi(Build.VERSION_CODES.Q)
    private fun backgroundPositioning() {

        // ACCESS_BACKGROUND_LOCATION exists only from API 29, so the check and the explanation
        // dialog are limited to Q and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val hasLocationPermission = ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
            if (!hasLocationPermission) {
                //后台权限申请
                showDialogBackendLocating()
            }
        }
    }


    //拒绝授权
    fun authorityRefuse() {
        // The stored refusal time starts the 48-hour window that needToCheckPermission measures.
        BaseApp.mSPUtil!!.putLong(Constant.QX_TIME, System.currentTimeMillis())
        dismissPermissionExplain()
    }

    //拒绝授权
    fun authorityRefuseBackend() {
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // super runs first. The generated two-argument overload then routes the result to
        // applyAuthority or applyAuthorityBackend when the permissions were granted.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        onRequestPermissionsResult(requestCode, grantResults)

    }

    fun getTIME_TO_RESET_IN_MILLIS(): Int {
        // Always 172,800,000, the 48-hour interval in milliseconds.
        return TIME_TO_RESET_IN_MILLIS
    }

    /**
     *
     * 判断是否需要检查权限
     *
     * @return
     */
    private fun needToCheckPermission(): Boolean {
        // With a refusal stored at time T, this returns false at T + 47 h and true from T + 48 h.
        // If nothing was ever stored, the default 0 makes it true.
        return System.currentTimeMillis() - BaseApp.mSPUtil!!.getLong(Constant.QX_TIME, 0) >= TIME_TO_RESET_IN_MILLIS
    }


    private fun showDialogPermissionExplain(topMsg: String, tipMsg: String) {
        // The dialog is created once and kept. It is only shown if not already visible, so
        // repeated calls do not stack dialogs. The messages are set after show().
        if (dialogPermissionExplain == null) dialogPermissionExplain =
            DialogPermissionExplain(this)
        if (!dialogPermissionExplain!!.isShowing) {
            dialogPermissionExplain?.show()
            dialogPermissionExplain?.showPermissionExplainMsg(topMsg, tipMsg)
        }

    }

    private fun dismissPermissionExplain() {
        // Nulling the field makes the next showDialogPermissionExplain create a fresh dialog.
        if (dialogPermissionExplain != null) {
            dialogPermissionExplain?.dismiss()
            dialogPermissionExplain = null
        }
    }

    private fun sendQueryInstructions() {
        // Queries the four wheel positions 0 to 3 at 0, 200, 500 and 800 ms on the main thread,
        // each with a 100 ms write timeout. The delays are measured from this call rather than
        // from each other, so the gaps are 200, 300 and 300 ms.
        val cmds = CMDUtils.getTirePressure(0)
        WCHUARTManager.getInstance().writeData(mViewModel!!.device, 0, cmds, cmds.size, 100)
        RxScheduler.scheduleMain({
            val cmds1 = CMDUtils.getTirePressure(1)
            WCHUARTManager.getInstance().writeData(mViewModel!!.device, 0, cmds1, cmds1.size, 100)
        }, 200)
        RxScheduler.scheduleMain({
            val cmds2 = CMDUtils.getTirePressure(2)
            WCHUARTManager.getInstance().writeData(mViewModel!!.device, 0, cmds2, cmds2.size, 100)
        }, 500)
        RxScheduler.scheduleMain({
            val cmds3 = CMDUtils.getTirePressure(3)
            WCHUARTManager.getInstance().writeData(mViewModel!!.device, 0, cmds3, cmds3.size, 100)
        }, 800)
    }

    //后台定位权限
    @RequiresApi(Build.VERSION_CODES.Q)
    private fun showDialogBackendLocating() {
        // The dialog and its listener are built once. Every later dismissal runs the
        // background-location request again.
        if (dialogBackendLocating == null) {
            dialogBackendLocating = DialogBackendLocating(this)
            dialogBackendLocating?.setDialogDismissListener(object : DialogDismissListener {
                override fun dialogDismissCallback() {
                    applyAuthorityBackendWithPermissionCheck()
                }
            })
        }
        if (!dialogBackendLocating!!.isShowing) dialogBackendLocating?.show()

    }

    private fun initImmersionBar() {
        // Nothing is configured when immersionBar is null. reset() clears earlier settings, and
        // init() applies the chain of settings that follows.
        immersionBar?.let {
            it.reset()
            //设置系统栏是否具有浅色（黑色）图标
            it.statusBarDarkFont(false)
                .navigationBarColor(R.color.color_191B1F)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.color_191B1F)
            it.init()
        }
    }


    /**
     * Gets the adapter. When Bluetooth is off it asks the adapter to enable and returns without
     * scanning in this call; when Bluetooth is already on it starts the LE scan.
     */
    private fun initBle() {
        // 首先，检查设备是否支持BLE技术
        packageManager.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)
        val bluetoothManager =
            getSystemService(BLUETOOTH_SERVICE) as BluetoothManager
        blueAdapter = bluetoothManager.adapter
        if (!bleIsOpen()) { // 如果发现蓝牙未打开，直接开启蓝牙
            openBluetooth()
        } else {
            starSearchBLE()
        }


    }


    // 在这个搜索回调里，可以对扫描到的device进行筛选
    private val mLeScanCallback: BluetoothAdapter.LeScanCallback? =
        BluetoothAdapter.LeScanCallback { device: BluetoothDevice, rssi: Int, scanRecord: ByteArray ->
            if (device.name == null || device.name.isEmpty()) {
                return@LeScanCallback
            }
            LogUtil.i("扫描：" + device.name + " === " + device.address)
            val key = device.name + device.address
            val ble = BleDeviceBean()
            ble.rssi = rssi
            if (device.name.contains("TPMS")) {

                //解析广播数据
                mViewModel?.handleBroadcastData(device.address, scanRecord)

                ble.device = device
                if (!bluetoothList.containsKey(key)) {
                    bluetoothList[key] = ble
                }
            }
        }

    private fun bleIsOpen(): Boolean {
        // A missing adapter counts as off.
        return blueAdapter?.isEnabled ?: false
    }

    private fun openBluetooth() { //强制开启蓝牙
        // enable() is called only when an adapter exists and is currently disabled.
        if (blueAdapter != null && !blueAdapter!!.isEnabled) {
            blueAdapter!!.enable()
        }
    }

    @SuppressLint("MissingPermission")
    private fun starSearchBLE() {
        if (blueAdapter != null) {
            blueAdapter!!.stopLeScan(mLeScanCallback)
            RxScheduler.scheduleMain(
                {
                    blueAdapter!!.startLeScan(mLeScanCallback)
                },
                1000
            )
        }
    }

    @SuppressLint("MissingPermission")
    private fun stopSearchBLE() {
        if (blueAdapter != null) {
            blueAdapter!!.stopLeScan(mLeScanCallback)
        }
    }


    fun starTimeScanning() {
        // Ticks first at 0 s and then every second. Emission happens on the io scheduler, but the
        // body runs on the main thread. While open, it sends periodic alert queries and checks for
        // a five-second silence. While closed, it disconnects leftovers and tries to open the
        // first enumerated device.
        if (delayDisposable == null)
            delayDisposable = (Flowable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    if (mViewModel!!.isOpenUsb) {
                        if (++countTps > 2) {
                            countTps = 0
                            val queryAlerts = CMDUtils.queryAlerts()
                            WCHUARTManager.getInstance()
                                .writeData(
                                    mViewModel!!.device,
                                    0,
                                    queryAlerts,
                                    queryAlerts.size,
                                    100
                                )
                        }

                        // Integer division means six whole seconds must pass. With the last data
                        // at 10,000 ms, (15,999 − 10,000) / 1000 = 5 keeps the link, while (16,000
                        // − 10,000) / 1000 = 6 drops it.
                        if ((System.currentTimeMillis() - serialDataTime) / 1000 > 5) {
                            //数据超过5秒无响应
                            mViewModel!!.isOpenUsb = false
                        }

                    } else {
                        if (++count > 300) {
                            count = 0
                        }

                        // Runs every tick while closed, so any device still marked connected is
                        // disconnected before the reopen attempt.
                        closeAll()
                        val devList: List<UsbDevice> = WCHUARTManager.getInstance().enumDevice()
                        // Only the first enumerated device is tried. isAuthority holds off retries
                        // while the permission prompt from openDevice is pending.
                        if (devList.size > 0 && !isAuthority) {
                            //权限申请后不要自动打开
                            openDevice(devList[0])
                        }
                    }
                }
                .subscribe())
    }

    private fun starCountThread() {
        // First tick after one second, then every second on the main thread. Each tick refreshes
        // the counts and warnings on the view model, plays the alarm every alarmTime minutes, and
        // copies the readings to the floating window.
        if (countDisposable == null) countDisposable =
            Flowable.interval(1, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { aLong: Long? ->
                    voiceCount++
                    mViewModel?.setCountDataShow()
                    mViewModel?.getWarningMsg()

                    // With alarmTime = 1, the sound plays on ticks 60, 120 and so on, because
                    // voiceCount is reset each time.
                    if (voiceCount >= alarmTime * 60) {
                        voiceCount = 0
                        mViewModel?.getAlarmSound()
                    }
                    setFloatingData()
                }
                .subscribe()
    }

    private fun setFloatingData() {
        // Nothing is written while the window is disabled. The text views are null until the
        // window is built, so the ?. calls are no-ops before that.
        if (windowOpen != 0) return
        for (i in 0..mViewModel!!.tpmsList.size - 1) {
            // Strips the unit line from the pressure text: "2.3\nbar" becomes "2.3" and "33\npsi"
            // becomes "33". Text without "bar" goes through the psi replacement, so text without a
            // unit passes through unchanged.
            var data = if (mViewModel!!.tpmsList[i].getmKPA().contains("bar"))
                mViewModel!!.tpmsList[i].getmKPA().replace("\nbar", "")
            else
                mViewModel!!.tpmsList[i].getmKPA().replace("\npsi", "")


            // This local pos hides the pos field. Positions outside 0 to 3 match no branch and are
            // skipped. A positive isKpa turns that value red; otherwise it is white.
            var pos = mViewModel!!.tpmsList[i].getPOS()
            var warning = mViewModel!!.tpmsList[i].isKpa
            when (pos) {
                0 -> {
                    tvLeftFront?.text = data
                    tvLeftFront?.setTextColor(
                        ContextCompat.getColor(
                            this,
                            if (warning > 0) R.color.color_F23E3E else R.color.color_white
                        )
                    )
                }
                1 -> {
                    tvRightFront?.text = data
                    tvRightFront?.setTextColor(
                        ContextCompat.getColor(
                            this,
                            if (warning > 0) R.color.color_F23E3E else R.color.color_white
                        )
                    )
                }
                2 -> {
                    tvLeftAfter?.text = data
                    tvLeftAfter?.setTextColor(
                        ContextCompat.getColor(
                            this,
                            if (warning > 0) R.color.color_F23E3E else R.color.color_white
                        )
                    )
                }
                3 -> {
                    tvRightAfter?.text = data
                    tvRightAfter?.setTextColor(
                        ContextCompat.getColor(
                            this,
                            if (warning > 0) R.color.color_F23E3E else R.color.color_white
                        )
                    )
                }
            }

        }
    }

    //单个复位
    fun setFloatingSingle(pos: Int) {
        // Resets one floating value to "0" using the same 0 to 3 wheel order as setFloatingData.
        // Other positions are ignored.
        when (pos) {
            0 -> {
                tvLeftFront?.text = "0"
            }
            1 -> {
                tvRightFront?.text = "0"
            }
            2 -> {
                tvLeftAfter?.text = "0"
            }
            3 -> {
                tvRightAfter?.text = "0"
            }
        }
    }

    private fun initFloatingText() {
        // Called from usbDeviceDetach, which may run off the UI thread. Any exception from setting
        // the text is printed rather than thrown.
        try {
            tvLeftFront?.text = "0"
            tvRightFront?.text = "0"
            tvLeftAfter?.text = "0"
            tvRightAfter?.text = "0"
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    //读取雷达设备 数据
    private fun processingDataTwo(readBuf: ByteArray) {


        // The array starts at the type byte, so the position is read as a raw signed byte while
        // distance, angle and speed go through CYUtils.byteToInt. The UI work is posted with
        // runOnUiThread because this runs from onData.
        val pos = readBuf[1]  //位置
        val distance = CYUtils.byteToInt(readBuf[2])
        val angle = CYUtils.byteToInt(readBuf[3])
        val velocity = CYUtils.byteToInt(readBuf[4])

        var msg = String.format("距离：%s \n速度：%s \n角度：%s", distance, velocity, angle)
        runOnUiThread {
            showWarningView(pos.toInt(), msg, distance)
            setFloatWindowData(pos.toInt(), distance)
        }
        LogUtil.e("解析:" + CYUtils.bytesToHexString(readBuf) + " pos:" + pos + " distance:" + distance + " angle:" + angle + " speed:" + velocity)
    }

    //雷达弹窗主界面
    private fun showWarningView(pos: Int, msg: String, distance: Int) {


        // Positions 1, 2 and 3 blink the left, bottom and right checkboxes: each is checked and
        // then unchecked 100 ms later. A distance of 0 or less returns before the sound. Any other
        // position skips the checkbox but still plays the sound and runs the hide step.
        when (pos) {
            1 -> {
                if (distance <= 0) return
                findViewById<CheckBox>(R.id.cbLeftLeiDa).visibility = View.VISIBLE
                findViewById<CheckBox>(R.id.cbLeftLeiDa).isChecked = true
                RxScheduler.scheduleMain({
                    findViewById<CheckBox>(R.id.cbLeftLeiDa).isChecked = false
                }, 100)
            }
            2 -> {
                if (distance <= 0) return
                findViewById<CheckBox>(R.id.cbBotLeiDa).visibility = View.VISIBLE
                findViewById<CheckBox>(R.id.cbBotLeiDa).isChecked = true
                RxScheduler.scheduleMain({
                    findViewById<CheckBox>(R.id.cbBotLeiDa).isChecked = false
                }, 100)
            }
            3 -> {
                if (distance <= 0) return
                findViewById<CheckBox>(R.id.cbRightLeiDa).visibility = View.VISIBLE
                findViewById<CheckBox>(R.id.cbRightLeiDa).isChecked = true
                RxScheduler.scheduleMain({
                    findViewById<CheckBox>(R.id.cbRightLeiDa).isChecked = false
                }, 100)
            }
        }
        TipMediaPlayer.instance.continuityAddSoundTwo(pos)
        // All three checkboxes are hidden 100 ms later, whichever one was shown.
        RxScheduler.scheduleMain({
            findViewById<CheckBox>(R.id.cbBotLeiDa).visibility = View.GONE
            findViewById<CheckBox>(R.id.cbLeftLeiDa).visibility = View.GONE
            findViewById<CheckBox>(R.id.cbRightLeiDa).visibility = View.GONE
        }, 100)

    }


    //雷达悬浮框
    /**
     * 初始化悬浮窗
     */
    private fun initFloatWindowTwo() {
        // A null leftView means the radar window has not been built. In that case it is built on
        // the UI thread; otherwise the existing window is shown.
        if (leftView == null) {
            runOnUiThread {
                // The window is width * 2 − 100 pixels wide and width pixels high. At a density
                // giving width = 300 px, that is 500 by 300 px.
                val width: Int = DisplayUtil.dip2px(this, 100f)

                val startX = BaseApp.mSPUtil?.getInt("FloatWindowX", width)?:width
                val startY = BaseApp.mSPUtil?.getInt("FloatWindowY", width)?:width

                //加载布局
                var view: View = LinearLayout.inflate(this, R.layout.view_floating_lei_window, null)

                leftView = view.findViewById(R.id.cbLeft)
                centreView = view.findViewById(R.id.cbCentre)
                rightView = view.findViewById(R.id.cbRight)

                view.findViewById<ConstraintLayout>(R.id.layoutFloat).setOnClickListener {
                    val intent = Intent(this, SplashActivity::class.java)
                    // Unlike the tire window, tapping here reuses an existing SplashActivity
                    // through CLEAR_TOP and SINGLE_TOP instead of starting a new task.
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                    startActivity(intent)
                }


                //拖动，单击过滤
                FloatWindow
                    .with(applicationContext)
                    .setView(view)
                    .setX(startX) //设置控件初始位置
                    .setY(startY)
                    .setWidth(width * 2 - 100)
                    .setHeight(width)
                    .setMoveType(2)  //设置拖动边界
                    .setDesktopShow(true)
                    .setViewStateListener(object : ViewStateListener {
                        override fun onPositionUpdate(x: Int, y: Int) {
                            BaseApp.mSPUtil?.putInt("FloatWindowX", x)
                            BaseApp.mSPUtil?.putInt("FloatWindowY", y)
                        }

                        override fun onShow() = Unit

                        override fun onHide() = Unit

                        override fun onDismiss() = Unit

                        override fun onMoveAnimStart() = Unit

                        override fun onMoveAnimEnd() = Unit

                        override fun onBackToDesktop() = Unit
                    })
                    .build()
                FloatWindow.get().show()
            }
        } else {
            FloatWindow.get().show()
        }
    }

    private fun setFloatWindowData(pos: Int, distance: Int) {
        // Shows the left, centre or right image for 120 ms. A distance above 15 picks the "on"
        // image, and 15 or less picks the plain one. Positions other than 1 to 3 are ignored.
        when (pos) {
            1 -> {
                leftView?.visibility = View.VISIBLE
                leftView?.setImageResource(if (distance > 15) R.mipmap.ico_ld_zuo_on_img else R.mipmap.ico_ld_zuo_img)
                leftView?.postDelayed({
                    leftView?.visibility = View.INVISIBLE
                }, 120)
            }
            2 -> {
                centreView?.visibility = View.VISIBLE
                centreView?.setImageResource(if (distance > 15) R.mipmap.ico_ld_zhong_on_img else R.mipmap.ico_ld_zhong_img)
                centreView?.postDelayed({
                    centreView?.visibility = View.INVISIBLE
                }, 120)
            }
            3 -> {
                rightView?.visibility = View.VISIBLE
                rightView?.setImageResource(if (distance > 15) R.mipmap.ico_ld_you_on_img else R.mipmap.ico_ld_you_img)
                rightView?.postDelayed({
                    rightView?.visibility = View.INVISIBLE
                }, 120)
            }
        }
    }

    /**
     * Runs on the main thread. A GATT connection stops the scan. Service discovery marks BLE
     * connected, clears the connecting flag, syncs the clock after 1 s and republishes the list. A
     * disconnect clears the flags and devAddress and republishes the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun bleConnectState(msg: EventBluetoothStateMessage) {

        when (msg.action) {
            //连接成功
            "ACTION_GATT_CONNECTED" -> {
                stopSearchBLE()
            }
            "ACTION_GATT_SERVICES_DISCOVERED" -> {
                mViewModel!!.isBleConnect = true
                MyApp.isConnectBle = true
                isOnConnection = false
                // The clock sync waits 1 s after service discovery instead of writing immediately.
                RxScheduler.scheduleMain({ getTimeZone() }, 1000)
                getBleList()
            }
            "ACTION_GATT_DISCONNECTED" -> {
                mViewModel!!.isBleConnect = false
                MyApp.isConnectBle = false
                toastShow("连接断开")
                devAddress = ""
                isOnConnection = false
                getBleList()
            }

        }
    }

    /**
     * Turns radar requests from other screens into serial writes, each with a 100 ms timeout: 9
     * sets brightness from code1 and code2, 14 and 15 set filtering to 1 or 0, 16 queries
     * filtering, 17 sets the distance from code1, and 30 queries the radar configuration. Each
     * code only toasts when USB is closed, and other codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateLeiDaData(bean: BluetoothConnectState) {

        when (bean.connectState) {
            9 -> {
                if (mViewModel!!.isOpenUsb) {
                    val sendBrightness = CMDUtils.sendBrightness(bean.code1, bean.code2)
                    WCHUARTManager.getInstance().writeData(
                        mViewModel!!.device,
                        0,
                        sendBrightness,
                        sendBrightness.size,
                        100
                    )
                } else {
                    toastShow(getString(R.string.pleaseInsertTheDevice))
                }
            }
            //USB雷达过滤开
            14 -> {
                if (mViewModel!!.isOpenUsb) {
                    val sendGuoLv = CMDUtils.sendGuoLv(1)
                    WCHUARTManager.getInstance().writeData(
                        mViewModel!!.device,
                        0,
                        sendGuoLv,
                        sendGuoLv.size,
                        100
                    )
                } else { //接入设备
                    toastShow(getString(R.string.pleaseInsertTheDevice))
                }
            }
            //USB雷达过滤关
            15 -> {
                if (mViewModel!!.isOpenUsb) {
                    val sendGuoLv = CMDUtils.sendGuoLv(0)
                    WCHUARTManager.getInstance().writeData(
                        mViewModel!!.device,
                        0,
                        sendGuoLv,
                        sendGuoLv.size,
                        100
                    )
                } else { //接入设备
                    toastShow(getString(R.string.pleaseInsertTheDevice))
                }
            }
            16 -> {
                if (mViewModel!!.isOpenUsb) {
                    val sendGuoLv = CMDUtils.sendQueryGuoLv()
                    WCHUARTManager.getInstance().writeData(
                        mViewModel!!.device,
                        0,
                        sendGuoLv,
                        sendGuoLv.size,
                        100
                    )
                } else { //接入设备
                    toastShow(getString(R.string.pleaseInsertTheDevice))
                }
            }
            //USB雷达报警距离
            17 -> {
                if (mViewModel!!.isOpenUsb) {
                    val sendDistance = CMDUtils.sendDistance(bean.code1)
                    WCHUARTManager.getInstance().writeData(mViewModel!!.device, 0, sendDistance, sendDistance.size, 100)
                } else {
                    toastShow(getString(R.string.pleaseInsertTheDevice))
                }
            }
            //查询USB雷达配置
            30 -> {
                if (mViewModel!!.isOpenUsb) {
                    val queryRadar = CMDUtils.sendQueryRadar()
                    WCHUARTManager.getInstance().writeData(mViewModel!!.device, 0, queryRadar, queryRadar.size, 100)
                } else {
                    toastShow(getString(R.string.pleaseInsertTheDevice))
                }
            }
        }
    }

    /**
     * Dispatches BLE requests by state. Most branches end in ?: return, so a null view model or
     * service just ends the handler. Some states reuse the key, name and mac string fields as
     * numbers, and toInt throws NumberFormatException on text that is not an integer.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateBluetoothScanState(bean: BleDeviceStateBean) {
        when (bean.state) {
            //点击连接
            0 -> {
                LogUtil.e("连接：" + bean.mac + " isOnConnection:" + isOnConnection)
                // Connect is refused while another attempt is pending, or when the same MAC is
                // already the target. Otherwise the flag and address are set before calling the
                // service.
                if (isOnConnection) {
                    toastShow("正在连接请稍后...")
                } else if (devAddress == bean.mac) {
                    toastShow("已连接...")
                } else {
                    isOnConnection = true
                    devAddress = bean.mac
                    mViewModel?.mBluetoothLeService?.connect(bean.mac) ?: return
                }
            }
            //刷新设备列表
            1 -> {
                getBleList()
            }
            //断开连接
            2 -> {
                // The connection marks are cleared right away, before the disconnected GATT event
                // arrives and republishes the list.
                if (mViewModel!!.isBleConnect) {
                    mViewModel?.mBluetoothLeService?.disconnect()
                    //断开后所有状态改为未连接
                    for (i in 0..bleList.size - 1) {
                        bleList[i].minor = 0
                    }
                }
            }
            //一键解绑
            3 -> {
                mViewModel?.mBluetoothLeService?.sendCmd(CMDUtils.sendAllUnbind()) ?: return
            }
            //加档减档
            4 -> {
                mViewModel?.mBluetoothLeService?.sendCmd(CMDUtils.sendAdjustingSpeed(bean.isConnect))
                    ?: return
            }
            //设置雷达亮度
            5 -> {
                // Brightness arguments come from the key, name and mac fields, each parsed as an
                // Int.
                mViewModel?.mBluetoothLeService?.sendCmd(
                    CMDUtils.sendSetBrightness(
                        bean.key.toInt(),
                        bean.name.toInt(),
                        bean.mac.toInt()
                    )
                ) ?: return
            }
            //查询雷达配置值
            6 -> {
                mViewModel?.mBluetoothLeService?.sendCmd(CMDUtils.sendQuerySpeed()) ?: return
            }
            //设置胎压报警阈值
            7 -> {
                // Each value is parsed as a float and truncated, so "2.5" sends 2 and "3" sends 3.
                mViewModel?.mBluetoothLeService?.sendCmd(
                    CMDUtils.sendTirePressureWarning(
                        bean.key.toFloat().toInt(),
                        bean.name.toFloat().toInt(),
                        bean.mac.toFloat().toInt()
                    )
                ) ?: return
            }
            //查询胎压阈值
            8 -> {
                mViewModel?.mBluetoothLeService?.sendCmd(CMDUtils.sendQueryTirePressureWarning()) ?: return
            }
            //查询雷达亮度
            9 -> {
                mViewModel?.mBluetoothLeService?.sendCmd(CMDUtils.sendQueryBrightness()) ?: return
            }
            //设置蓝牙时区
            10 -> {
                getTimeZone()
            }
            //恢复出厂设置
            11 -> {
                mViewModel?.mBluetoothLeService?.sendCmd(CMDUtils.sendFactorySettings()) ?: return
            }
            //手动绑定发送坐标
            12 -> {
                // The bind command is built from the view model's tirePressurePos and logged as
                // hex before it is sent.
                val hexStr = CMDUtils.sendTirePressurePos(mViewModel?.tirePressurePos)
                LogUtil.e("发送绑定坐标：" + CYUtils.Bytes2HexString(hexStr))
                mViewModel?.mBluetoothLeService?.sendCmd(hexStr) ?: return

            }
            //复位胎压
            13 -> {
                // Resets pressure for the wheel named by key. Both this and the temperature reset
                // below pass false.
                mViewModel?.resetTirePressure(bean.key, false) ?: return
            }
            //复位胎温
            14 -> {
                mViewModel?.resetTireTem(bean.key, false) ?: return
            }
            //切换轮位
            15 -> {
                val tirePressurePos = CMDUtils.sendPos(bean.isConnect)
                mViewModel?.mBluetoothLeService?.sendCmd(tirePressurePos) ?: return
            }
            //显示MAC地址----连接方式发生改变
            16 -> {
                mViewModel?.showMacMsg(bean.isConnect) ?: return
            }
            //交换轮胎
            17 -> {
                // Even though it arrives as a BLE event, the swap is written over USB by
                // tirePressureExchange.
                tirePressureExchange(bean.isConnect)
            }
            //设置蓝牙雷达警报距离阈值
            18 -> {
                if (mViewModel!!.isOpenUsb) {
                    // The threshold goes out over USB with the fixed first argument 13 and the
                    // value carried in isConnect.
                    val alarmThreshold = CMDUtils.setAlarmThreshold(13, bean.isConnect)
                    WCHUARTManager.getInstance()
                        .writeData(mViewModel!!.device, 0, alarmThreshold, alarmThreshold.size, 100)
                } else {
                    toastShow(getString(R.string.pleaseInsertTheDevice))
                }
            }
            //查询测试时间
            19 -> {
                mViewModel?.showTestTime(bean.isConnect) ?: return
            }
            //悬浮框显示/隐藏
            20 -> {
                // The flag is stored first. 0 builds or shows the window that matches
                // isDevTypeMode. Any other value destroys the window and nulls its views, so the
                // next show rebuilds it from scratch.
                windowOpen = bean.isConnect
                if (bean.isConnect == 0) {
                    if (isDevTypeMode == 1) {
                        if (windowOpen == 0) initFloatWindow()
                    } else if (isDevTypeMode == 2) {
                        if (windowOpen == 0) initFloatWindowTwo()
                    }

                } else {
                    FloatWindow.destroy()

                    if (leftView != null) {
                        leftView = null
                        centreView = null
                        rightView = null
                    }
                    if (tvLeftFront != null) {
                        tvLeftFront = null
                        tvRightFront = null
                        tvLeftAfter = null
                        tvRightAfter = null
                    }
                }

            }
            22 -> {
                // Returns early when the view model is null.
                mViewModel?.setTirePressureData() ?: return
            }
            //设置车辆限速警报阈值
            23 -> {
                mViewModel?.mBluetoothLeService?.sendCmd(
                    CMDUtils.sendSetVehicleSpeedLimit(
                        bean.name.toInt(),
                        bean.mac.toInt()
                    )
                ) ?: return
            }
            //查询当前车辆限速警报阈值
            24 -> {
                mViewModel?.mBluetoothLeService?.sendCmd(CMDUtils.sendVehicleSpeedLimit()) ?: return
            }
            //显示蓝牙mac地址 0显示 其他隐藏
            25 -> {

                // 0 shows the MAC and time lines under all four wheels; any other value hides
                // them.
                if (bean.isConnect == 0) {
                    mViewModel?.tvLeftFrontMacTimeView?.set(View.VISIBLE)
                    mViewModel?.tvRightFrontMacTimeView?.set(View.VISIBLE)
                    mViewModel?.tvLeftRearMacTimeView?.set(View.VISIBLE)
                    mViewModel?.tvRightRearMacTimeView?.set(View.VISIBLE)
                } else {
                    mViewModel?.tvLeftFrontMacTimeView?.set(View.GONE)
                    mViewModel?.tvRightFrontMacTimeView?.set(View.GONE)
                    mViewModel?.tvLeftRearMacTimeView?.set(View.GONE)
                    mViewModel?.tvRightRearMacTimeView?.set(View.GONE)
                }

            }
        }
    }

    //交换轮胎
    private fun tirePressureExchange(exchangeIndex: Int) {
        if (mViewModel!!.isOpenUsb) {
            // Indexes 0 to 5 select one of the six wheel pairs, and any other value falls back to
            // pair (0, 1). The write uses timeout 0, and the "exchange completed" toast is shown
            // without waiting for a reply.
            val tirePressureSwap = when (exchangeIndex) {
                0 -> CMDUtils.exchangeWheel(0, 1)//左前对右前
                1 -> CMDUtils.exchangeWheel(0, 2)//左前对左后
                2 -> CMDUtils.exchangeWheel(0, 3)//左前对右后
                3 -> CMDUtils.exchangeWheel(1, 2)//右前对左后
                4 -> CMDUtils.exchangeWheel(1, 3)//右前对右后
                5 -> CMDUtils.exchangeWheel(2, 3)//左后对右后
                else -> CMDUtils.exchangeWheel(0, 1)//左前对右前
            }
            WCHUARTManager.getInstance()
                .writeData(mViewModel!!.device, 0, tirePressureSwap, tirePressureSwap.size, 0)
            toastShow(getString(R.string.exchangeCompleted))
        } else toastShow(getString(R.string.pleaseInsertTheDevice))
    }

    private fun getTimeZone() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                // On API 24 and later, the short zone name decides the offset. A three-character
                // name gives 0. Otherwise the text after the third character is parsed:
                // "GMT+08:00" becomes "+08.00", then 8.0, then 8; "GMT+5:30" becomes 5; "GMT+8"
                // parses straight to 8. Any parse error is printed and nothing is sent.
                val shortName: String = TimeZone.getDefault()
                    .getDisplayName(TimeZone.getDefault().inDaylightTime(Date()), TimeZone.SHORT)
                val calendar = Calendar.getInstance()
                val timeZone: Int = if (shortName.length == 3) 0 else {
                    val substring = shortName.substring(3, shortName.length)
                    if (substring.contains(":")) substring.replace(":", ".").toFloat()
                        .toInt() else Integer.parseInt(substring)
                }
                // The last two digits of the four-digit year are sent. The month gets +1 because
                // Calendar months start at 0.
                var year = calendar.get(Calendar.YEAR).toString()

                val hour = calendar.get(Calendar.HOUR_OF_DAY)
                val minute = calendar.get(Calendar.MINUTE)
                val second = calendar.get(Calendar.SECOND)

                mViewModel?.mBluetoothLeService?.sendCmd(
                    CMDUtils.sendTimeZoneTwo(
                        timeZone,
                        hour,
                        minute,
                        second,
                        Integer.parseInt(year.substring(2, year.length)),
                        calendar.get(Calendar.MONTH) + 1,
                        calendar.get(Calendar.DAY_OF_MONTH)

                    )
                ) ?: return

            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            // Below API 24, the offset is sent as 0 with the current local time, after a toast.
            Toast.makeText(this, "版本低于Android7", Toast.LENGTH_SHORT).show()
            val calendar = Calendar.getInstance()
            var year = calendar.get(Calendar.YEAR).toString()
            mViewModel?.mBluetoothLeService?.sendCmd(
                CMDUtils.sendTimeZoneTwo(
                    0,
                    calendar.get(Calendar.HOUR_OF_DAY),
                    calendar.get(Calendar.MINUTE),
                    calendar.get(Calendar.SECOND),
                    Integer.parseInt(year.substring(2, year.length)),
                    calendar.get(Calendar.MONTH) + 1,
                    calendar.get(Calendar.DAY_OF_MONTH),
                )
            ) ?: return
        }
    }

    /**
     * Hides the wheel image at index 0 to 3 and shows it again after 100 ms, giving one short
     * flash. Other indexes do nothing.
     */
    fun showHide(p: Int) {
        when (p) {
            0 -> {
                mViewModel?.ivLeftFrontView?.set(View.GONE)
                RxScheduler.scheduleMain({
                    mViewModel?.ivLeftFrontView?.set(View.VISIBLE)
                }, 100)
            }
            1 -> {
                mViewModel?.ivRightFrontView?.set(View.GONE)
                RxScheduler.scheduleMain({
                    mViewModel?.ivRightFrontView?.set(View.VISIBLE)
                }, 100)
            }
            2 -> {
                mViewModel?.ivLeftRearView?.set(View.GONE)
                RxScheduler.scheduleMain({
                    mViewModel?.ivLeftRearView?.set(View.VISIBLE)
                }, 100)
            }
            3 -> {
                mViewModel?.ivRightRearView?.set(View.GONE)
                RxScheduler.scheduleMain({
                    mViewModel?.ivRightRearView?.set(View.VISIBLE)
                }, 100)
            }
        }
    }

    /**
     * Makes all four wheel images visible, for example after showHide or showBindingState hid
     * them.
     */
    fun showTyreView() {
        mViewModel?.ivLeftFrontView?.set(View.VISIBLE)
        mViewModel?.ivRightFrontView?.set(View.VISIBLE)
        mViewModel?.ivLeftRearView?.set(View.VISIBLE)
        mViewModel?.ivRightRearView?.set(View.VISIBLE)
    }

    /**
     * Toggles the chosen wheel image between visible and gone. Indexes outside 0 to 3 return
     * without changes.
     */
    fun showBindingState(p: Int) {
        var setView = when (p) {
            0 -> mViewModel?.ivLeftFrontView
            1 -> mViewModel?.ivRightFrontView
            2 -> mViewModel?.ivLeftRearView
            3 -> mViewModel?.ivRightRearView
            else -> return
        }

        var visibility = setView!!.get()

        setView.set(
            if (visibility == View.VISIBLE) View.GONE
            else View.VISIBLE
        )
    }

    /**
     * Attach events are ignored. The poll loop's closed branch enumerates devices each second and
     * opens one from there.
     */
    override fun usbDeviceAttach(device: UsbDevice?) {}

    /**
     * Disconnects and clears data immediately, then resets the flags, the settings badge and the
     * label on the UI thread. The final tire-data reset is skipped once when isFakePulling is set.
     */
    override fun usbDeviceDetach(device: UsbDevice) {
        closeAll()
        mViewModel?.emptyData()
        initFloatingText() //初始化浮窗数值
        runOnUiThread {
            read_buffer.clear()
            isAuthority = false
            mViewModel?.isOpenUsb = false
            mViewModel?.ivSettingBG?.set(R.drawable.ico_setting_no)  //设置设备连接状态
            findViewById<TextView>(R.id.btSettingText).text =
                getString(R.string.textNoConnecting)
            serialDataTime = 0
            // The detached device is disconnected only if the library still reports it connected.
            if (WCHUARTManager.getInstance().isConnected(device)) {
                WCHUARTManager.getInstance().disconnect(device)
            }

            if (isFakePulling) {
                isFakePulling = false
                return@runOnUiThread
            }

            mViewModel?.initTirePressureData()
        }
    }

    /**
     * A grant opens the device. A denial leaves isAuthority true, so the poll loop does not try
     * again until a detach clears it.
     */
    override fun usbDevicePermission(device: UsbDevice, result: Boolean) {
        runOnUiThread {
            if (result) openDevice(device)
        }
    }

    override fun onData(serialNumber: Int, buffer: ByteArray, length: Int) {
        // Only the first length bytes are valid, so the copy of them is what is logged and parsed.
        val tmp = ByteArray(length)
        System.arraycopy(buffer, 0, tmp, 0, length)
        LogUtil.e("原始数据:" + CYUtils.bytesToHexString(tmp, length))
        // Only chunks of 5 bytes or more are parsed, and processingData also needs more than 14.
        // The following lines run for every callback, so even short chunks keep the link alive.
        if (length > 4) {
            processingData(tmp, length)
        }


        // Marking the link open and stamping the time on each chunk stops the poll loop's
        // five-second timeout from closing an active link.
        mViewModel!!.isOpenUsb = true
        serialDataTime = System.currentTimeMillis()
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    fun dataUpdateMsg() { //数据更新于xxx
        // The text is updated only when a time has been saved. An empty string leaves the view as
        // it is.
        val tvData: TextView = findViewById(R.id.tvData)
        val lastTimeTimeCar = BaseApp.mSPUtil!!.getString(Constant.LastTimeTimeCar, "")
        runOnUiThread {
            if (!TextUtils.isEmpty(lastTimeTimeCar)) {
                tvData.text = "数据更新于:$lastTimeTimeCar"
            }
        }
    }

    //处理usb接口返回的数据
    private fun processingData(readBuf: ByteArray, size: Int) {
        // Checks run in order: more than 14 bytes, four fixed header bytes, then a four-byte
        // length field at indexes 4 to 7. That field plus 8 must equal the whole array size, so a
        // field of 9 needs exactly 17 bytes. Matching packets are routed by the type byte at
        // CMD_INDEX.
        LogUtil.e("解析:" + CYUtils.bytesToHexString(readBuf) + "==" + readBuf.size)
        // 提取数据内容
        size.run {
            if (size <= 14) {
                return@run
            }
            //判断数据头部
            if (readBuf[0] != 0xA5.toByte()) {
                return@run
            }
            if (readBuf[1] != 0x5A.toByte()) {
                return@run
            }
            if (readBuf[2] != 0x37.toByte()) {
                return@run
            }
            if (readBuf[3] != 0xC3.toByte()) {
                return@run
            }

            //计算数据包的长度
            var lengthBytes = ByteArray(4)
            for (i in 0..3) {
                lengthBytes[i] = readBuf[i + 4]
            }

            // A chunk holding two packets, or part of one, fails this equality and is dropped,
            // because chunks are not joined together here.
            var packetLength = CYUtils.byteArrayToInt(lengthBytes) + 8

            LogUtil.e("长度：" + packetLength + " === " + readBuf.size)
            // 确认数据包长度是否匹配
            if (readBuf.size == packetLength) {
                // 根据数据包内容进行处理
                val type = readBuf[Constant.CMD_INDEX].toInt()
                // Both sides are signed, so 0xF2.toByte().toInt() is −14 and matches the raw byte.
                // A 0xF2 packet shorter than 17 bytes skips the radar branch and falls into the
                // 0xF1..0xF4 branch, which compares the converted value instead.
                if (type == 0x0D) {
                    mViewModel?.getTyreMsg(readBuf)
                } else if (type == 0x54) {
                    LogUtil.e("解绑：" + readBuf[13])
                } else if (type == 0xF2.toByte().toInt() && readBuf.size >= 17) {
                    // Radar reading: position, distance, angle and speed land at indexes 1 to 4.
                    processingDataTwo(readBuf.copyOfRange(Constant.CMD_INDEX, readBuf.size))
                } else if (CYUtils.byteToInt(readBuf[Constant.CMD_INDEX]) in 0xF1..0xF4) {
                    // Radar replies go to RadarSettingActivity with the type at index 3.
                    EventBus.getDefault().post(BluetoothConnectState(29, readBuf.copyOfRange(9, readBuf.size)))
                }

                // Cleared only when the length matched, whatever the type.
                read_buffer.clear()
            }
        }
    }

    private fun openDevice(device: UsbDevice) {
        val productId: Int = device.productId
        val vendorId: Int = device.vendorId
        val isConnect: Boolean = WCHUARTManager.getInstance().isConnected(device)
        LogUtil.e("打开设备：" + productId + " == " + vendorId + "是否连接:" + isConnect + " === " + mViewModel!!.isOpenUsb)
        // Skipped when the device is already connected. The device is stored on the view model
        // before opening so that later writes target it.
        if (!WCHUARTManager.getInstance().isConnected(device)) {
            try {
                mViewModel?.device = device
                if (WCHUARTManager.getInstance().openDevice(device)) {
                    try {
                        // Port 0 is set to 115200 baud with the listed framing arguments. Only
                        // when this succeeds is the link marked open, the badge set, the data
                        // callback registered and the four wheel queries sent.
                        if (WCHUARTManager.getInstance().setSerialParameter(
                                device,
                                0,
                                115200,
                                8,
                                1,
                                0,
                                false
                            )
                        ) {
                            mViewModel?.isOpenUsb = true
                            isAuthority = false
                            if (isReset) mViewModel?.getEquipmentData()  //手动重连获取设备信息
                            mViewModel?.showMacMsg(1)

                            mViewModel?.ivSettingBG?.set(R.drawable.ico_setting_yes)  //设置设备连接状态
                            findViewById<TextView>(R.id.btSettingText).text =
                                getString(R.string.textYesConnecting)
                            WCHUARTManager.getInstance().registerDataCallback(device, this)
                            // closeAll in the poll loop left this at 0. Without a fresh stamp, the
                            // next tick's check (now − 0) / 1000 > 5 would close the link at once.
                            serialDataTime = System.currentTimeMillis()
                            sendQueryInstructions()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            } catch (e: ChipException) {
                e.printStackTrace()
                closeAll()
            } catch (e: NoPermissionException) {
                // Marks the prompt as pending and asks the system. The answer arrives in
                // usbDevicePermission.
                isAuthority = true
                WCHUARTManager.getInstance().requestPermission(this, device)
            } catch (e: UartLibException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Zeroes both tick counters and disconnects every enumerated device that is still connected.
     * Enumeration or disconnect errors are printed, and serialDataTime then stays unchanged.
     */
    private fun closeAll() {
        count = 0
        countTps = 0
        val devList: List<UsbDevice>
        try {
            devList = WCHUARTManager.getInstance().enumDevice()
            for (i in devList.indices) {
                if (WCHUARTManager.getInstance().isConnected(devList[i])) {
                    WCHUARTManager.getInstance().disconnect(devList[i])
                }
            }
            serialDataTime = 0
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun showDialogAuthorizationSet() {
        if (dialogAuthorizationSet == null) dialogAuthorizationSet = DialogAuthorizationSet(this)
        if (dialogAuthorizationSet!!.isShowing.not()) {
            dialogAuthorizationSet?.show()
        }
    }

    private fun showDialogPowerSaving() {
        if (dialogPowerSaving == null) dialogPowerSaving = DialogPowerSaving(this)
        if (dialogPowerSaving!!.isShowing.not()) {
            dialogPowerSaving?.show()
        }
    }

    override fun getResources(): Resources {
        // Every call forces font scale 1 and the locale saved in preferences on the shared
        // Resources, so the system font size is ignored. Unknown language values fall back to US
        // English. The !! throws if the preference helper is still null.
        val resources: Resources = super.getResources() //调用父类方法来获取Resources对象
        val configuration = Configuration()
        configuration.setToDefaults()
        configuration.fontScale = 1f
        when (BaseApp.mSPUtil!!.getString(Constant.LANGUAGE,Constant.CHINESE_TEXT)) {
            Constant.TRADITIONAL_CHINESE_CHARACTER -> configuration.setLocale(Locale.TRADITIONAL_CHINESE)
            Constant.ENGLISH_TEXT -> configuration.setLocale(Locale.US)
            Constant.CHINESE_TEXT -> configuration.setLocale(Locale.SIMPLIFIED_CHINESE)
            Constant.VIETNAM_TEXT -> configuration.setLocale(Locale(Constant.VIETNAM_LOCALE))
            else -> configuration.setLocale(Locale.US)
        }

        resources.updateConfiguration(configuration, resources.displayMetrics)
        return resources
    }


    /**
     * Disposing and nulling lets starTimeScanning subscribe again later.
     */
    private fun disposableThread() {
        if (delayDisposable != null) {
            delayDisposable!!.dispose()
            delayDisposable = null
        }
    }

    private fun disposableCountThread() {
        // Disposing and nulling lets starCountThread subscribe again later.
        if (countDisposable != null) {
            countDisposable!!.dispose()
            countDisposable = null
        }

    }

    override fun onDestroy() {
        // Tears down in this order: the BLE scan, both loops, the view model's flicker loop,
        // EventBus, the USB links, the buffer, the floating window and the background dialog.
        super.onDestroy()
        stopSearchBLE()
        isOnConnection = false
        disposableThread()
        disposableCountThread()
        mViewModel?.disposableFlickerThread()
        EventBus.getDefault().unregister(this)
        closeAll()
        read_buffer.clear()
        FloatWindow.destroy()
        dialogBackendLocating?.dismiss()
    }

    fun getRead_buffer(): ArrayList<Byte> {
        return read_buffer
    }

    fun setRead_buffer(read_buffer: ArrayList<Byte>) {
        this.read_buffer = read_buffer
    }

    fun getBleList() {
        // Rebuilds the list from the map in its iteration order. When MyApp.bleIndex is set (not
        // −1), every entry is reset to 0, then that index is marked 1 if BLE is connected or 2 if
        // not, and the same code is posted. bleIndex must be a valid index into the rebuilt list.
        bleList.clear()
        for (key in bluetoothList.keys) {
            bleList.add(bluetoothList[key]!!)
        }
        if (MyApp.bleIndex != -1) {
            for (i in 0..bleList.size - 1) {
                bleList[i].minor = 0
            }
            LogUtil.e("bleList:" + bleList.size)
            if (mViewModel!!.isBleConnect) {
                bleList[MyApp.bleIndex].minor = 1  //设置绑定状态
                // The event is posted sticky, so a screen that registers later still receives the
                // latest list and state.
                EventBus.getDefault().postSticky(DevBleInfo(1, bleList))
            } else {
                bleList[MyApp.bleIndex].minor = 2  //设置绑定状态
                EventBus.getDefault().postSticky(DevBleInfo(2, bleList))
            }
        } else {
            EventBus.getDefault().postSticky(DevBleInfo(0, bleList))
        }
    }

}
