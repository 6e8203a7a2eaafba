/*
 * Loads the signed-in user's bought orders. It reads the cached UserInfoModel, wraps its userId in
 * a JSON body and calls fetchOrders. launchRequest receives that call together with the orders
 * LiveData, which observers watch for the response.
 */
package app.order

import androidx.lifecycle.MutableLiveData
import api.ApiService
import app.base.BaseViewModel
import util.JsonBodies
import utils.ResultStore
import network.RetrofitClient
import com.blankj.utilcode.util.GsonUtils
import com.belvovia.common.api.base.BaseResponse
import com.belvovia.common.model.BoughtOrderModel
import com.belvovia.common.model.UserInfoModel

class BoughtRecordViewModel : BaseViewModel(){
    val orders = MutableLiveData<BaseResponse<List<BoughtOrderModel>>>()

    fun loadOrders() {
        launchRequest({
            // Needs a UserInfoModel to have been stored under the "user_info" key before
            // loadOrders runs.
            val userInfo = ResultStore.instance().get("user_info", UserInfoModel::class.java)
            val map = HashMap<String, Any?>()
            map["userId"] = userInfo.userId
            val json = GsonUtils.toJson(map)
            val body = JsonBodies.toBody(json)
            RetrofitClient.create(ApiService::class.java).fetchOrders(body)
        }, orders, false)
    }
}
