/*
 * Walks one user from the splash screen to the mine tab, buys VIP in the pay page with a
 * successful Alipay result, then cancels the rights from the same button. The button text and
 * VipManager.isVip are checked after each step, so the test ties the stored flag to what the tab
 * shows.
 */
package account

import android.os.Looper
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.network.ServiceBuilder
import com.alipay.sdk.app.PayTask
import com.belvovia.app_real.R
import com.belvovia.app_real.activity.PayWebViewActivity
import com.belvovia.app_real.mine.RealMineFragment
import com.belvovia.common.CommonApplication
import com.belvovia.common.model.UserInfoModel
import com.belvovia.common.webView.RobustWebView
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import stubserver.BackendStub
import start.idleUntil
import start.startFromSplash
import stubserver.StubServer
import utils.ResultStore
import vip.VipManager

@RunWith(RobolectricTestRunner::class)
@Config(application = CommonApplication::class)
class VipFlowTest {
    private lateinit var server: StubServer

    @Before
    fun start() {
        ServiceBuilder.serviceCache.clear()
        server = StubServer().start()
    }

    @After
    fun stop() {
        // The queued PayTask result is held on the class, not the test instance, so it is cleared
        // here to keep it from answering a later test.
        PayTask.setNextResult(null)
        server.stop()
    }

    @Test
    fun paidAnswerMakesTheMineTabVipAndCancellingRightsClearsIt() {
        val controller = startFromSplash()
        val main = controller.get()
        val user = ResultStore.get().get("user_info", UserInfoModel::class.java)
        main.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.realMineFragment
        shadowOf(Looper.getMainLooper()).idle()
        val openVip = main.findViewById<TextView>(R.id.tv_open_vip)
        assertEquals("立即开通", openVip.text)

        openVip.performClick()
        // Main is paused as the pay page opens over it; the later resume is when the tab must show
        // the new state.
        controller.pause()
        // Robolectric only records started activities, so the recorded intent is built into the
        // pay page by hand.
        val pay = Robolectric.buildActivity(PayWebViewActivity::class.java,
            shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity).setup().get()
        // Status 9000 is queued and the user is signed before goBuyVip, so both the payment and
        // the backend check succeed.
        PayTask.setNextResult(mapOf("resultStatus" to "9000", "memo" to "", "result" to ""))
        BackendStub.sign(user.userId)
        val webView = pay.findViewById<ViewGroup>(R.id.container).getChildAt(0)
        (shadowOf(webView as RobustWebView).getJavascriptInterface("android") as RobustWebView.JsBridge).goBuyVip(1, "alipay", 1)
        idleUntil { pay.isFinishing }
        controller.resume()
        assertTrue(VipManager.isVip())
        assertEquals("解除权益", openVip.text)

        openVip.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The confirmation is a DialogFragment in the mine fragment's child manager, tagged
        // CancelRightDialog; tv_agree confirms it.
        val mine = FragmentManager.findFragment<RealMineFragment>(openVip)
        (mine.childFragmentManager.findFragmentByTag("CancelRightDialog") as DialogFragment).dialog!!.findViewById<TextView>(R.id.tv_agree).performClick()
        idleUntil { openVip.text == "立即开通" }
        assertEquals("解除成功", ShadowToast.getLatestToast().view!!.findViewById<TextView>(R.id.tvMes).text)
        assertFalse(VipManager.isVip())
    }
}
