package account

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import api.ApiService
import app.network.ServiceBuilder
import com.belvovia.app_real.R
import com.belvovia.app_real.order.activity.RealBoughtOrderActivity
import com.belvovia.common.CommonApplication
import com.belvovia.common.model.PayResultEvent
import com.tencent.mm.opensdk.modelpay.PayResp
import com.zaldelix.fast.recognition.wxapi.WXPayEntryActivity
import eventbus.EventBus
import eventbus.EventBusProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import network.RetrofitClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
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

@RunWith(WxSdkRunner::class)
@Config(application = CommonApplication::class)
class OrdersAndWxPayTest {
    private lateinit var server: StubServer

    @Before
    fun start() {
        ServiceBuilder.serviceCache.clear()
        server = StubServer().start()
    }

    @After
    fun stop() = server.stop()

    @Test
    fun orderListShowsTheOrdersTheBackendHolds() {
        val api = RetrofitClient.create(ApiService::class.java)
        val user = runBlocking {
            api.createUser(JsonBodies.create("""{"device":"dev-orders"}""")).data.also {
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
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        assertEquals("VIP 3", list.getChildAt(0).findViewById<TextView>(R.id.tvGoodsName).text)
    }

    @Test
    fun wechatPayEntryToastsWithoutWechatAndPostsThePayResult() {
        val intent = Intent(RuntimeEnvironment.getApplication(), WXPayEntryActivity::class.java).putExtra("params", "{}")
        val activity = Robolectric.buildActivity(WXPayEntryActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("抱歉，您未安装微信", ShadowToast.getLatestToast().view!!.findViewById<TextView>(R.id.tvMes).text)
        assertTrue(activity.isFinishing)

        var result: PayResultEvent? = null
        val owner = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        EventBusProvider.get(EventBus::class.java).observe<PayResultEvent>(owner,
            PayResultEvent::class.java.name, Lifecycle.State.STARTED, Dispatchers.Main.immediate, false) { result = it }
        activity.onResp(PayResp().apply { errCode = -1 })
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(PayResultEvent(-1), result)
    }
}
