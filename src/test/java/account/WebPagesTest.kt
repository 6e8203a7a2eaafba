/*
 * Opens the app's web pages under Robolectric, with their URLs served by a local StubServer. The
 * tests check back navigation and the refresh event of the common web page, that each
 * PrivacyActivity type loads its page under its title, and the contents of the about screen.
 */
package account

import android.content.Intent
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.ImageView
import android.widget.TextView
import android.view.ViewGroup
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import com.belvovia.app_real.R
import com.belvovia.app_real.activity.RealCommonWebActivity
import com.belvovia.app_real.model.event.RefreshUserInfoEvent
import com.belvovia.common.activity.AboutActivity
import com.belvovia.common.activity.PrivacyActivity
import com.belvovia.common.CommonApplication
import com.belvovia.common.model.UserInfoModel
import com.belvovia.common.ui.base.TopTitleBar
import eventbus.EventBus
import eventbus.EventBusProvider
import kotlinx.coroutines.Dispatchers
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
import stubserver.StubServer
import utils.ResultStore

@RunWith(RobolectricTestRunner::class)
@Config(application = CommonApplication::class)
class WebPagesTest {
    private lateinit var server: StubServer

    @Before
    fun start() {
        server = StubServer().start()
    }

    @After
    fun stop() = server.stop()

    @Test
    fun commonWebPageWalksBackThroughItsHistoryAndAsksForAUserRefreshOnClose() {
        ResultStore.get().put("user_info", UserInfoModel(userId = "100000"))
        val url = server.url() + "/pages/refund.html"
        val intent = Intent(RuntimeEnvironment.getApplication(), RealCommonWebActivity::class.java)
            .putExtra("extra_title", "退款服务").putExtra("extra_url", url)
        val controller = Robolectric.buildActivity(RealCommonWebActivity::class.java, intent).setup()
        val activity = controller.get()
        val webView = activity.findViewById<ViewGroup>(R.id.webContainer).getChildAt(0) as WebView
        assertEquals(url, shadowOf(webView).lastLoadedUrl)
        // Two history entries are pushed, the page and an anchor within it, so exactly one back
        // step is possible.
        shadowOf(webView).pushEntryToHistory(url)
        shadowOf(webView).pushEntryToHistory("$url#rules")

        // The first back press walks the history back instead of closing; the second, with no
        // history left, finishes the page.
        activity.onBackPressed()
        assertFalse(webView.canGoBack())
        assertFalse(activity.isFinishing)
        activity.onBackPressed()
        assertTrue(activity.isFinishing)

        controller.destroy()
        var refresh: RefreshUserInfoEvent? = null
        // A bare started activity serves as the lifecycle owner, because the observer only
        // delivers at STARTED or above.
        val owner = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // Registered only after the page is destroyed, so the check covers an event posted while
        // the page finished or was destroyed.
        EventBusProvider.get(EventBus::class.java).observe<RefreshUserInfoEvent>(owner,
            RefreshUserInfoEvent::class.java.name, Lifecycle.State.STARTED, Dispatchers.Main.immediate, true) { refresh = it }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(RefreshUserInfoEvent(true), refresh)
    }

    @Test
    fun privacyPageTypesLoadTheirPages() {
        val pages = listOf("agreement" to "用户协议", "privacy" to "隐私政策", "service" to "联系客服")
        // The list index is the type extra: 0 is the agreement, 1 privacy, 2 the service page,
        // each with its own title.
        pages.forEachIndexed { type, (page, title) ->
            val intent = Intent(RuntimeEnvironment.getApplication(), PrivacyActivity::class.java).putExtra("type", type)
            val activity = Robolectric.buildActivity(PrivacyActivity::class.java, intent).setup().get()
            // Each page is expected under the stub server's /pages/ path, named after its type.
            assertEquals(server.url() + "/pages/$page.html", shadowOf(activity.findViewById<WebView>(R.id.layout_container)).lastLoadedUrl)
            assertEquals(title, activity.findViewById<TopTitleBar>(R.id.topTitleBar).tvTitle.text)
        }
    }

    @Test
    fun aboutShowsVersionIconAndTheLinkFromItsJ() {
        val about = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        assertEquals("V1.0.4", about.findViewById<TextView>(R.id.tv_app_version).text)
        // The logo's drawable must come from the same resource id as the application icon.
        assertEquals(shadowOf(about.findViewById<ImageView>(R.id.iv_mine_logo).drawable).createdFromResId, about.applicationInfo.icon)
        val text = about.findViewById<TextView>(R.id.tv_about).text as Spanned
        // single() fails on zero or several spans, so the text must hold exactly one link, and
        // that link starts at the first j.
        val link = text.getSpans(0, text.length, ClickableSpan::class.java).single()
        assertEquals(text.indexOf("j"), text.getSpanStart(link))
    }
}
