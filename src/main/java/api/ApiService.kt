/*
 * Declares the backend calls for Retrofit as suspend functions, so each one runs inside a
 * coroutine and returns the parsed BaseResponse. The paths have no leading slash, so Retrofit
 * resolves them against the base URL's path.
 */
package api

import com.belvovia.common.api.base.BaseResponse
import com.belvovia.common.model.BoughtOrderModel
import com.belvovia.common.model.ConfigModel
import com.belvovia.common.model.PayOrderInfo
import com.belvovia.common.model.UserInfoModel
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The app's backend. Every call posts one JSON body.
 */
interface ApiService {
    /**
     * The caller builds each RequestBody. For a suspend function, Retrofit throws HttpException on
     * a non-2xx status and IOException when the request itself fails.
     */
    @POST("api/config")
    suspend fun getConfig(@Body body: RequestBody): BaseResponse<ConfigModel>

    @POST("api/user/create")
    suspend fun createUser(@Body body: RequestBody): BaseResponse<UserInfoModel>

    @POST("api/user/cancelRight")
    suspend fun cancelRight(@Body body: RequestBody): BaseResponse<Boolean>

    @POST("api/pay/order")
    suspend fun queryPayOrderInfo(@Body body: RequestBody): BaseResponse<PayOrderInfo>

    @POST("api/pay/userSign")
    suspend fun queryUserSign(@Body body: RequestBody): BaseResponse<String>

    @POST("api/pay/orderFailed")
    suspend fun sendOrderFailedInfo(@Body body: RequestBody): BaseResponse<Any>

    @POST("api/order/list")
    suspend fun fetchOrders(@Body body: RequestBody): BaseResponse<List<BoughtOrderModel>>
}
