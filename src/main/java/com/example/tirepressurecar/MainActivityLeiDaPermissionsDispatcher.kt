/*
 * Permission wrappers for MainActivityLeiDa. Each WithPermissionCheck call runs its target at once
 * if all of its permissions are already held; otherwise it asks the system using a request code.
 * onRequestPermissionsResult sends the answer, by code, to the target or to its refusal handler,
 * so the activity has to pass its permission results on to it.
 */
@file:JvmName("MainActivityLeiDaPermissionsDispatcher")

package com.example.tirepressurecar

import android.Manifest

import androidx.core.app.ActivityCompat

import permissions.dispatcher.PermissionUtils

/**
 * The codes 2 and 3 differ from the 0/1 and 4/5 used by the other dispatchers in this package.
 */
private const val REQUEST_APPLYAUTHORITY = 2

private val PERMISSION_APPLYAUTHORITY = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)

fun MainActivityLeiDa.applyAuthorityWithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(this, *PERMISSION_APPLYAUTHORITY)) {
        applyAuthority()
    } else {
        ActivityCompat.requestPermissions(this, PERMISSION_APPLYAUTHORITY, REQUEST_APPLYAUTHORITY)
    }
}
private const val REQUEST_APPLYAUTHORITYBACKEND = 3

private val PERMISSION_APPLYAUTHORITYBACKEND = arrayOf(Manifest.permission.ACCESS_BACKGROUND_LOCATION)

fun MainActivityLeiDa.applyAuthorityBackendWithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(this, *PERMISSION_APPLYAUTHORITYBACKEND)) {
        applyAuthorityBackend()
    } else {
        ActivityCompat.requestPermissions(this, PERMISSION_APPLYAUTHORITYBACKEND, REQUEST_APPLYAUTHORITYBACKEND)
    }
}

fun MainActivityLeiDa.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
        REQUEST_APPLYAUTHORITY -> {
            // The target runs only if every requested permission was granted; any denial goes to
            // the refusal handler.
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
