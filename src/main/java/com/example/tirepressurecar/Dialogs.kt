package com.example.tirepressurecar

import android.app.Activity
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.Window
import android.widget.Button
import android.widget.TextView

/**
 * The user agreement and privacy policy shown before first use. It cannot be cancelled: only
 * btAgree (callback 1) or btDisagree (callback 0) closes it.
 */
class DialogPrivacyPolicy(context: Context) : Dialog(context) {

    private var listener: DialogDismissListenerTwo? = null

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_privacy_policy)
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        findViewById<Button>(R.id.btAgree).setOnClickListener {
            listener?.dialogDismissCallback(1)
            dismiss()
        }
        findViewById<Button>(R.id.btDisagree).setOnClickListener {
            listener?.dialogDismissCallback(0)
            dismiss()
        }
    }

    fun setDialogDismissListener(listener: DialogDismissListenerTwo) {
        this.listener = listener
    }
}

/**
 * Explains why a permission is about to be requested; the caller fills the title and text and
 * dismisses it itself.
 */
class DialogPermissionExplain(context: Context) : Dialog(context) {

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_permission_explain)
    }

    fun showPermissionExplainMsg(title: String, text: String) {
        findViewById<TextView>(R.id.tvExplainTitle).text = title
        findViewById<TextView>(R.id.tvExplainText).text = text
    }
}

/**
 * Explains the background location request. Every dismissal, by the button or otherwise, calls
 * the listener, which then asks for the permission.
 */
class DialogBackendLocating(context: Context) : Dialog(context) {

    private var listener: DialogDismissListener? = null

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_backend_locating)
        findViewById<Button>(R.id.btBackendLocatingOk).setOnClickListener { dismiss() }
        setOnDismissListener { listener?.dialogDismissCallback() }
    }

    fun setDialogDismissListener(listener: DialogDismissListener) {
        this.listener = listener
    }
}

/**
 * Asks the user to grant refused permissions in this app's system details page.
 */
class DialogAuthorizationSet(context: Context) : Dialog(context) {

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_authorization_set)
        findViewById<Button>(R.id.btAuthorizationGo).setOnClickListener {
            openSystemPage(
                context,
                Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.packageName))
            )
            dismiss()
        }
        findViewById<Button>(R.id.btAuthorizationCancel).setOnClickListener { dismiss() }
    }
}

/**
 * Asks the user to exempt the app from battery optimisation in the system list.
 */
class DialogPowerSaving(context: Context) : Dialog(context) {

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_power_saving)
        findViewById<Button>(R.id.btPowerSavingGo).setOnClickListener {
            openSystemPage(context, Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS))
            dismiss()
        }
        findViewById<Button>(R.id.btPowerSavingCancel).setOnClickListener { dismiss() }
    }
}

/** Starts a system settings page; a device without that page is ignored. */
private fun openSystemPage(context: Context, intent: Intent) {
    if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    try {
        context.startActivity(intent)
    } catch (e: ActivityNotFoundException) {
        e.printStackTrace()
    }
}
