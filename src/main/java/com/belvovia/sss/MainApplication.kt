/*
 * Configures the SDK at startup, keeps itself in a static field for getContext(), loads a native
 * library and watches the whole process going to background and foreground. ApplicationObserver
 * shares startCount and lastStopTime between its callbacks: onStop records the time, and the next
 * onStart compares against it. When the app comes back after at least 15 seconds, and it is not
 * the first start, SplashActivity is brought over the top activity with launch_type 2.
 */
package com.belvovia.sss

import android.app.Application
import android.content.Intent
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.blankj.utilcode.util.ActivityUtils
import com.belvovia.common.CommonApplication
import com.belvovia.sss.activity.SplashActivity
import config.FeatureToggle
import config.SdkConfig
import utils.ResultStore

class MainApplication : CommonApplication() {

    private val tag = "MainApplication"

    var startCount = 0
    var lastStopTime = 0L
    private fun initSdkConfig() {
        // 创建 SdkConfig
        val config = SdkConfig()
        setAppConfig(config)
        config.setDebug(false)
            .setFeature(FeatureToggle(false))
            .setAppName("fastRecognition").setChannel("release")
    }

    /**
     * 在应用启动时初始化 SDK
     */
    override fun onCreate() {
        super.onCreate()
        initSdkConfig()
        appContext = this
        System.loadLibrary("msaoaidsec")

        ProcessLifecycleOwner.get().lifecycle.addObserver(ApplicationObserver())
    }

    inner class ApplicationObserver : DefaultLifecycleObserver {
        override fun onStart(owner: LifecycleOwner) {
            super.onStart(owner)
            // Returns before startCount is incremented, so while isGenuine is true and
            // is_not_new_people is false, returning to the foreground is not counted and never
            // relaunches the splash.
            if (ResultStore.getInstance().getBoolean("isGenuine") && !ResultStore.getInstance().getBoolean("is_not_new_people")){
                return
            }
            startCount++

            val now = System.currentTimeMillis()

            val diff = now - lastStopTime

            // The first start has startCount 1, so lastStopTime of 0 cannot trigger a relaunch; a
            // stop at 100000 ms then a start at 112000 ms gives diff 12000, under 15000, so
            // nothing happens.
            if (startCount > 1 && diff >= 15 * 1000L) {
                val activity = ActivityUtils.getTopActivity()

                if (activity != null && activity !is SplashActivity) {

                    val intent = Intent(activity, SplashActivity::class.java).apply {

                        putExtra("launch_type", 2)

                        // With CLEAR_TOP and SINGLE_TOP, an existing SplashActivity in the task
                        // has the activities above it cleared and receives the intent instead of a
                        // new instance being created.
                        addFlags(
                            Intent.FLAG_ACTIVITY_CLEAR_TOP or
                                    Intent.FLAG_ACTIVITY_SINGLE_TOP
                        )
                    }

                    activity.startActivity(intent)
                }
            }
        }

        override fun onStop(owner: LifecycleOwner) {
            super.onStop(owner)
            lastStopTime = System.currentTimeMillis()
        }
    }
    companion object {
        /**
         * Reading getContext() before onCreate assigns this throws
         * UninitializedPropertyAccessException.
         */
        private lateinit var appContext: Application

        fun getContext(): Application = appContext
    }

}
