/*
 * Initializes the ad mediation SDK once per process. The public init call forwards to a guarded
 * initializer, which builds a GMAdConfig only on the first call. That config combines the app's
 * label, the caller's device id, one options object per ad network and a privacy policy object.
 * The initialized flag is the only state kept between calls.
 */
package app.ads

import android.content.Context

import com.bytedance.msdk.api.v2.GMAdConfig
import com.bytedance.msdk.api.v2.GMAdConstant
import com.bytedance.msdk.api.v2.GMGdtOption
import com.bytedance.msdk.api.v2.GMMediationAdSdk
import com.bytedance.msdk.api.v2.GMPangleOption
import com.bytedance.msdk.api.v2.GMPrivacyConfig

object AdSdkManager {
    private var initialized = false

    /**
     * The id passed here becomes the publisher device id in the config; a call after the first
     * successful one changes nothing.
     */
    fun init(context: Context, oaidOrAndroidId: String) {
        initSdk(context, oaidOrAndroidId)
    }

    /**
     * The flag is set only after initialize returns, so if initialize throws, the flag stays false
     * and the next call tries again.
     */
    private fun initSdk(context: Context, oaid: String) {
        if (!initialized) {
            GMMediationAdSdk.initialize(context, getConfig(oaid, context))
            initialized = true
        }
    }

    /**
     * Resolves the label resource id from the app's own ApplicationInfo through Resources, so the
     * name follows the current locale.
     */
    private fun getAppName(context: Context): String {
        var appName = ""
        val res = context.resources
        val pInfo = context.packageManager.getPackageInfo(context.packageName, 0)
        val labelRid = pInfo.applicationInfo.labelRes
        appName = res.getString(labelRid)
        return appName
    }

    /**
     * Builds the two network option objects and the privacy object first, then passes them into
     * the single GMAdConfig builder that is returned.
     */
    private fun getConfig(oaid: String, context: Context): GMAdConfig {
        val gmPangleOption = GMPangleOption.Builder()
            .setIsPaid(false) //pangle设置是否是付费用户
            .setTitleBarTheme(0) //落地页title栏的主题
            .setAllowShowNotify(true) //是否允许sdk展示通知栏提示
            .setAllowShowPageWhenScreenLock(true) //是否在锁屏场景支持展示广告落地页
            .setDirectDownloadNetworkType(
                0,
                0
            ) //允许直接下载的网络状态集合
            .setIsUseTextureView(true) //使用TextureView控件播放视频
            .setNeedClearTaskReset()
            .setKeywords("") //设置搜索关键词
            .build()
        val gmGdtOption = GMGdtOption.Builder()
            .setWxInstalled(false) //传递微信是否安装
            .setOpensdkVer(null) //传递支持的OpenSDK版本
            .setSupportH265(false) //传递是否支持H265视频编码
            .setSupportSplashZoomout(false) //传递是否开屏支持下跳缩放
            .build()
        // The anonymous privacy object tells the SDK it may not use phone state and reports the
        // user's age group as adult.
        val privacyConfig = object : GMPrivacyConfig() {
            override fun isCanUsePhoneState(): Boolean {
                return false
            }

            override fun getAgeGroup(): GMAdConstant.ADULT_STATE? {
                return GMAdConstant.ADULT_STATE.AGE_ADULT
            }

            override fun getMacAddress(): String {
                return ""
            }
        }

        // The app name is looked up again each time a config is built, and the oaid argument is
        // used as the publisher device id.
        return GMAdConfig.Builder()
            .setAppId("YOUR_APP_ID")
            .setAppName(getAppName(context))
            .setDebug(true)
            .setPublisherDid(oaid)
            .setOpenAdnTest(false)
            .setPangleOption(gmPangleOption)
            .setGdtOption(gmGdtOption)
            .setPrivacyConfig(privacyConfig)
            .build()
    }
}
