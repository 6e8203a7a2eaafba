/*
 * Backs a payment web view by loading a pay order and sending sign and failure requests. The order
 * query is built from the stored user info and tracking entrance, and its result goes into
 * payOrderInfo or an error toast. User-sign queries and order-failure reports are sent as JSON
 * bodies through the base request helper, each into its own LiveData.
 */
package viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import api.ApiService
import app.fenvomex.PayRepository
import app.base.BaseViewModel
import com.blankj.utilcode.util.GsonUtils
import com.belvovia.common.api.base.BaseResponse
import com.belvovia.common.api.base.Result
import com.belvovia.common.model.PayOrderInfo
import com.belvovia.common.model.QueryUserSignReq
import com.belvovia.common.model.UserInfoModel
import kotlinx.coroutines.launch
import network.RetrofitClient
import tracker.TrackerKey
import util.JsonBodies
import utils.ResultStore
import util.ToastUtil

class PayWebViewViewModel : BaseViewModel() {
    var payOrderInfo: MutableLiveData<PayOrderInfo> = MutableLiveData()
    var payChannel: String = ""
    val sendResult: MutableLiveData<BaseResponse<*>> = MutableLiveData()
    val userSignResult: MutableLiveData<BaseResponse<String>> = MutableLiveData()
    var repository: PayRepository = PayRepository()

    fun queryPayOrderInfo(orderId: Int, payChannel: String) {
        val userInfo = ResultStore.get().get("user_info", UserInfoModel::class.java)
        val params: MutableMap<String?, Any?> = HashMap()
        params.put("userId", userInfo.userId)
        params.put("sku", orderId)
        params.put("payChannel", payChannel)
        // Falls back to TrackerKey.NULL's entrance when no entrance has been stored.
        val orderEntrance = ResultStore.get().getString("tracker_order_entrance", TrackerKey.NULL.orderEntrance)
        params.put("orderEntrance", orderEntrance)
        // Set before the coroutine starts, so it holds the requested channel even if the query
        // later fails.
        this.payChannel = payChannel
        viewModelScope.launch {
            val result = repository.queryPayOrderInfo(params)
            if (result is Result.Success) {
                // viewModelScope runs on the main dispatcher, so setValue is allowed here without
                // postValue.
                payOrderInfo.setValue((result as Result.Success<PayOrderInfo?>).data!!)
            } else if (result is Result.Error) {
                val error = result as Result.Error
                // Any result that is neither Success nor Error is dropped without feedback.
                ToastUtil.show(error.exception.message)
            }
        }
    }

    fun queryUserSign(queryUserSignReq: QueryUserSignReq) {
        request(
            {
                // The whole request object is serialized by Gson as the body.
                val body = JsonBodies.toRequestBody(GsonUtils.toJson(queryUserSignReq))
                RetrofitClient.create(ApiService::class.java).queryUserSign(body)
            },
            userSignResult, false
        )
    }

    fun sendOrderFailedInfo(content: String) {
        request(
            {
                // Wraps the text under one key, so "timeout" is sent as {"content":"timeout"}.
                val map = mapOf("content" to content)
                val body = JsonBodies.toRequestBody(GsonUtils.toJson(map))
                RetrofitClient.create(ApiService::class.java).sendOrderFailedInfo(
                    body
                )
            },
            sendResult, false
        )
    }
}
