/*
 * Holds two LiveData fields that screens observe for config and user data. Each public method
 * serializes its request object with Gson, builds a JSON body and calls the matching service
 * endpoint inside launchRequest. Each method passes launchRequest its paired LiveData and turns
 * the error toast off.
 */
package app.fenvomex

import androidx.lifecycle.MutableLiveData
import api.ApiService
import app.base.BaseViewModel
import com.blankj.utilcode.util.GsonUtils
import com.belvovia.common.api.base.BaseResponse
import com.belvovia.common.model.ConfigModel
import com.belvovia.common.model.ConfigModelReq
import com.belvovia.common.model.CreateUserReq
import com.belvovia.common.model.UserInfoModel
import network.RetrofitClient
import util.JsonBodies

class RealMainViewModel : BaseViewModel() {
    // 用户信息 LiveData
    val userInfoLiveData = MutableLiveData<BaseResponse<UserInfoModel>>()

    // 配置信息 LiveData
    val configLiveData = MutableLiveData<BaseResponse<ConfigModel>>()

    /**
     * The request is built inside the lambda, so serialization and service creation happen only
     * when launchRequest runs it. The response is tied to configLiveData.
     */
    fun getConfigInfo(configModelReq: ConfigModelReq) {
        launchRequest(
            request = {
                val json = GsonUtils.toJson(configModelReq)
                val requestBody = JsonBodies.createJsonBody(json)

                val apiService = RetrofitClient.create(ApiService::class.java)
                apiService.getConfig(requestBody)
            },
            loadingLiveData = configLiveData,
            showErrorToast = false // 不弹出错误提示
        )
    }

    /**
     * Same flow as getConfigInfo, but it posts to the createUser endpoint and targets
     * userInfoLiveData.
     */
    fun createUserOrQuery(createUserReq: CreateUserReq) {
        launchRequest(
            request = {
                val json = GsonUtils.toJson(createUserReq)
                val requestBody = JsonBodies.createJsonBody(json)

                val apiService = RetrofitClient.create(ApiService::class.java)
                apiService.createUser(requestBody)
            },
            loadingLiveData = userInfoLiveData,
            showErrorToast = false // 不弹出错误提示
        )
    }
}
