package com.example.tirepressurecar

import android.os.Bundle
import com.example.module_core.BaseApp
import com.example.module_core.base.BaseActivity
import com.example.tirepressurecar.databinding.ActivitySplashLayoutBinding

class SplashActivity : BaseActivity<ActivitySplashLayoutBinding?, SplashVM?>() {
    private var dialogPrivacyPolicy: DialogPrivacyPolicy? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_splash_layout
    }

    override fun initView(savedInstanceState: Bundle?) {
    }

    /**
     * viewModel id
     */
    override fun getViewModelId(): Int {
        return 4
    }

    override fun onResume() {
        super.onResume()
        // Once the privacy policy is accepted, every resume moves straight on to the main page.
        if (BaseApp.mSPUtil?.getBoolean(Constant.USER_EXPLAIN, false) == true) mViewModel?.delayedJump()
        else showDialogPrivacyPolicy()
    }

    /*** 用户协议对话框  */
    private fun showDialogPrivacyPolicy() {
        // The dialog is built once and reused, but its dismiss listener is set again on each call.
        if (null == dialogPrivacyPolicy) {
            dialogPrivacyPolicy = DialogPrivacyPolicy(this)
        }
        dialogPrivacyPolicy?.setDialogDismissListener(object : DialogDismissListenerTwo {
            override fun dialogDismissCallback(index: Int) {
                // Index 0 closes the splash page; any other index stores the consent and goes on
                // to the main page.
                if (index == 0) {
                    finish()
                } else {
                    BaseApp.mSPUtil?.putBoolean(Constant.USER_EXPLAIN, true)
                    mViewModel?.delayedJump()
                }
            }
        })
        // Skips show() while the dialog is already visible, so it never opens twice.
        if (!dialogPrivacyPolicy!!.isShowing) {
            dialogPrivacyPolicy?.show()
        }
    }

    override fun getViewModel(): SplashVM? {
        return SplashVM()
    }
}
