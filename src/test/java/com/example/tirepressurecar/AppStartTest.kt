package com.example.tirepressurecar

import android.os.Looper
import android.widget.TextView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @Before fun setUp() = TestSupport.setUp()
    @After fun tearDown() = TestSupport.tearDown()

    @Test
    fun splashGoesOnToTheMainPageBoundToItsViewModel() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        assertTrue(splash.isFinishing)

        TestSupport.grantStorage()
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        val battery = main.findViewById<TextView>(R.id.tvLeftFrontBattery)
        assertEquals("长按绑定", battery.text.toString())
        // A changed observable field reaches its view.
        main.mViewModel!!.tvLeftFrontBattery.set("SN:ABCDE")
        assertEquals("SN:ABCDE", battery.text.toString())
        shadowOf(Looper.getMainLooper()).idle()
    }
}
