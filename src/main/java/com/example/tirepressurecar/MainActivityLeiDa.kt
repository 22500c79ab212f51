package com.example.tirepressurecar

import android.Manifest
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View

import com.example.module_core.BaseApp
import com.example.module_core.base.BaseActivity
import com.example.tirepressurecar.databinding.ActivityMainLeiDaBinding

import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.RuntimePermissions

/**
 * Radar main page. It asks for the storage permissions on start and then for background location.
 */
@RuntimePermissions
class MainActivityLeiDa : BaseActivity<ActivityMainLeiDaBinding, MainViewModeLei>() {

    override fun getViewModel(): MainViewModeLei = MainViewModeLei()

    override fun getLayoutId(): Int = R.layout.activity_main_lei_da

    override fun getViewModelId(): Int = 2

    override fun initView(savedInstanceState: Bundle?) {
        // 申请权限
        applyAuthorityWithPermissionCheck()
    }

    @SuppressLint("NeedOnRequestPermissionsResult")
    @NeedsPermission(
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE,
    )
    fun applyAuthority() {
        mBinding!!.layoutInstructions.visibility = View.GONE
        applyAuthorityBackendWithPermissionCheck()
    }

    @NeedsPermission(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
    fun applyAuthorityBackend() {
    }

    //拒绝授权
    fun authorityRefuse() {
        // The refusal time is stored under the same key MainActivity uses.
        BaseApp.mSPUtil!!.putLong(Constant.QX_TIME, System.currentTimeMillis())
    }

    //拒绝授权
    fun authorityRefuseBackend() {
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Hands the result to the PermissionsDispatcher handler.
        onRequestPermissionsResult(requestCode, grantResults)
    }
}
