/*
 * Runs the payment screens under Robolectric against a local StubServer, with PayTask answering
 * from a result queued by setNextResult. Each test creates a user through the Retrofit API, stores
 * it as user_info, then drives the page through its JavaScript bridge as the web page would. The
 * tests cover a failed in-SDK Alipay payment, a payment through the Alipay app after returns
 * without paying, and the order list.
 */
package account

import android.content.Intent
import android.content.pm.PackageInfo
import android.net.Uri
import android.os.Looper
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import api.ApiService
import app.network.ServiceBuilder
import com.alipay.sdk.app.PayTask
import com.belvovia.app_real.R
import com.belvovia.app_real.activity.PayWebViewActivity
import com.belvovia.app_real.activity.RealMainActivity
import com.belvovia.app_real.order.activity.RealBoughtOrderActivity
import com.belvovia.common.CommonApplication
import com.belvovia.common.webView.RobustWebView
import kotlinx.coroutines.runBlocking
import network.RetrofitClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import start.idleUntil
import stubserver.BackendStub
import stubserver.StubServer
import util.JsonBodies
import utils.ResultStore
import viewmodel.PayWebViewViewModel
import vip.VipManager

@RunWith(RobolectricTestRunner::class)
@Config(application = CommonApplication::class)
class PayFlowTest {
    private lateinit var server: StubServer

    @Before
    fun start() {
        // Cleared so every test builds its services fresh against this test's server.
        ServiceBuilder.serviceCache.clear()
        server = StubServer().start()
    }

    @After
    fun stop() = server.stop()

    @Test
    fun failedAlipayPaymentIsReportedToastedAndLeavesTheUserUnpaid() {
        val user = runBlocking {
            RetrofitClient.create(ApiService::class.java).createUser(JsonBodies.create("""{"device":"dev-pay"}""")).data
        }
        ResultStore.get().put("user_info", user)
        // Status 4000 with a memo, and a result JSON whose sub_msg is the text the toast is
        // expected to show.
        PayTask.setNextResult(mapOf("resultStatus" to "4000", "memo" to "订单支付失败", "result" to """{"sub_msg":"余额不足"}"""))
        val url = server.url() + "/pages/pay.html?plan=A"
        val intent = Intent(RuntimeEnvironment.getApplication(), PayWebViewActivity::class.java).putExtra("extra_url", url)
        val activity = Robolectric.buildActivity(PayWebViewActivity::class.java, intent).setup().get()
        val webView = activity.findViewById<ViewGroup>(R.id.container).getChildAt(0) as RobustWebView
        assertEquals(url, shadowOf(webView).lastLoadedUrl)

        (shadowOf(webView).getJavascriptInterface("android") as RobustWebView.JsBridge).goBuyVip(1, "alipay", 1)
        // Payment runs off the main thread, so this alternates draining the main looper with 20 ms
        // sleeps for up to about 4 s. Once a report arrives, the loop keeps idling without
        // sleeping, which lets the toast be posted.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (BackendStub.failureReports.isEmpty()) Thread.sleep(20)
        }
        // Exactly one report, built from the status code and the memo; a second report would make
        // the list longer.
        assertEquals(listOf("支付宝订阅失败!--支付宝Code:4000,订单支付失败"), BackendStub.failureReports)
        assertEquals("余额不足", ShadowToast.getLatestToast().view!!.findViewById<TextView>(R.id.tvMes).text)
        assertFalse(VipManager.isVip())
    }

    @Test
    fun alipayAppCallbackAfterReturnsWithoutPayingSetsVipAndOpensMainOnce() {
        val app = RuntimeEnvironment.getApplication()
        val user = runBlocking {
            RetrofitClient.create(ApiService::class.java).createUser(JsonBodies.create("""{"device":"dev-alipay-app"}""")).data
        }
        ResultStore.get().put("user_info", user)
        // Registering the Alipay app's package makes it look installed, so the payment leaves as
        // the ACTION_VIEW start awaited below.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.eg.android.AlipayGphone" })
        val intent = Intent(app, PayWebViewActivity::class.java).putExtra("extra_url", server.url() + "/pages/pay.html?plan=A")
        val controller = Robolectric.buildActivity(PayWebViewActivity::class.java, intent).setup()
        val activity = controller.get()
        val signs = ViewModelProvider(activity)[PayWebViewViewModel::class.java].userSignResult
        val webView = activity.findViewById<ViewGroup>(R.id.container).getChildAt(0) as RobustWebView
        (shadowOf(webView).getJavascriptInterface("android") as RobustWebView.JsBridge).goBuyVip(1, "alipay", 0)
        idleUntil { shadowOf(app).peekNextStartedActivity()?.action == Intent.ACTION_VIEW }
        // The user comes back from the Alipay app twice without paying: each return asks the backend.
        repeat(2) {
            val earlier = signs.value
            controller.pause().resume()
            // Compared by identity: each backend answer is a new object, so even two equal
            // unsigned answers count as two queries.
            idleUntil { signs.value !== earlier }
        }
        // Only from here does the backend hold the user as signed, so only the check after the
        // deep link can find the user paid.
        BackendStub.sign(user.userId)
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("alipays://pay?code=10000")))
        idleUntil { ResultStore.get().getBoolean("is_vip") }
        // generateSequence stops at the first null, so this drains every start recorded so far.
        // RealMainActivity must be among them exactly once, however many paths report the payment.
        val started = generateSequence { shadowOf(app).nextStartedActivity }.map { it.component?.className }.toList()
        assertEquals(1, started.count { it == RealMainActivity::class.java.name })
    }

    @Test
    fun orderListShowsTheOrdersTheBackendHolds() {
        val api = RetrofitClient.create(ApiService::class.java)
        val user = runBlocking {
            api.createUser(JsonBodies.create("""{"device":"dev-orders"}""")).data.also {
                // An order for sku 3 over wechat, created through the API before signing, is what
                // the list should show.
                api.queryPayOrderInfo(JsonBodies.create("""{"userId":"${it.userId}","sku":3,"payChannel":"wechat"}"""))
            }
        }
        BackendStub.sign(user.userId)
        ResultStore.get().put("user_info", user)

        val activity = Robolectric.buildActivity(RealBoughtOrderActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (list.adapter!!.itemCount == 0) Thread.sleep(20)
        }
        assertEquals(1, list.adapter!!.itemCount)
        // RecyclerView makes no child views until it is measured and laid out, so it is given a
        // phone-sized frame first.
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        assertEquals("VIP 3", list.getChildAt(0).findViewById<TextView>(R.id.tvGoodsName).text)
    }
}
