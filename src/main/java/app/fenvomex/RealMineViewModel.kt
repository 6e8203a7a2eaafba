/*
 * Cancels a user's right through the backend: the request object is serialized to JSON and sent to
 * the cancelRight endpoint inside launchRequest. The Boolean response is tied to
 * cancelRightLiveData for observers.
 */
package app.fenvomex

import androidx.lifecycle.MutableLiveData
import api.ApiService
import app.base.BaseViewModel
import com.blankj.utilcode.util.GsonUtils
import com.jxzy.task.api.models.BindUserWechatReq
import com.belvovia.common.api.base.BaseResponse
import network.RetrofitClient
import util.JsonBodies

class RealMineViewModel : BaseViewModel() {
    // 取消权益结果
    val cancelRightLiveData = MutableLiveData<BaseResponse<Boolean>>()

    /**
     * The request is typed as BindUserWechatReq and serialized as it stands. No error toast is
     * shown if the call fails.
     */
    fun cancelRight(cancelRightReq: BindUserWechatReq) {
        launchRequest(
            request = {
                val json = GsonUtils.toJson(cancelRightReq)
                val requestBody = JsonBodies.createJsonBody(json)

                val apiService = RetrofitClient.create(ApiService::class.java)
                apiService.cancelRight(requestBody)
            },
            loadingLiveData = cancelRightLiveData,
            showErrorToast = false
        )
    }

}
