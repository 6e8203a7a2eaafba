/*
 * Queries pay-order info by turning a key-value map into a JSON request body and running the
 * service call through the inherited call wrapper, which yields a Result.
 */
package app.fenvomex

import api.ApiService
import com.blankj.utilcode.util.GsonUtils
import com.belvovia.common.api.base.BaseRepository
import com.belvovia.common.api.base.Result
import com.belvovia.common.model.PayOrderInfo
import network.RetrofitClient
import util.JsonBodies

class PayRepository : BaseRepository() {
    /**
     * One service instance is created with the repository and reused by every query.
     */
    val apiService = RetrofitClient.create(ApiService::class.java)

    suspend fun queryPayOrderInfo(maps: Map<String?, Any?>): Result<PayOrderInfo> {
        val json = GsonUtils.toJson(maps)
        val requestBody = JsonBodies.createJsonBody(json)
        return call {
            apiService.queryPayOrderInfo(requestBody)
        }
    }
}
