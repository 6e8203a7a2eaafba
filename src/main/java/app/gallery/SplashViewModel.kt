/*
 * Sends three startup requests through the base class's request helper. Each one serializes a
 * request model to JSON with GsonUtils, wraps it with JsonBodies, calls ApiService from
 * RetrofitClient and delivers the BaseResponse to its own LiveData, with no dialog shown.
 * getConfigInfo and getGroupConfigInfo hit the same getConfig endpoint and differ only in their
 * target LiveData, so callers tell the results apart by which field they observe.
 */
package app.gallery

import androidx.lifecycle.MutableLiveData
import api.ApiService
import app.base.BaseViewModel
import com.blankj.utilcode.util.GsonUtils
import com.belvovia.common.api.base.BaseResponse
import com.belvovia.common.model.ConfigModel
import com.belvovia.common.model.ConfigModelReq
import com.belvovia.common.model.CreateUserReq
import com.belvovia.common.model.UserInfoModel
import util.JsonBodies
import network.RetrofitClient

class SplashViewModel : BaseViewModel() {

    val userInfoLiveData = MutableLiveData<BaseResponse<UserInfoModel>>()


    val configLiveData = MutableLiveData<BaseResponse<ConfigModel>>()

    /**
     * Filled by the same getConfig call as configLiveData. Keeping it separate stops a group
     * request from overwriting the plain config result.
     */
    val groupConfigLiveData = MutableLiveData<BaseResponse<ConfigModel>>()

    /**
     * 获取配置信息
     */
    fun getConfigInfo(configModelReq: ConfigModelReq) {
        request(
            block = {
                val body = JsonBodies.create(GsonUtils.toJson(configModelReq))
                RetrofitClient.create(ApiService::class.java)
                    .getConfig(body)
            },
            resultLiveData = configLiveData,
            isShowDialog = false
        )
    }

    /**
     * 获取分组配置信息
     */
    fun getGroupConfigInfo(configModelReq: ConfigModelReq) {
        request(
            block = {
                val body = JsonBodies.create(GsonUtils.toJson(configModelReq))
                RetrofitClient.create(ApiService::class.java)
                    .getConfig(body)
            },
            resultLiveData = groupConfigLiveData,
            isShowDialog = false
        )
    }

    /**
     * 查询或者创建用户信息
     */
    fun createUserOrQuery(createUserReq: CreateUserReq) {
        // The request model goes to the createUser endpoint as is, and the returned user info is
        // posted to userInfoLiveData.
        request(
            block = {
                val body = JsonBodies.create(GsonUtils.toJson(createUserReq))
                RetrofitClient.create(ApiService::class.java)
                    .createUser(body)
            },
            resultLiveData = userInfoLiveData,
            isShowDialog = false
        )
    }
}
