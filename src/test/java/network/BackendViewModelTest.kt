/*
 * Drives view models against a StubServer started fresh for each test, after
 * ServiceBuilder.serviceCache is emptied and with ResultStore initialised over the test
 * application. await idles the main looper until a LiveData holds a value, up to 250 rounds of 20
 * ms, and throws otherwise. The first test walks user creation, a config lookup, a pay order and
 * the order list. The second points the app at an address where nothing listens and expects the
 * error LiveData.
 */
package network

import android.app.Application
import android.os.Looper
import androidx.lifecycle.LiveData
import app.fenvomex.PayRepository
import app.fenvomex.RealMainViewModel
import app.gallery.SplashViewModel
import utils.ResultStore
import app.network.ServiceBuilder
import app.order.BoughtRecordViewModel
import com.belvovia.common.model.ConfigModelReq
import com.belvovia.common.model.CreateUserReq
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubserver.BackendStub
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BackendViewModelTest {
    private lateinit var server: StubServer

    @Before
    fun start() {
        ServiceBuilder.serviceCache.clear()
        server = StubServer().start()
        ResultStore.instance().init(RuntimeEnvironment.getApplication())
    }

    @After
    fun stop() = server.stop()

    private fun <T> await(data: LiveData<T>): T {
        repeat(250) {
            shadowOf(Looper.getMainLooper()).idle()
            // Returns as soon as a value is set; a null value keeps polling.
            data.value?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("no value")
    }

    @Test
    fun userConfigAndOrdersComeBackThroughTheViewModels() {
        val splash = SplashViewModel()
        splash.createUserOrQuery(CreateUserReq(token = "051", device = "dev-1", isReal = "1", manufacturer = "m",
            sdkInt = "安卓15", version = "V1.0.4", channel = "自然量", oaId = "", androidId = "a", adout = "A"))
        val user = await(splash.userInfoLiveData).data
        assertEquals("0", user.isMember)

        val main = RealMainViewModel()
        main.getConfigInfo(ConfigModelReq("051", "refund_url"))
        // The refund URL is expected to carry the stub's own address, so it follows whatever port
        // the server took.
        assertEquals(server.url() + "/pages/refund.html", await(main.configLiveData).data.profileValue)

        // runBlocking waits for the order request, so the order exists on the server before the
        // list is loaded.
        runBlocking { PayRepository().queryPayOrderInfo(mapOf("userId" to user.userId, "sku" to 1, "payChannel" to "alipay", "orderEntrance" to "mine")) }
        BackendStub.sign(user.userId)
        // The user is stored under "user_info" before BoughtRecordViewModel is built and
        // loadOrders runs.
        ResultStore.instance().put("user_info", user)
        val orders = BoughtRecordViewModel().apply { loadOrders() }.orders
        // single() fails if the list holds no order or more than one.
        assertEquals("alipay", await(orders).data.single().payChannel)
    }

    @Test
    fun unreachableServerEndsInTheErrorLiveData() {
        // Starting and then stopping a server yields an address with nothing listening.
        val dead = StubServer().start().let { val url = it.url(); it.stop(); url }
        System.setProperty("app.server", dead)
        val main = RealMainViewModel()
        main.getConfigInfo(ConfigModelReq("051", "refund_url"))
        val error = await(main.getErrorLiveData())!!
        // The error must carry this Chinese message with show false; pairing both compares them in
        // one assertion.
        assertEquals("网络连接失败" to false, error.message to error.show)
        assertNull(main.configLiveData.value)
    }
}
