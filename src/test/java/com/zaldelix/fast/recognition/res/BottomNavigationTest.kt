/*
 * Drives the bottom bars of the two main screens: MainActivity's bar moves through a navigation
 * controller, while RealMainActivity's bar swaps fragments tagged tab_<item id>. select() sets the
 * item and drains the main looper so the fragment transaction commits before any check. The stub
 * server's settings decide money mode, and startFromSplash enters the real screen through the
 * splash so those settings are read. Each test gets its own server, started before it and stopped
 * after it.
 */
package com.zaldelix.fast.recognition.res

import android.os.Looper
import android.view.View
import android.widget.TextView
import com.belvovia.app_real.activity.RealMainActivity
import com.belvovia.sss.activity.CameraActivity
import com.belvovia.sss.activity.MainActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.zaldelix.fast.recognition.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import start.startFromSplash
import stubserver.StubServer

/** Both main screens' bottom navigations switch tabs; the real one keeps its tabs and shows/hides them. */
@RunWith(RobolectricTestRunner::class)
class BottomNavigationTest {
    private val server = StubServer()

    @Before
    fun start() {
        server.start()
    }

    @After
    fun stop() {
        server.stop()
    }

    private fun select(bottom: BottomNavigationView, itemId: Int) {
        bottom.selectedItemId = itemId
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun natureTabsSwitch() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The controller behind the nature bar, whose current destination follows the selected
        // tab.
        val nav = main.navHostFragment.navController
        assertEquals(R.id.homeFragment, nav.currentDestination!!.id)
        select(main.binding.bottomNavigationView, R.id.mineFragment)
        assertEquals(R.id.mineFragment, nav.currentDestination!!.id)
        // Back on home, its re-created view is bound again: a tile opens the camera.
        main.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.homeFragment, nav.currentDestination!!.id)
        main.findViewById<View>(R.id.view1).performClick()
        // A camera start proves the home tiles were bound again after back navigation.
        assertEquals(CameraActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    @Test
    fun moneyModeFromTheBackendOpensOnTheTaskTabAndTabsAreShownAndHiddenNotReplaced() {
        // Money mode comes from the backend settings, so it has to be set before the splash launch
        // below.
        server.settings.setProperty("config.money_mode", "true")
        val activity = startFromSplash().get() as RealMainActivity
        val bottom = activity.findViewById<BottomNavigationView>(R.id.bottomNavigationView)
        val fm = activity.supportFragmentManager
        // Each tab fragment is found by its tag, and the !! fails if that tab was never added.
        fun tab(id: Int) = fm.findFragmentByTag("tab_$id")!!
        assertEquals(R.id.taskMainFragment, bottom.selectedItemId)

        select(bottom, R.id.realHomeFragment)
        val home = tab(R.id.realHomeFragment)
        // Selecting home hides the task tab rather than removing it.
        assertTrue(tab(R.id.taskMainFragment).isHidden)
        select(bottom, R.id.realMineFragment)
        assertTrue(home.isHidden)
        select(bottom, R.id.realHomeFragment)
        // Returning to home yields the very same fragment instance, so tabs are shown and hidden,
        // not replaced.
        assertSame(home, tab(R.id.realHomeFragment))
        assertTrue(!home.isHidden && tab(R.id.realMineFragment).isHidden)
    }

    @Test
    fun mineTabOpensWithoutAStoredUser() {
        // User creation fails with a 500, so the mine tab must open with no stored user and show
        // an empty name.
        server.route("/api/user/create") { throw StubServer.Status(500, "down") }
        val activity = Robolectric.buildActivity(RealMainActivity::class.java).setup().get()
        select(activity.findViewById(R.id.bottomNavigationView), R.id.realMineFragment)
        assertEquals("", activity.findViewById<TextView>(R.id.tvName).text.toString())
    }

    @Test
    fun outsideMoneyModeTheTaskTabIsRemoved() {
        val activity = Robolectric.buildActivity(RealMainActivity::class.java).setup().get()
        val bottom = activity.findViewById<BottomNavigationView>(R.id.bottomNavigationView)
        // Outside money mode the task item is absent from the menu, and findItem returns null.
        assertNull(bottom.menu.findItem(R.id.taskMainFragment))
        select(bottom, R.id.realMineFragment)
        assertEquals(R.id.realMineFragment, bottom.selectedItemId)
    }
}
