/*
 * Starts payments two ways. Alipay is called directly through its SDK. For WeChat Pay, the order's
 * fields are handed to WXPayEntryActivity. Alipay results come back through a callback posted to
 * the shared main-thread handler. The WeChat path returns nothing to its caller.
 */
package pay

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Looper
import com.alipay.sdk.app.PayTask
import com.belvovia.common.model.WeChatPay
import com.zaldelix.fast.recognition.wxapi.WXPayEntryActivity
import org.json.JSONObject

/**
 * Starts a payment with Alipay or WeChat Pay.
 */
object PayHelper {
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Alipay's payV2 blocks, so it runs on a worker thread; callback gets its result map
     * (resultStatus, memo, result) on the main thread.
     */
    fun payWithAlipay(activity: Activity, orderStr: String, callback: (Map<String, String>) -> Unit) {
        Thread {
            // The second argument asks the SDK to show its own loading view.
            val result = PayTask(activity).payV2(orderStr, true)
            // Posting to the main looper lets callback update views. The activity stays referenced
            // by this thread until then.
            mainHandler.post { callback(result) }
        }.start()
    }

    /**
     * WXPayEntryActivity sends the pay request; it reads the WeChat field names from "params".
     */
    fun payWithWechat(activity: Activity, payParam: WeChatPay) {
        // The keys are WeChat's request field names. nonceStr and timeStamp map to the lower-case
        // keys noncestr and timestamp, and the Kotlin keyword package needs backticks.
        val params = JSONObject()
            .put("partnerid", payParam.partnerid)
            .put("prepayid", payParam.prepayid)
            .put("package", payParam.`package`)
            .put("noncestr", payParam.nonceStr)
            .put("timestamp", payParam.timeStamp)
            .put("sign", payParam.sign)
        val intent = Intent(activity, WXPayEntryActivity::class.java)
        // The JSON travels as a string extra, so the receiving activity parses params itself.
        intent.putExtra("params", params.toString())
        activity.startActivity(intent)
    }
}
