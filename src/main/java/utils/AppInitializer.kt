/*
 * init starts the Baidu AI client, whose outcome is only logged, then starts the ad SDK with a
 * device identifier. The flag makes every later call return at once.
 */
package utils

import app.ads.AdSdkManager
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.Utils
import com.zaldemex.xianyan.imagedeal.baidu.BaiDuAi
import com.zaldemex.xianyan.imagedeal.baidu.BaiDuInitListener
import w7.AppLogger

/**
 * Starts the SDKs that may run only after the user has agreed to the privacy terms: the Baidu AI
 * client (token request) and the ad mediation SDK. Called by the main screens; runs once.
 */
object AppInitializer {
    private var inited = false

    fun init() {
        if (inited) return
        // The flag is set before either SDK call, so a failing init is never retried by later
        // calls.
        inited = true
        val app = Utils.getApp()
        // The ad SDK call below does not wait for either of these callbacks.
        BaiDuAi.getInstance().init(app, object : BaiDuInitListener {
            override fun onSuccess() {
                AppLogger.log("BaiDuAi init success")
            }

            override fun onError(msg: String?) {
                AppLogger.logError("BaiDuAi init failed: $msg")
            }
        })
        // The ad SDK takes the OAID when the splash stored one, the Android ID otherwise.
        val oaid = ResultStore.getInstance().getString("oaIdOrImei")
        // Any non-empty stored value goes to the ad SDK unchanged.
        AdSdkManager.init(app, if (oaid.isEmpty()) DeviceUtils.getAndroidID() else oaid)
    }
}
