/*
 * Hosts a payment web page in a pooled WebView and turns the page's purchase requests into Alipay
 * or WeChat payments, then checks the user's subscription before leaving. The page calls goBuyVip
 * through the JS bridge, which records payMode and asks the view model for an order.
 * observePayOrder reacts to that order by opening Alipay through a deep link, paying through the
 * Alipay SDK, or paying through WeChat. Results come back three ways: onNewIntent for deep links,
 * the SDK callback, and an event bus for WeChat. Every success ends in handlePaySuccess, which
 * queries sign status and returns to the main screen, while payPending lets onResume re-check
 * status when no deep-link callback arrives.
 */
package com.belvovia.app_real.activity

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.view.WindowManager
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import viewmodel.PayWebViewViewModel
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.Utils
import com.belvovia.app_real.databinding.ActivityPayWebviewBinding
import com.belvovia.common.model.AlipayResultInfo
import com.belvovia.common.model.PayResultEvent
import com.belvovia.common.model.QueryUserSignReq
import com.belvovia.common.model.UserInfoModel
import com.belvovia.common.ui.base.BaseActivity
import com.belvovia.common.webView.RobustWebView
import com.belvovia.common.webView.WebViewCacheHolder
import com.belvovia.common.webView.WebViewListener
import pay.PayHelper
import kotlinx.coroutines.Dispatchers
import eventbus.EventBus as AppEventBus
import eventbus.EventBusProvider
import analytics.Analytics
import ad.RewardAdManager
import vip.VipManager
import config.AppConfig
import w7.AppLogger
import util.ToastUtil
import utils.ResultStore as UserConfig

class PayWebViewActivity : BaseActivity() {

    private val TAG = "PayWebViewActivity"                                        // 日志标签

    // ViewBinding：调用绑定类的静态填充方法，并设为内容视图
    private val binding: ActivityPayWebviewBinding by lazy {
        val inflated = ActivityPayWebviewBinding.inflate(layoutInflater)
        setContentView(inflated.root)
        inflated
    }
    /**
     * Borrowed from WebViewCacheHolder in initViews; onDestroy asks the holder to prepare another
     * one.
     */
    private lateinit var webView: RobustWebView                                   // WebView 容器

    // 支付相关状态
    private var payMode = -1                                                      // 支付方式：0=WebView支付宝，>0=SDK支付
    private val viewModel: PayWebViewViewModel by viewModels()                           // 支付 ViewModel
    /**
     * Released in onDestroy only if set; null is allowed.
     */
    var rewardAd: RewardAdManager? = null

    private var url: String = ""                                                  // 要加载的 URL
    /**
     * launch fills this with MAIN_ACTIVITY when no destination is given, and handleClose chooses
     * the exit from it.
     */
    private var destination: String = ""                                          // 关闭按钮返回的目的地

    companion object {
        /**
         * 启动 PayWebViewActivity
         * @param url 要加载的 URL
         * @param destination 关闭按钮返回的目的地（默认 "MAIN_ACTIVITY"）
         */
        fun launch(url: String, destination: String? = null) {
            // The intent is built on the application context, so it needs no activity; the extra
            // keys must match the ones initViews reads.
            val intent = Intent(Utils.getApp(), PayWebViewActivity::class.java)
            intent.putExtra("extra_url", url)
            intent.putExtra("extra_destination", destination ?: "MAIN_ACTIVITY")
            ActivityUtils.startActivity(intent)
        }
    }

    override fun initViews() {
        url = intent.getStringExtra("extra_url") ?: ""                            // 获取 URL 参数
        destination = intent.getStringExtra("extra_destination") ?: ""             // 获取目的地参数

        window.addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED)

        // 从缓存池获取 WebView
        webView = WebViewCacheHolder.acquireWebView(this@PayWebViewActivity)
        webView.setWebViewListener(webViewListener)
        binding.container.addView(webView)

        showDialogAsync() // 显示加载对话框
        // The loading dialog shown just before is hidden by webViewListener.onPageFinished or by
        // onPause, whichever comes first.
        webView.loadUrl(url)

        observePayOrder() // 监听支付订单信息
        setupWebBridge()  // 设置 JS 桥接回调
    }



    override fun initData() {}

    override fun onDestroy() {
        super.onDestroy()
        // The holder is asked to ready another WebView for the next screen that needs one.
        WebViewCacheHolder.prepareWebView()                                        // 准备下一个 WebView
        // Observers are registered under the event class name, so removal uses the same key as
        // setupWebBridge.
        EventBusProvider.getEventBus(AppEventBus::class.java)
            .remove(PayResultEvent::class.java.name)                                // 移除支付结果监听
        rewardAd?.release()
    }

    /**
     * 通过 deep link 唤起支付宝后等待回调
     */
    private var payPending = false

    /**
     * The Alipay deep link brings its result back as a new ACTION_VIEW intent. onNewIntent runs
     * before onResume, so clearing payPending here keeps onResume from sending a second sign
     * query.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        intent?.let {
            if (Intent.ACTION_VIEW == it.action) {
                payPending = false   //收到了回调，清空标记

                val uri = it.data.also { u -> AppLogger.log(u.toString()) }
                uri?.let {
                    val code = uri.getQueryParameter("code")
                    val msg = uri.getQueryParameter("sub_msg")

                    // Code 10000 counts as success and 6001 is dropped with no tracking or toast.
                    // Any other code is tracked, sent to the server and shown, including a missing
                    // one, where msg.toString() gives "null".
                    if ("10000" == code) {
                        // 支付成功
                        handlePaySuccess()
                    } else if ("6001" != code) {
                        Analytics.trackOrder("支付宝订阅失败", "支付宝Code:$code", msg.toString())
                        viewModel.sendOrderFailedInfo("支付宝订阅失败!--支付宝Code:$code,$msg")
                        ToastUtil.show(msg.toString())
                    }
                }
            }
        }
    }

    /**
     * 支付完成后查询用户签约状态，无论结果如何都返回主页
     */
    private fun handlePaySuccess() {
        // Runs on the UI thread because LiveData.observe must be called on the main thread, and
        // callers include SDK and event-bus callbacks.
        runOnUiThread {
            // One observer at a time, and it waits for this query's answer, not an earlier one.
            val earlier = viewModel.userSignResult.value
            viewModel.userSignResult.removeObservers(this)
            viewModel.userSignResult.observe(this) {
                // LiveData replays its current value to a new observer; comparing by identity with
                // the value captured before observing skips that replay.
                if (it === earlier) return@observe
                if (it.succ) {
                    // The VIP flag stays true only if it was already true and data is "0"; data
                    // "1" writes is_vip and is_not_new_people to the stored config instead.
                    VipManager.setVip(VipManager.isVip() && it.data == "0")
                    if ("1" == it.data) {
                        UserConfig.getInstance().put("is_vip", true)
                        UserConfig.getInstance().put("is_not_new_people", true)
                    }
                }
                // The main screen opens whether the query succeeded or failed, so a failed lookup
                // still leaves this page.
                RealMainActivity.openMain()
                finish()
            }
            val userInfo = UserConfig.getInstance().getObject("user_info", UserInfoModel::class.java)
            // The observer is attached before the query is sent, so its answer cannot arrive
            // unobserved.
            viewModel.queryUserSign(QueryUserSignReq("051", userInfo.userId))
        }
    }

    /**
     * 查询当前用户是否已签约，已签约则返回主页
     */
    fun refreshSignStatus() {
        // Unlike handlePaySuccess, this leaves the page only when the query succeeds with data
        // "1"; otherwise the user stays here. Each call replaces any observer set by either
        // method, so the latest caller wins.
        runOnUiThread {
            // One observer at a time, and it waits for this query's answer, not an earlier one.
            val earlier = viewModel.userSignResult.value
            viewModel.userSignResult.removeObservers(this)
            viewModel.userSignResult.observe(this) {
                if (it === earlier) return@observe
                if (it.succ && "1" == it.data) {
                    VipManager.setVip(false)
                    UserConfig.getInstance().put("is_vip", true)
                    UserConfig.getInstance().put("is_not_new_people", true)
                    RealMainActivity.openMain()
                    finish()
                }
            }
            val userInfo = UserConfig.getInstance().getObject("user_info", UserInfoModel::class.java)
            viewModel.queryUserSign(QueryUserSignReq("051", userInfo.userId))
        }
    }



    /**
     * 检查支付宝是否已安装
     */
    private fun isAlipayInstalled(): Boolean {
        val uri = "com.eg.android.AlipayGphone"
        // getPackageInfo throws NameNotFoundException when the package is absent, and that
        // exception maps to false.
        return try {
            packageManager.getPackageInfo(uri, PackageManager.GET_ACTIVITIES)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    /**
     * 监听支付订单信息，触发支付流程
     */
    private fun observePayOrder() {
        // Each new order value starts one payment. Channel "alipay" is routed by payMode, and any
        // other channel goes to WeChat with payParam whatever payMode is.
        viewModel.payOrderInfo.observe(this) {
            if ("alipay" == viewModel.payChannel) {
                // 支付宝支付
                if (payMode == 0) {
                    // WebView 模式：通过 deep link 唤起支付宝客户端
                    if (isAlipayInstalled()) {
                        // Set before leaving for Alipay, so onResume can check sign status if no
                        // callback intent comes back.
                        payPending = true  // ← deep link 模式：标记等待回调
                        val uri = Uri.parse(it.payStr)
                        val intent = Intent(Intent.ACTION_VIEW, uri)
                        startActivity(intent)  // 唤起支付宝客户端，结果在 onNewIntent 中处理
                    } else {
                        ToastUtil.show("请先安装支付宝")
                    }
                } else if (payMode > 0) {
                    // SDK 模式：通过支付宝 SDK 支付
                    PayHelper.payWithAlipay(this@PayWebViewActivity, it.payStr) { result ->
                        handleAlipayResult(result)
                    }
                }
            } else {
                // 微信支付
                PayHelper.payWithWechat(this@PayWebViewActivity, it.payParam)
            }
        }
    }

    // ==================== WebView 与监听 ====================

    private val webViewListener = object : WebViewListener {
        override fun onPageFinished(webView: RobustWebView, url: String) {
            dismissDialogAsync() // 页面加载完成，隐藏加载对话框
        }
        override fun onProgressChanged(webView: RobustWebView, newProgress: Int) {}
        override fun onReceivedTitle(webView: RobustWebView, title: String) {}
    }



    private fun setupWebBridge() {
        webView.setJsCallBack(object : RobustWebView.JsCallBack {
            // payMode is stored before the order is requested, because observePayOrder reads it
            // when the order arrives.
            override fun goBuyVip(goodsId: Int, payChannel: String, payMode: Int) {
                this@PayWebViewActivity.payMode = payMode
                viewModel.queryPayOrderInfo(goodsId, payChannel)
                // Clicks are tracked for the new-user page only while is_not_new_people is unset;
                // a successful sign sets it.
                if (!UserConfig.getInstance().getBoolean("is_not_new_people")) {
                    Analytics.trackPageClick("新人订阅页", "订阅按钮")
                }
            }

            override fun onClose() {
                if (!UserConfig.getInstance().getBoolean("is_not_new_people")) {
                    Analytics.trackPageClick("新人订阅页", "×")
                }
                handleClose(destination)
            }
            })

        // 监听微信支付结果
        EventBusProvider.getEventBus(AppEventBus::class.java).observe(
            this@PayWebViewActivity,
            PayResultEvent::class.java.name,
            Lifecycle.State.STARTED,
            Dispatchers.Main.immediate,
            false
        ) { event: PayResultEvent ->
            when (event.errCode) {
                // Events are delivered on the main thread while this activity is at least STARTED;
                // errCode 0 takes the same success path as Alipay.
                0 -> {
                    // 支付成功
                    handlePaySuccess()
                }
                else -> {
                    val msg = when (event.errCode) {
                        -2 -> "用户取消支付"
                        -1 -> "签名错误、未注册APPID、项目设置APPID不正确、注册的APPID与设置的不匹配、其他异常原因等"
                        else -> "未知错误"
                    }
                    // -2 is not reported, while -1 and any other code are tracked, logged with the
                    // sandbox flag and sent to the server; no toast is shown for WeChat failures.
                    if (event.errCode != -2) {
                        Analytics.trackOrder("微信订阅失败", "微信Code:${event.errCode}", msg)
                        AppLogger.log("是否沙箱环境:${AppConfig.config().isSandbox}--微信Code:${event.errCode},$msg")
                        viewModel.sendOrderFailedInfo("微信订阅失败!--微信Code:${event.errCode},$msg")
                    }
                }
            }
        }
    }

    private fun handleClose(destination: String) {
        // SPLASH and MAIN_ACTIVITY both open the main screen before finishing,
        // AI_PAINTING_ACTIVITY only finishes, and any other value leaves the page open.
        when (destination) {
            "MAIN_ACTIVITY" -> {
                RealMainActivity.openMain()
                finish()
            }
            "AI_PAINTING_ACTIVITY" -> {
                finish()
            }
            "SPLASH" -> {
                RealMainActivity.openMain()
                finish()
            }
        }
    }

    /**
     * 支付宝支付结果回调（SDK 模式）
     */
    private fun handleAlipayResult(result: Map<String, String>) {
        AppLogger.log(GsonUtils.toJson(result))
        // resultStatus 9000 counts as success and 6001 is dropped silently; for every other status
        // the memo is tracked and sent to the server.
        val resultStatus = result["resultStatus"]
        val resultInfo = result["memo"]
        if (resultStatus == "9000") {
            // 支付成功
            handlePaySuccess()
        } else {
            if ("6001" != resultStatus) {
                Analytics.trackOrder("支付宝订阅失败", "支付宝Code:$resultStatus", resultInfo.toString())
                AppLogger.log("是否沙箱环境:${AppConfig.config().isSandbox}--支付宝Code:$resultStatus,$resultInfo")
                viewModel.sendOrderFailedInfo("支付宝订阅失败!--支付宝Code:$resultStatus,$resultInfo")
                val json = result["result"]
                if (!json.isNullOrEmpty()) {
                    // The result field is parsed only when non-empty, so a missing field means no
                    // toast.
                    val info = GsonUtils.fromJson(json, AlipayResultInfo::class.java)
                    ToastUtil.show(info.sub_msg)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The page view is tracked on every resume while the user is still new, so coming back
        // from a payment app counts again.
        if (!UserConfig.getInstance().getBoolean("is_not_new_people")) {
            Analytics.trackPageShow("新人订阅页")
        }
        if (payPending) {
            refreshSignStatus()
        }
    }

    override fun onPause() {
        super.onPause()
        // Hides the loading dialog on any pause, including when a payment app comes to the front.
        dismissDialogAsync()
    }

    /**
     * Back is consumed and ignored without calling super, so the page closes only through onClose
     * or a finished payment.
     */
    override fun onBackPressed() {
    }
}
