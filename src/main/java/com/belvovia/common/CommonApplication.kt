/*
 * Provides the app-wide setup: a CameraX configuration, early helper initialization and a default
 * app configuration. attachBaseContext runs first; it installs multidex and then initializes
 * ResultStore and StartupInitializer. onCreate then publishes the app through the companion's
 * context and instance, initializes Utils, and installs a DefaultAppConfig with debug off.
 */
package com.belvovia.common

import android.app.Application
import android.content.Context
import android.util.Log
import androidx.camera.camera2.Camera2Config
import androidx.camera.core.CameraXConfig
import androidx.multidex.MultiDex
import com.blankj.utilcode.util.Utils
import config.AppConfig
import config.DefaultAppConfig
import config.LogConfig
import kotlin.properties.Delegates
import kotlinx.coroutines.asExecutor
import kotlinx.coroutines.Dispatchers
import startup.StartupInitializer
import utils.ResultStore

open class CommonApplication : Application(), CameraXConfig.Provider {

    companion object {
        const val TAG = "CommonApplication"
        /**
         * Delegates.notNull throws IllegalStateException if this is read before onCreate assigns
         * it. Only this class can set it.
         */
        var context: Context by Delegates.notNull()
            private set
        /**
         * Has the same read-before-onCreate rule as context, but any caller can reassign it.
         */
        var instance: CommonApplication by Delegates.notNull()
    }

    /**
     * CameraX asks the Provider application for this config. Camera work then runs on the IO
     * dispatcher's threads through asExecutor.
     */
    override fun getCameraXConfig(): CameraXConfig {
        // At Log.ERROR, CameraX logs only errors.
        return CameraXConfig.Builder.fromConfig(Camera2Config.defaultConfig())
            .setCameraExecutor(Dispatchers.IO.asExecutor())
            .setMinimumLoggingLevel(Log.ERROR)
            .build()
    }

    override fun attachBaseContext(context: Context) {
        super.attachBaseContext(context)
        // Installed before the calls below so that classes in secondary dex files can be loaded by
        // them and by onCreate.
        MultiDex.install(this)
        ResultStore.getInstance().init(this)
        StartupInitializer.init(this)
    }

    override fun onCreate() {
        super.onCreate()
        context = this
        instance = this
        Utils.init(this)
        this.initAppConfig()
    }

    /**
     * Reading this through getAppConfig before setAppConfig or initAppConfig runs throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var appConfig: AppConfig

    fun setAppConfig(appConfig: AppConfig) {
        this.appConfig = appConfig
    }

    open fun getAppConfig(): AppConfig {
        return appConfig
    }

    /**
     * The config is stored before it is configured. It gets debug off, a LogConfig built from the
     * same flag, and init("release").
     */
    fun initAppConfig() {
        val defaultAppConfig = DefaultAppConfig()
        setAppConfig(defaultAppConfig)
        val debug: Boolean = false
        val log: LogConfig = LogConfig(debug)
        defaultAppConfig.setDebug(debug)
            .setLogConfig(log)
            .init("release")
    }
}
