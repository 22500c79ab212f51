/*
 * Shows the settings screen, where each row either opens another settings activity or posts a
 * BleDeviceStateBean on the default EventBus, with an integer code as the fourth argument that
 * differs per action. Switch and radio states are first loaded from BaseApp.mSPUtil, Constant and
 * MyApp, and only then get their listeners. The activity registers on EventBus in onCreate and
 * unregisters in onDestroy; in between, DevBleInfo events show or hide the device-dependent rows.
 * Turning on background locating opens a dialog whose dismissal starts a permission chain:
 * background location first, then Bluetooth connect. getResources forces the stored locale and a
 * font scale of 1.
 */
package com.example.tirepressurecar

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Switch
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.example.module_core.BaseApp
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.OnPermissionDenied
import permissions.dispatcher.RuntimePermissions
import java.util.Locale

/**
 * Makes PermissionsDispatcher generate the WithPermissionCheck functions and the
 * onRequestPermissionsResult overload used below.
 */
@RuntimePermissions
class SettingsPageActivity : AppCompatActivity() {

    /**
     * Created on first use by showDialogBackendLocating and reused after that, so its dismiss
     * listener is attached only once; onDestroy dismisses it if it exists.
     */
    private var dialogBackendLocating: DialogBackendLocating?=null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings_page)
        // Registration must come before any DevBleInfo post that should reach
        // updateBluetoothScanState; it is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this)
        findViewById<ImageView>(R.id.tvSettings).setOnClickListener { finish() }
        // Each navigation row below only starts another activity; none passes extras or waits for
        // a result.
        findViewById<LinearLayout>(R.id.bleLayout).setOnClickListener {
            startActivity(Intent(this,BleDeviceActivity::class.java))
        }

        findViewById<LinearLayout>(R.id.aboutLayout).setOnClickListener {
            startActivity(Intent(this,AboutUsActivity::class.java))
        }

        findViewById<TextView>(R.id.tirePressureLayout).setOnClickListener {
            startActivity(Intent(this,TirePressureWarningActivity::class.java))
        }

        findViewById<LinearLayout>(R.id.brightnessLayout).setOnClickListener {
            startActivity(Intent(this,BrightnessMsgActivity::class.java))
        }

        findViewById<LinearLayout>(R.id.vehicleSpeedLimitLayout).setOnClickListener {
            startActivity(Intent(this,VehicleSpeedLimitActivity::class.java))
        }

        findViewById<LinearLayout>(R.id.languageLayout).setOnClickListener {
            startActivity(Intent(this,LanguageSetActivity::class.java))
        }

        findViewById<LinearLayout>(R.id.adjustingSpeedRatioLayout).setOnClickListener {
            startActivity(Intent(this,AdjustingSpeedActivity::class.java))
        }

        findViewById<LinearLayout>(R.id.modelSelectionLayout).setOnClickListener {
            startActivity(Intent(this,ModelSelectActivity::class.java))
        }

        findViewById<TextView>(R.id.tvTirePressurePosition).setOnClickListener {
            startActivity(Intent(this,TirePositionActivity::class.java))
        }

        findViewById<TextView>(R.id.tirePressureExchangeLayout).setOnClickListener {
            startActivity(Intent(this, BarExchangeActivity::class.java))
        }

        findViewById<TextView>(R.id.tvSetTirePressureWarning).setOnClickListener {
            startActivity(Intent(this,SetWarningActivity::class.java))
        }

        findViewById<LinearLayout>(R.id.explainLayout).setOnClickListener {
            startActivity(Intent(this,UserGuideActivity::class.java))
        }

        // False when the activity was started with no extras, and also when extras exist but lack
        // the key, because getBoolean then returns false.
        val isOpenUsb:Boolean = if(intent.extras!=null){
            intent.extras!!.getBoolean("isOpenUsb")
        } else{
            false
        }

        // PROMPT_SOUND defaults to true, so with nothing stored the voice switch starts on.
        findViewById<Switch>(R.id.voiceSwitch).isChecked = BaseApp.mSPUtil!!.getBoolean(Constant.PROMPT_SOUND,true)

        findViewById<Switch>(R.id.openDataSwitch).isChecked = MyApp.isOpenData

        // USB mode hides seven rows. A later DevBleInfo with state 1 makes four of them visible
        // again (brightness, speed ratio, time sync and factory settings), because
        // updateBluetoothScanState does not check this flag.
        if(isOpenUsb){
            findViewById<LinearLayout>(R.id.bleLayout).visibility = View.GONE
            findViewById<LinearLayout>(R.id.modelSelectionLayout).visibility = View.GONE
            findViewById<LinearLayout>(R.id.layoutBleMac).visibility = View.GONE
            findViewById<LinearLayout>(R.id.brightnessLayout).visibility = View.GONE
            findViewById<LinearLayout>(R.id.adjustingSpeedRatioLayout).visibility = View.GONE
            findViewById<LinearLayout>(R.id.layoutGetTimeQ).visibility = View.GONE
            findViewById<LinearLayout>(R.id.layoutFactorySettings).visibility = View.GONE

        }

        // Any barUnit other than BAR_MSG selects the right-hand button. The button is checked
        // here, before the group listener is attached further down, so the initial state does not
        // post a code-13 event.
        if(Constant.barUnit == Constant.BAR_MSG){
            findViewById<RadioButton>(R.id.rbItmLeftSetBar).isChecked = true
        }else{
            findViewById<RadioButton>(R.id.rbItmRightSetBar).isChecked = true
        }

        // Any temUnit other than CELSIUS_MSG selects the right-hand button; as with the pressure
        // group, this runs before the listener exists.
        if(Constant.temUnit == Constant.CELSIUS_MSG){
            findViewById<RadioButton>(R.id.rbItmLeftSetTem).isChecked = true
        }else{
            findViewById<RadioButton>(R.id.rbItmRightSetTem).isChecked = true
        }

        findViewById<LinearLayout>(R.id.layoutGetTimeQ).setOnClickListener {

            // When MyApp does not flag a BLE link, only a toast is shown and nothing is posted.
            // The factory-settings and binding rows repeat this guard with codes 11 and 12.
            if(MyApp.isConnectBle){
                Toast.makeText(this, getString(R.string.textSynchronized), Toast.LENGTH_SHORT).show()
                EventBus.getDefault()
                    .post(BleDeviceStateBean("", "", "", 10, 1))
            }else{
                Toast.makeText(this, getString(R.string.textConnectingDevices), Toast.LENGTH_SHORT).show()
            }

        }

        findViewById<LinearLayout>(R.id.layoutFactorySettings).setOnClickListener {

            if(MyApp.isConnectBle){
                Toast.makeText(this, getString(R.string.textSendingSuccessful), Toast.LENGTH_SHORT).show()
                EventBus.getDefault()
                    .post(BleDeviceStateBean("", "", "", 11, 1))
            }else{
                Toast.makeText(this, getString(R.string.textConnectingDevices), Toast.LENGTH_SHORT).show()
            }
        }

        findViewById<TextView>(R.id.tvTirePressureBinding).setOnClickListener {
            if(MyApp.isConnectBle){
                Toast.makeText(this, getString(R.string.textSendingSuccessful), Toast.LENGTH_SHORT).show()
                EventBus.getDefault()
                    .post(BleDeviceStateBean("", "", "", 12, 1))
            }else{
                Toast.makeText(this, getString(R.string.textConnectingDevices), Toast.LENGTH_SHORT).show()
            }
        }

        // Posts code 13 with the chosen unit constant as the first argument and flag 0.
        // Constant.barUnit itself is not written here.
        findViewById<RadioGroup>(R.id.rgItmSetBar).setOnCheckedChangeListener { group, checkedId ->
            when(checkedId){
                R.id.rbItmLeftSetBar->{ //bar
                    EventBus.getDefault().post(BleDeviceStateBean(Constant.BAR_MSG, "", "", 13, 0))
                }
                R.id.rbItmRightSetBar->{   //psi
                    EventBus.getDefault().post(BleDeviceStateBean(Constant.PSI_MSG, "", "", 13, 0))
                }


            }
        }

        // Same pattern as the pressure group, using code 14 with CELSIUS_MSG or F_DEGREE_MSG.
        findViewById<RadioGroup>(R.id.rgItmSetTem).setOnCheckedChangeListener { group, checkedId ->
            when(checkedId){
                R.id.rbItmLeftSetTem->{ // ℃
                    EventBus.getDefault().post(BleDeviceStateBean(Constant.CELSIUS_MSG, "", "", 14, 0))
                }
                R.id.rbItmRightSetTem->{   //℉
                    EventBus.getDefault().post(BleDeviceStateBean(Constant.F_DEGREE_MSG, "", "", 14, 0))
                }


            }
        }

        findViewById<ImageView>(R.id.ivTpsImg).setOnClickListener {
            showTirePressureView()
        }

        findViewById<TextView>(R.id.tvTpsMsg).setOnClickListener {
            showTirePressureView()
        }

        // A stored 0 means on: the switch is checked for 0 and for a missing key (the default is
        // 0), and unchecked for any other value.
        val isMacSelected = BaseApp.mSPUtil!!.getInt(Constant.SHOW_MAC_KEY,0)
        findViewById<Switch>(R.id.macSwitch).isChecked = isMacSelected==0

        // This is a click listener, not a checked-change listener, so it fires only on user taps
        // and reads isChecked after the toggle. Checked stores 0 and posts code 16 with flag 0;
        // unchecked stores 1 and posts flag 1.
        findViewById<Switch>(R.id.macSwitch).setOnClickListener {

            if(findViewById<Switch>(R.id.macSwitch).isChecked){
                BaseApp.mSPUtil!!.putInt(Constant.SHOW_MAC_KEY,0)
                EventBus.getDefault().post(BleDeviceStateBean("", "", "", 16, 0))
            }else{
                BaseApp.mSPUtil!!.putInt(Constant.SHOW_MAC_KEY,1)
                EventBus.getDefault().post(BleDeviceStateBean("", "", "", 16, 1))
            }

        }

        // Uses the same 0-means-on convention as the MAC switch, with code 20.
        var isWindowSelected = BaseApp.mSPUtil!!.getInt(Constant.SHOW_WINDOW_KEY,0)
        findViewById<Switch>(R.id.floatingWindowSwitch).isChecked = isWindowSelected==0

        findViewById<Switch>(R.id.floatingWindowSwitch).setOnClickListener {

            if(findViewById<Switch>(R.id.floatingWindowSwitch).isChecked){
                BaseApp.mSPUtil!!.putInt(Constant.SHOW_WINDOW_KEY,0)
                EventBus.getDefault().post(BleDeviceStateBean("", "", "", 20, 0))
            }else{
                BaseApp.mSPUtil!!.putInt(Constant.SHOW_WINDOW_KEY,1)
                EventBus.getDefault().post(BleDeviceStateBean("", "", "", 20, 1))
            }

        }

        // ACCESS_BACKGROUND_LOCATION is a separate permission only from Android 10 (Q), so older
        // devices hide the whole row.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

            val checkPermissionResult = ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION
            )
            val hasPermissionResult = checkPermissionResult == PackageManager.PERMISSION_GRANTED
            // Reflects the permission only as it was during onCreate; the switch is not refreshed
            // after the system permission dialog returns.
            findViewById<Switch>(R.id.backendLocatingSwitch).isChecked = hasPermissionResult

            findViewById<Switch>(R.id.backendLocatingSwitch).setOnClickListener {
                // Only turning the switch on does anything. Turning it off shows no dialog and
                // leaves the permission unchanged.
                if(findViewById<Switch>(R.id.backendLocatingSwitch).isChecked){
                    showDialogBackendLocating()
                }

            }

        } else {
            findViewById<LinearLayout>(R.id.layoutBackendLocating).visibility = View.GONE

        }

        findViewById<Switch>(R.id.voiceSwitch).setOnClickListener {

            // Updates the running TipMediaPlayer flag and the stored PROMPT_SOUND value together,
            // so both match the switch; switching it on also stops any current playback.
            TipMediaPlayer.instance.tipSoundOpen = findViewById<Switch>(R.id.voiceSwitch).isChecked
            BaseApp.mSPUtil!!.putBoolean(Constant.PROMPT_SOUND,findViewById<Switch>(R.id.voiceSwitch).isChecked)
            if(findViewById<Switch>(R.id.voiceSwitch).isChecked){
                TipMediaPlayer.instance.stopPlay()
            }


        }



        // MyApp.isOpenData is changed in memory only. Code 25 is posted with flag 0 for on and 1
        // for off.
        findViewById<Switch>(R.id.openDataSwitch).setOnClickListener {

            if(findViewById<Switch>(R.id.openDataSwitch).isChecked){
                MyApp.isOpenData = true
                EventBus.getDefault().post(BleDeviceStateBean("", "", "", 25, 0))

            }else{
                MyApp.isOpenData = false
                EventBus.getDefault().post(BleDeviceStateBean("", "", "", 25, 1))

            }



        }


    }

    /**
     * The dialog is built once, and its dismiss callback starts the permission request through the
     * generated applyAuthorityWithPermissionCheck. The isShowing check stops a repeated tap from
     * showing it twice.
     */
    private fun showDialogBackendLocating(){
       if(dialogBackendLocating==null){
           dialogBackendLocating = DialogBackendLocating(this)

           dialogBackendLocating!!.setDialogDismissListener(object :DialogDismissListener{
               override fun dialogDismissCallback() {
                   applyAuthorityWithPermissionCheck()

               }

           })
       }
        if(!dialogBackendLocating!!.isShowing){
           dialogBackendLocating?.show()
        }

    }

    /**
     * Runs once background location is granted, then requests BLUETOOTH_CONNECT through the
     * generated check; if background location is denied, authorityRefuse runs instead.
     */
    @NeedsPermission(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
    fun applyAuthority() {
        applyAuthorityBackendWithPermissionCheck()
    }

    @NeedsPermission(Manifest.permission.BLUETOOTH_CONNECT)
    fun applyAuthorityBackend() {

    }

    /**
     * Without this forwarding, a grant or denial from the system dialog would never reach
     * applyAuthority, applyAuthorityBackend or the OnPermissionDenied methods.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // delegate the permission handling to the generated dispatcher
        onRequestPermissionsResult(requestCode, grantResults)
    }

    @OnPermissionDenied(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
    fun authorityRefuse() {

    }

    @OnPermissionDenied(Manifest.permission.BLUETOOTH_CONNECT)
    fun authorityRefuseBackend() {

    }


    /**
     * Only view1's visibility is checked. If it is visible, all twelve tire-pressure rows and
     * dividers are hidden and the icon becomes next_sub_icon; otherwise all twelve are shown with
     * next_sub_bot_icon. Both the icon and the label call this, so one tap on either flips the
     * section. A view added to the section must be listed in both branches.
     */
    private fun showTirePressureView(){

        if(findViewById<View>(R.id.view1).visibility == View.VISIBLE){
            findViewById<ImageView>(R.id.ivTpsImg).setImageResource(R.mipmap.next_sub_icon)
            findViewById<View>(R.id.view1).visibility = View.GONE
            findViewById<TextView>(R.id.tirePressureLayout).visibility = View.GONE
            findViewById<View>(R.id.view4).visibility = View.GONE
            findViewById<TextView>(R.id.tvTirePressureBinding).visibility = View.GONE
            findViewById<View>(R.id.view5).visibility = View.GONE
            findViewById<TextView>(R.id.tvTirePressurePosition).visibility = View.GONE
            findViewById<RadioGroup>(R.id.rgItmSetBar).visibility = View.GONE
            findViewById<View>(R.id.view6).visibility = View.GONE
            findViewById<TextView>(R.id.tvSetTirePressureWarning).visibility = View.GONE

            findViewById<View>(R.id.view11).visibility = View.GONE

            findViewById<View>(R.id.view7).visibility = View.GONE
            findViewById<RadioGroup>(R.id.rgItmSetTem).visibility = View.GONE

        }else{
            findViewById<ImageView>(R.id.ivTpsImg).setImageResource(R.mipmap.next_sub_bot_icon)
            findViewById<View>(R.id.view1).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tirePressureLayout).visibility = View.VISIBLE
            findViewById<View>(R.id.view4).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvTirePressureBinding).visibility = View.VISIBLE
            findViewById<View>(R.id.view5).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvTirePressurePosition).visibility = View.VISIBLE
            findViewById<RadioGroup>(R.id.rgItmSetBar).visibility = View.VISIBLE
            findViewById<View>(R.id.view6).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvSetTirePressureWarning).visibility = View.VISIBLE

            findViewById<View>(R.id.view11).visibility = View.VISIBLE

            findViewById<View>(R.id.view7).visibility = View.VISIBLE
            findViewById<RadioGroup>(R.id.rgItmSetTem).visibility = View.VISIBLE

        }

    }



    /**
     * Delivered on the main thread, so the view changes are allowed. State 1 shows five device
     * rows, state 2 hides them, and any other state changes nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateBluetoothScanState(msg: DevBleInfo) {

        when (msg.state) {
            1 -> {
                findViewById<LinearLayout>(R.id.brightnessLayout).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.vehicleSpeedLimitLayout).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.adjustingSpeedRatioLayout).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.layoutGetTimeQ).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.layoutFactorySettings).visibility = View.VISIBLE
            }
            2 -> {
                findViewById<LinearLayout>(R.id.brightnessLayout).visibility = View.GONE
                findViewById<LinearLayout>(R.id.vehicleSpeedLimitLayout).visibility = View.GONE
                findViewById<LinearLayout>(R.id.adjustingSpeedRatioLayout).visibility = View.GONE
                findViewById<LinearLayout>(R.id.layoutGetTimeQ).visibility = View.GONE
                findViewById<LinearLayout>(R.id.layoutFactorySettings).visibility = View.GONE
            }
        }
    }





    /**
     * Each call builds a fresh default Configuration. fontScale 1.0 ignores the system text size,
     * and the locale comes from the stored LANGUAGE (default CHINESE_TEXT); unknown values fall
     * back to Locale.US. For example, a stored VIETNAM_TEXT gives Locale(Constant.VIETNAM_LOCALE).
     * BaseApp.mSPUtil must be non-null before the first resource lookup, or the !! throws.
     */
    override fun getResources(): Resources {
        val res = super.getResources()
        val config = Configuration()
        config.setToDefaults()
        config.fontScale=1.0f
        when (BaseApp.mSPUtil!!.getString(Constant.LANGUAGE,Constant.CHINESE_TEXT)) {
            Constant.TRADITIONAL_CHINESE_CHARACTER -> config.setLocale(Locale.TRADITIONAL_CHINESE)
            Constant.ENGLISH_TEXT -> config.setLocale(Locale.US)
            Constant.CHINESE_TEXT -> config.setLocale(Locale.SIMPLIFIED_CHINESE)
            Constant.VIETNAM_TEXT -> {
                config.setLocale(Locale(Constant.VIETNAM_LOCALE))
            }
            else -> config.setLocale(Locale.US)
        }
        res.updateConfiguration(config, res.displayMetrics)
        return res
    }



    /**
     * Dismissing an open dialog keeps its window from outliving the activity. Unregistering
     * matches the register in onCreate, so EventBus stops holding this destroyed activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        dialogBackendLocating?.dismiss()
        EventBus.getDefault().unregister(this)
    }

}
