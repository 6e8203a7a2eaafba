/*
 * Checks SplashActivity's consent dialog and where it routes, with a stub server whose settings
 * properties choose the UI mode, and MainApplication's rule that reopens the splash after time in
 * the background. nextStarted idles the main looper for up to 200 rounds of 20 ms and returns the
 * first recorded start, or null if none came. Each test gets its own server, started before it and
 * stopped after it.
 */
package com.belvovia.sss.activity

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ProcessLifecycleOwner
import com.belvovia.app_real.activity.RealMainActivity
import com.belvovia.sss.MainApplication
import com.zaldelix.fast.recognition.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {
    /**
     * A new stub server per test instance; settings are set before the splash is built so the
     * splash reads them.
     */
    private val server = StubServer()
    private val app get() = RuntimeEnvironment.getApplication() as MainApplication

    @Before
    fun start() {
        server.start()
    }

    @After
    fun stop() {
        server.stop()
    }

    private fun answer(splash: SplashActivity, button: Int) {
        // requireDialog throws if the consent dialog under "privacy" is not showing.
        val consent = splash.supportFragmentManager.findFragmentByTag("privacy") as DialogFragment
        consent.requireDialog().findViewById<View>(button).performClick()
    }

    private fun nextStarted(): Intent? {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            shadowOf(app).nextStartedActivity?.let { return it }
            Thread.sleep(20)
        }
        return null
    }

    @Test
    fun consentThenTheSettingsChooseTheMainScreen() {
        // With "nature", agreeing routes to MainActivity and the splash finishes.
        server.settings.setProperty("config.ui", "nature")
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        answer(splash, R.id.tv_agree)
        assertEquals(MainActivity::class.java.name, nextStarted()!!.component!!.className)
        assertTrue(splash.isFinishing)

        server.settings.setProperty("config.ui", "real")
        // With "real" and consent already given, the second splash routes to RealMainActivity
        // without any dialog tap.
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        assertEquals(RealMainActivity::class.java.name, nextStarted()!!.component!!.className)
        // The splash also stores the server-supplied app id.
        assertEquals("wxstub0000000000", utils.ResultStore.getInstance().get("wx_app_id"))
    }

    @Test
    fun declinedConsentLeavesWithoutRouting() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // Cancelling finishes the splash, and no screen is started.
        answer(splash, R.id.tv_cancel)
        assertTrue(splash.isFinishing)
        assertNull(nextStarted())
    }

    @Test
    fun fifteenSecondsInTheBackgroundReopenTheSplash() {
        // An activity exists first, so the background rule has a running app to reopen the splash
        // over.
        Robolectric.buildActivity(AboutActivity::class.java).setup()
        val observer = app.ApplicationObserver()
        // startCount of 1 and a stop 15 s ago make onStart start the splash with launch_type 2;
        // that splash then finishes by itself.
        app.startCount = 1
        app.lastStopTime = System.currentTimeMillis() - 15_000
        observer.onStart(ProcessLifecycleOwner.get())
        val hot = nextStarted()!!
        assertEquals(SplashActivity::class.java.name, hot.component!!.className)
        assertEquals(2, hot.getIntExtra("launch_type", 0))
        assertTrue(Robolectric.buildActivity(SplashActivity::class.java, hot).setup().get().isFinishing)

        // A stop only 14 s ago starts nothing, so the cut-off lies between 14 and 15 seconds.
        app.lastStopTime = System.currentTimeMillis() - 14_000
        observer.onStart(ProcessLifecycleOwner.get())
        assertNull(nextStarted())
    }
}
