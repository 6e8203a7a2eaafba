/*
 * Runs the WeChat pay entry under WxSdkRunner so the WeChat SDK classes load. The first test opens
 * the entry without WeChat installed, then hands it a response directly. The second follows a real
 * goBuyVip to the entry while the pay page is stopped, and shows that the page acts on the result
 * only once it is started again.
 */
package account

import android.content.Intent
import android.os.Looper
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import api.ApiService
import com.belvovia.app_real.R
import com.belvovia.app_real.activity.PayWebViewActivity
import com.belvovia.common.CommonApplication
import com.belvovia.common.model.PayResultEvent
import com.belvovia.common.webView.RobustWebView
import com.tencent.mm.opensdk.modelpay.PayResp
import com.zaldelix.fast.recognition.wxapi.WXPayEntryActivity
import eventbus.EventBus
import eventbus.EventBusProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import network.RetrofitClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import stubserver.BackendStub
import stubserver.StubServer
import util.JsonBodies
import utils.ResultStore
import vip.VipManager

@RunWith(WxSdkRunner::class)
@Config(application = CommonApplication::class)
class WxPayEntryTest {
    @Test
    fun wechatPayEntryToastsWithoutWechatAndPostsThePayResult() {
        // The params extra is an empty JSON object; with no WeChat installed, the entry toasts and
        // finishes at once.
        val intent = Intent(RuntimeEnvironment.getApplication(), WXPayEntryActivity::class.java).putExtra("params", "{}")
        val activity = Robolectric.buildActivity(WXPayEntryActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("抱歉，您未安装微信", ShadowToast.getLatestToast().view!!.findViewById<TextView>(R.id.tvMes).text)
        assertTrue(activity.isFinishing)

        var result: PayResultEvent? = null
        val owner = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // Registered before onResp posts, so the event arrives live.
        EventBusProvider.get(EventBus::class.java).observe<PayResultEvent>(owner,
            PayResultEvent::class.java.name, Lifecycle.State.STARTED, Dispatchers.Main.immediate, false) { result = it }
        // errCode -1 is passed through unchanged as PayResultEvent(-1).
        activity.onResp(PayResp().apply { errCode = -1 })
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(PayResultEvent(-1), result)
    }

    @Test
    fun wechatResultPostedWhileThePayPageIsCoveredReachesItWhenItStartsAgain() {
        val server = StubServer().start()
        // This test starts its own server, and finally stops it even when an assertion fails.
        try {
            val user = runBlocking {
                RetrofitClient.create(ApiService::class.java).createUser(JsonBodies.create("""{"device":"dev-wx"}""")).data
            }
            ResultStore.get().put("user_info", user)
            val app = RuntimeEnvironment.getApplication()
            val intent = Intent(app, PayWebViewActivity::class.java).putExtra("extra_url", server.url() + "/pages/pay.html?plan=A")
            val controller = Robolectric.buildActivity(PayWebViewActivity::class.java, intent).setup()
            val webView = controller.get().findViewById<ViewGroup>(R.id.container).getChildAt(0) as RobustWebView
            (shadowOf(webView).getJavascriptInterface("android") as RobustWebView.JsBridge).goBuyVip(1, "wechat", 0)
            var entry: Intent? = null
            // Polls up to 200 times, about 4 s, until the pay page starts the entry activity; that
            // recorded intent is reused to build the entry below, so it carries what the page
            // sent.
            repeat(200) { if (entry == null) { shadowOf(Looper.getMainLooper()).idle(); entry = shadowOf(app).nextStartedActivity; Thread.sleep(20) } }
            // Stopping the pay page matches WeChat covering it while the user pays.
            controller.pause().stop()
            BackendStub.sign(user.userId)
            Robolectric.buildActivity(WXPayEntryActivity::class.java, entry).setup().get().onResp(PayResp().apply { errCode = 0 })
            shadowOf(Looper.getMainLooper()).idle()
            // While stopped, the page has not yet acted on the posted result.
            assertFalse(controller.get().isFinishing)

            // Only back at STARTED does the page receive the held result, query the backend and
            // close as paid.
            controller.start().resume()
            repeat(200) { if (!controller.get().isFinishing) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) } }
            assertTrue(controller.get().isFinishing)
            assertTrue(VipManager.isVip())
        } finally {
            server.stop()
        }
    }
}
