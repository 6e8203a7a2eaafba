/*
 * The base class holds the shared settings behind protected writers, and the two subclasses fill
 * them through chained setters that each return the same instance. config() reads back whichever
 * instance the application supplies, so setters have to run on that instance before other code
 * calls config(). No shown subclass sets isSandbox, so it stays false in both.
 */
package config

import com.belvovia.common.CommonApplication

/**
 * Settings of the running app: debug switch, channel and whether payments go to a sandbox.
 * The application holds one instance (CommonApplication.getAppConfig()).
 */
open class AppConfig {
    protected var debugEnabled: Boolean = false
    protected var channelName: String = ""
    /**
     * Readable by anyone, writable only from subclasses.
     */
    var isSandbox: Boolean = false
        protected set

    companion object {
        /** The config the application holds. */
        @JvmStatic
        fun config(): AppConfig = CommonApplication.instance.getAppConfig()
    }
}

/**
 * Immutable holder of one flag, passed whole to DefaultAppConfig.setLogConfig.
 */
class LogConfig(val debug: Boolean)

/**
 * Immutable holder of one flag, passed whole to SdkConfig.setFeature.
 */
class FeatureToggle(val enabled: Boolean)

class DefaultAppConfig : AppConfig() {
    private var logConfig: LogConfig? = null

    fun setDebug(debug: Boolean): DefaultAppConfig {
        debugEnabled = debug
        return this
    }

    fun setLogConfig(logConfig: LogConfig): DefaultAppConfig {
        this.logConfig = logConfig
        return this
    }

    /**
     * Sets only the channel, the same as SdkConfig.setChannel, and returns this for chaining.
     */
    fun init(channel: String): DefaultAppConfig {
        channelName = channel
        return this
    }
}

class SdkConfig : AppConfig() {
    private var feature: FeatureToggle? = null
    private var appName: String = ""

    fun setDebug(debug: Boolean): SdkConfig {
        debugEnabled = debug
        return this
    }

    fun setFeature(feature: FeatureToggle): SdkConfig {
        this.feature = feature
        return this
    }

    fun setAppName(appName: String): SdkConfig {
        this.appName = appName
        return this
    }

    fun setChannel(channel: String): SdkConfig {
        channelName = channel
        return this
    }
}
