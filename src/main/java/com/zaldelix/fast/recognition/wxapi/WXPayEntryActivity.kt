/*
 * Bridges the WeChat Open SDK payment flow: it starts a payment from a JSON "params" extra and
 * relays the SDK's response onto the event bus. onCreate builds the API with the app id from
 * ResultStore and lets it handle the launch intent. It then sends the request if WeChat is
 * installed and params are present, and finishes otherwise. onNewIntent passes later intents to
 * the same handler, which calls onResp. Only responses of type 5 become a PayResultEvent carrying
 * the error code, after which the activity closes.
 */
package com.zaldelix.fast.recognition.wxapi

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.belvovia.common.model.PayResultEvent
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import eventbus.EventBus as EventCore
import eventbus.EventBusProvider as Hub
import org.json.JSONException
import org.json.JSONObject
import utils.ResultStore
import util.ToastUtil

class WXPayEntryActivity : AppCompatActivity(), IWXAPIEventHandler {
    private var wxApi: IWXAPI? = null
    private var pendingParams: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        wxApi = WXAPIFactory.createWXAPI(this, ResultStore.instance().get("wx_app_id"), true)
        wxApi?.handleIntent(intent, this)

        if (wxApi!!.isWXAppInstalled()) {
            val params = intent.getStringExtra("params")
            if (params != null) {
                sendPayRequest(params)
            } else if (pendingParams != null) {
                sendPayRequest(pendingParams!!)
            } else {
                finish()
            }
        } else {
            ToastUtil.show("抱歉，您未安装微信")
            finish()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        wxApi!!.handleIntent(intent, this)
    }

    override fun onReq(req: BaseReq?) {}

    override fun onResp(resp: BaseResp) {
        if (resp.type == 5) {
            val respSignor = PayResultEvent(resp.errCode)
            Hub.bus.get(EventCore::class.java).post(PayResultEvent::class.java.name, respSignor, 0L)
            finish()
        }
    }

    private fun sendPayRequest(params: String) {
        try {
            // optString turns missing keys into empty strings, so only malformed JSON reaches the
            // catch, which closes the activity.
            val json = JSONObject(params)
            val req = PayReq().apply {
                appId = ResultStore.instance().get("wx_app_id")
                partnerId = json.optString("partnerid")
                prepayId = json.optString("prepayid")
                packageValue = json.optString("package")
                nonceStr = json.optString("noncestr")
                timeStamp = json.optString("timestamp")
                sign = json.optString("sign")
            }
            // When sendReq returns false, no response will come back, so the activity closes
            // instead of waiting.
            if (!wxApi!!.sendReq(req)) {
                finish()
            }
        } catch (e: JSONException) {
            finish()
            e.printStackTrace()
        }
    }

    companion object {
        const val payCodeKey = "wxPayCode"
    }
}
