/*
 * Checks the first launch path: SplashActivity's privacy dialog, then MainActivity and its data
 * binding. Refusing the dialog finishes the splash page and starts nothing. Agreeing finishes it
 * and starts MainActivity. TestSupport.setUp and tearDown wrap each test.
 */
package com.example.tirepressurecar

import android.os.Looper
import android.view.View
import android.widget.TextView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @Before fun setUp() = TestSupport.setUp()
    @After fun tearDown() = TestSupport.tearDown()

    private fun splash() = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
    /**
     * Back is pressed first, so the click only counts if the dialog is still up afterwards.
     * getLatestDialog returns the dialog shown by the most recent splash() call.
     */
    private fun answer(button: Int) = ShadowDialog.getLatestDialog().run {
        onBackPressed() // cannot be cancelled
        findViewById<View>(button).performClick()
    }

    @Test
    fun splashAsksForThePrivacyPolicyOnceThenGoesOnToTheMainPageBoundToItsViewModel() {
        val refused = splash()
        answer(R.id.btDisagree)
        assertTrue(refused.isFinishing)
        assertNull(shadowOf(refused).nextStartedActivity)
        val splash = splash()
        answer(R.id.btAgree)
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        assertTrue(splash.isFinishing)
        // A third splash page starts MainActivity without any dialog being answered, so the
        // agreement is stored.
        assertEquals(MainActivity::class.java.name, shadowOf(splash()).nextStartedActivity.component!!.className)

        TestSupport.grantStorage()
        // Storage access is granted before MainActivity is built from the very intent the splash
        // page sent.
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        val battery = main.findViewById<TextView>(R.id.tvLeftFrontBattery)
        assertEquals("长按绑定", battery.text.toString())
        // A changed observable field reaches its view.
        main.mViewModel!!.tvLeftFrontBattery.set("SN:ABCDE")
        assertEquals("SN:ABCDE", battery.text.toString())
        shadowOf(Looper.getMainLooper()).idle()
    }
}
