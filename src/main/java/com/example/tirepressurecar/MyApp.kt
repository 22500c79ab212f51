/*
 * Sets up the WCH UART manager and StringLogger once BaseApp has started. The companion object
 * holds connection flags that last for the whole process.
 */
package com.example.tirepressurecar

import cn.wch.uartlib.WCHUARTManager

import com.example.module_core.BaseApp

class MyApp : BaseApp() {
    companion object {
        var isOpenData = false //数据是否开启
        var bleIndex = -1            //对应的设备索引，默认为-1
        var isConnectBle = false     //是否已连接
    }
    override fun onCreate() {
        super.onCreate()
        WCHUARTManager.getInstance().init(this)
        StringLogger.initialize(this)
    }
}
