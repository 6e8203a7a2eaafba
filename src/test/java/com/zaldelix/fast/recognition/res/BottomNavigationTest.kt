package com.zaldelix.fast.recognition.res

import a7.ActivityRealMainBinding
import android.app.Application
import android.os.Bundle
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.setupWithNavController
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.zaldelix.fast.recognition.R
import databinding.ActivityMainBinding
import h7.TabNavigator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Both bottom navigations switch tabs: the sss layout with its graph and menu, and the real layout
 * wired as RealMainActivity.setupNavigation does (TabNavigator, money graph and menu). The tabs'
 * own fragments are replaced by empty ones: this is about the graphs, menus and navigator.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BottomNavigationTest {

    class HostActivity : AppCompatActivity() {
        lateinit var bottom: BottomNavigationView
        lateinit var navHost: NavHostFragment

        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(R.style.AppTheme)
            supportFragmentManager.fragmentFactory = object : FragmentFactory() {
                override fun instantiate(classLoader: ClassLoader, className: String): Fragment =
                    if (className == NavHostFragment::class.java.name) super.instantiate(classLoader, className)
                    else Fragment()
            }
            super.onCreate(savedInstanceState)
            if (intent.getBooleanExtra("real", false)) {
                val binding = ActivityRealMainBinding.inflate(layoutInflater)
                setContentView(binding.root)
                bottom = binding.bottomNavigationView
                navHost = supportFragmentManager.findFragmentById(R.id.real_nav_host_fragment) as NavHostFragment
                navHost.navController.navigatorProvider.addNavigator(
                    TabNavigator(this, supportFragmentManager, navHost.id)
                )
                bottom.setupWithNavController(navHost.navController)
                navHost.navController.setGraph(R.navigation.real_nav_graph_money)
                bottom.menu.clear()
                bottom.inflateMenu(R.menu.real_bottom_nav_menu_money)
            } else {
                val binding = ActivityMainBinding.inflate(layoutInflater)
                setContentView(binding.root)
                bottom = binding.bottomNavigationView
                navHost = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
                bottom.setupWithNavController(navHost.navController)
            }
        }
    }

    private fun start(real: Boolean): HostActivity {
        val intent = android.content.Intent(
            org.robolectric.RuntimeEnvironment.getApplication(), HostActivity::class.java
        ).putExtra("real", real)
        return Robolectric.buildActivity(HostActivity::class.java, intent).setup().get()
    }

    private fun HostActivity.select(itemId: Int) {
        bottom.selectedItemId = itemId
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun sssTabsSwitch() {
        val activity = start(real = false)
        val nav = activity.navHost.navController
        assertEquals(R.id.homeFragment, nav.currentDestination!!.id)
        activity.select(R.id.mineFragment)
        assertEquals(R.id.mineFragment, nav.currentDestination!!.id)
        activity.select(R.id.homeFragment)
        assertEquals(R.id.homeFragment, nav.currentDestination!!.id)
    }

    @Test
    fun realTabsAreShownAndHiddenNotReplaced() {
        val activity = start(real = true)
        val fm = activity.supportFragmentManager
        fun tab(id: Int) = fm.findFragmentByTag("tab_$id")!!
        val home = tab(R.id.realHomeFragment)

        activity.select(R.id.taskMainFragment)
        assertEquals(R.id.taskMainFragment, activity.navHost.navController.currentDestination!!.id)
        assertTrue(home.isHidden)
        activity.select(R.id.realMineFragment)
        assertTrue(tab(R.id.taskMainFragment).isHidden)

        activity.select(R.id.realHomeFragment)
        assertSame(home, tab(R.id.realHomeFragment))
        assertTrue(!home.isHidden && tab(R.id.realMineFragment).isHidden)
        assertEquals(R.id.realHomeFragment, activity.bottom.selectedItemId)
    }
}
