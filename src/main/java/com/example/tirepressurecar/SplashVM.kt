/*
 * Opens MainActivity, then closes the current page.
 */
package com.example.tirepressurecar

import com.example.module_core.base.BaseViewModel

class SplashVM : BaseViewModel() {
	/*** 跳转到主页面并关闭当前页  */
	fun delayedJump() {
		startActivity(MainActivity::class.java)
		finish()
	}
}
