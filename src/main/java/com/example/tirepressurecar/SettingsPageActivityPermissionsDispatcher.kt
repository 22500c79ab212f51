/*
 * Gates two SettingsPageActivity actions behind runtime location permissions. Each
 * WithPermissionCheck function runs its action at once if every permission in its array is already
 * granted. Otherwise it asks the system for them under its own request code. The activity must
 * pass its result into onRequestPermissionsResult, which uses that code to run either the action
 * or the matching refusal handler.
 */
@file:JvmName("SettingsPageActivityPermissionsDispatcher")

package com.example.tirepressurecar

import android.Manifest
import androidx.core.app.ActivityCompat
import permissions.dispatcher.PermissionUtils

private const val REQUEST_APPLYAUTHORITY = 6

private val PERMISSION_APPLYAUTHORITY = arrayOf(
	Manifest.permission.ACCESS_FINE_LOCATION,
	Manifest.permission.ACCESS_COARSE_LOCATION)

/**
 * A separate code keeps the background-location result apart from the fine/coarse request.
 */
private const val REQUEST_APPLYAUTHORITYBACKEND = 7

private val PERMISSION_APPLYAUTHORITYBACKEND = arrayOf(
	Manifest.permission.ACCESS_BACKGROUND_LOCATION)

fun SettingsPageActivity.applyAuthorityWithPermissionCheck() {
	if (PermissionUtils.hasSelfPermissions(this, *PERMISSION_APPLYAUTHORITY)) {
		applyAuthority()
	} else {
		ActivityCompat.requestPermissions(this, PERMISSION_APPLYAUTHORITY, REQUEST_APPLYAUTHORITY)
	}
}

fun SettingsPageActivity.applyAuthorityBackendWithPermissionCheck() {
	if (PermissionUtils.hasSelfPermissions(this, *PERMISSION_APPLYAUTHORITYBACKEND)) {
		applyAuthorityBackend()
	} else {
		ActivityCompat.requestPermissions(this, PERMISSION_APPLYAUTHORITYBACKEND, REQUEST_APPLYAUTHORITYBACKEND)
	}
}

/**
 * Codes other than 6 and 7 match no branch and are ignored, so results of the activity's other
 * requests pass through untouched.
 */
fun SettingsPageActivity.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
	when (requestCode) {
		REQUEST_APPLYAUTHORITY -> {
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
