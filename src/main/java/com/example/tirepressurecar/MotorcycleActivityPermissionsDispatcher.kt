/*
 * Permission wrappers for MotorcycleActivity. applyAuthorityWithPermissionCheck asks for
 * Bluetooth, both location permissions and storage together, and
 * applyAuthorityBackendWithPermissionCheck asks for background location. When a permission is
 * missing, the request goes out under code 4 or 5. onRequestPermissionsResult then sends that
 * code's answer to the target or to its refusal handler, so the activity must forward its results
 * here.
 */
@file:JvmName("MotorcycleActivityPermissionsDispatcher")

package com.example.tirepressurecar

import android.Manifest

import androidx.core.app.ActivityCompat

import permissions.dispatcher.PermissionUtils

private const val REQUEST_APPLYAUTHORITY = 4

/**
 * All five permissions must be held for applyAuthority to run directly.
 */
private val PERMISSION_APPLYAUTHORITY = arrayOf(Manifest.permission.BLUETOOTH, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)

fun MotorcycleActivity.applyAuthorityWithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(this, *PERMISSION_APPLYAUTHORITY)) {
        applyAuthority()
    } else {
        ActivityCompat.requestPermissions(this, PERMISSION_APPLYAUTHORITY, REQUEST_APPLYAUTHORITY)
    }
}
private const val REQUEST_APPLYAUTHORITYBACKEND = 5

private val PERMISSION_APPLYAUTHORITYBACKEND = arrayOf(Manifest.permission.ACCESS_BACKGROUND_LOCATION)

fun MotorcycleActivity.applyAuthorityBackendWithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(this, *PERMISSION_APPLYAUTHORITYBACKEND)) {
        applyAuthorityBackend()
    } else {
        ActivityCompat.requestPermissions(this, PERMISSION_APPLYAUTHORITYBACKEND, REQUEST_APPLYAUTHORITYBACKEND)
    }
}

fun MotorcycleActivity.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
        REQUEST_APPLYAUTHORITY -> {
            // A single denied entry among the five sends the flow to authorityRefuse.
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                applyAuthority()
            } else {
                authorityRefuse()
            }
        }
        REQUEST_APPLYAUTHORITYBACKEND -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                applyAuthorityBackend()
            } else {
                authorityRefuseBackend()
            }
        }
    }
}
