package account

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import com.belvovia.app_real.R
import com.belvovia.common.CommonApplication
import com.belvovia.common.model.PayResultEvent
import com.tencent.mm.opensdk.modelpay.PayResp
import com.zaldelix.fast.recognition.wxapi.WXPayEntryActivity
import eventbus.EventBus
import eventbus.EventBusProvider
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(WxSdkRunner::class)
@Config(application = CommonApplication::class)
class WxPayEntryTest {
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
