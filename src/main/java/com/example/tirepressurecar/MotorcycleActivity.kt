package com.example.tirepressurecar

import android.Manifest
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View

import com.example.module_core.BaseApp
import com.example.module_core.base.BaseActivity
import com.example.tirepressurecar.databinding.ActivityMotorcycleBinding

import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.RuntimePermissions

/**
 * Motorcycle tyre page. It asks for the Bluetooth, location and storage permissions on start and
 * then for background location.
 */
@RuntimePermissions
class MotorcycleActivity : BaseActivity<ActivityMotorcycleBinding, MotorcycleMode>() {

    override fun getViewModel(): MotorcycleMode = MotorcycleMode()

    override fun getLayoutId(): Int = R.layout.activity_motorcycle

    override fun getViewModelId(): Int = 3

    override fun initView(savedInstanceState: Bundle?) {
        // 申请权限
        applyAuthorityWithPermissionCheck()
    }

    @SuppressLint("NeedOnRequestPermissionsResult")
    @NeedsPermission(
        Manifest.permission.BLUETOOTH,
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION,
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
