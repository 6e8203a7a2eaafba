/*
 * Hosts the main screen, made of a bottom navigation bar bound to a NavHostFragment and a scan
 * button that opens the camera. initData calls AppInitializer.init, and initViews sets up the
 * status bar, wires the navigation and attaches the scan handler. The scan handler sets the camera
 * mode, logs a page-show event and stores a title string under "result_title_fake" before it calls
 * CameraActivity.start.
 */
package com.belvovia.sss.activity

import analytics.Analytics
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.setupWithNavController
import camera.CameraSettings
import com.blankj.utilcode.util.ActivityUtils
import com.zaldelix.fast.recognition.R
import com.belvovia.common.ui.base.BaseActivity
import databinding.ActivityMainBinding
import utils.AppInitializer
import utils.ResultStore
import utils.initStatusBar
import utils.setLightStatusBar

class MainActivity : BaseActivity() {
    val binding: ActivityMainBinding by lazy {
        ActivityMainBinding.inflate(layoutInflater).apply {
            setContentView(root)
        }
    }
    /**
     * Assigned in setupNavigation; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var navHostFragment: NavHostFragment
    
    override fun initData() {
        AppInitializer.init()
    }

    override fun initViews() {
        initStatusBar()
        setLightStatusBar(false)
        setupNavigation()
        // The mode and the stored title are written before CameraActivity.start, so both are in
        // place when the camera screen is launched.
        binding.scanButton.setOnClickListener {
            CameraSettings.setMode(2)
            Analytics.trackPageShow("二维码扫描加载动画")
            ResultStore.getInstance().putString("result_title_fake", "二维码扫")
            CameraActivity.start()
        }
    }

    fun setupNavigation() {

        // A null tint list lets the icon drawables keep their own colours instead of being tinted,
        // and a null background removes the item highlight.
        binding.bottomNavigationView.itemIconTintList = null
        binding.bottomNavigationView.itemBackground = null
        // The cast throws if the fragment under nav_host_fragment is missing or is not a
        // NavHostFragment.
        navHostFragment =
            supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        navHostFragment.let {
            //设置导航
            binding.bottomNavigationView.setupWithNavController(it.navController)
        }

        // The 48dp dimension resource is converted to pixels for the icon size.
        binding.bottomNavigationView.setItemIconSize(
            resources.getDimensionPixelSize(com.lhl.dp.R.dimen.dp_48)
        )
    }
    
    companion object {
        fun start() {
            ActivityUtils.startActivity(MainActivity::class.java)
        }
    }
}
