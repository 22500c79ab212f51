package com.example.tirepressurecar

/** Told when a dialog has been dismissed. */
interface DialogDismissListener {
    fun dialogDismissCallback()
}

/** Told which choice closed a dialog (for DialogPrivacyPolicy: 1 agree, 0 disagree). */
interface DialogDismissListenerTwo {
    fun dialogDismissCallback(index: Int)
}
