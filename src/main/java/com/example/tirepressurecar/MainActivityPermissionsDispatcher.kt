/*
 * Permission wrappers for MainActivity. Each WithPermissionCheck call runs its target directly
 * when its permissions are held, or else requests them under its own code.
 * onRequestPermissionsResult matches that code and calls the target or its refusal handler, so
 * MainActivity has to forward its results here.
 */
@file:JvmName("MainActivityPermissionsDispatcher")

package com.example.tirepressurecar

import android.Manifest

import androidx.core.app.ActivityCompat

import permissions.dispatcher.PermissionUtils

/**
 * The codes 0 and 1 stay apart from the LeiDa (2, 3) and Motorcycle (4, 5) dispatchers.
 */
private const val REQUEST_APPLYAUTHORITY = 0

private val PERMISSION_APPLYAUTHORITY = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)

fun MainActivity.applyAuthorityWithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(this, *PERMISSION_APPLYAUTHORITY)) {
        applyAuthority()
    } else {
        ActivityCompat.requestPermissions(this, PERMISSION_APPLYAUTHORITY, REQUEST_APPLYAUTHORITY)
    }
}
private const val REQUEST_APPLYAUTHORITYBACKEND = 1

private val PERMISSION_APPLYAUTHORITYBACKEND = arrayOf(Manifest.permission.ACCESS_BACKGROUND_LOCATION)

fun MainActivity.applyAuthorityBackendWithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(this, *PERMISSION_APPLYAUTHORITYBACKEND)) {
        applyAuthorityBackend()
    } else {
        ActivityCompat.requestPermissions(this, PERMISSION_APPLYAUTHORITYBACKEND, REQUEST_APPLYAUTHORITYBACKEND)
    }
}

fun MainActivity.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
        REQUEST_APPLYAUTHORITY -> {
            // Refused unless every entry in grantResults was granted.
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
