/*
 * Wraps four image operations of the shared BaiDuAi instance (document repair, formula, QR code
 * and currency recognition) and turns each listener callback into a post on one of two LiveData
 * fields. Only docRepair is launched in viewModelScope and switched to Dispatchers.IO. The other
 * three call the SDK straight from whatever thread invokes them. Every callback uses postValue, so
 * results reach main-thread observers whichever thread the SDK reports on.
 */
package app.gallery

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import com.zaldemex.xianyan.imagedeal.DealImageListener
import com.zaldemex.xianyan.imagedeal.baidu.BaiDuAi
import com.zaldemex.xianyan.imagedeal.baidu.CurrencyListener
import com.zaldemex.xianyan.imagedeal.baidu.FormulaListener
import com.zaldemex.xianyan.imagedeal.baidu.QrcodeListener
import com.zaldemex.xianyan.imagedeal.baidu.entity.response.CurrencyRes
import com.zaldemex.xianyan.imagedeal.baidu.entity.response.FormulaRes
import com.zaldemex.xianyan.imagedeal.baidu.entity.response.QrcodeRes
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * All four operations share errorMessageLiveData and resultLiveData. A later call's result
 * replaces an earlier one, and observers cannot tell which operation produced a value.
 */
class PhotoGeneratingViewModel : BaseViewModel() {
    /**
     * Error messages arrive as nullable strings and are posted unchanged, so observers can receive
     * null here.
     */
    var errorMessageLiveData = MutableLiveData<String>()
    var resultLiveData = MutableLiveData<String>()

    /**
     * 文档修复
     */
    fun docRepair(path: String) {
        // The coroutine belongs to viewModelScope, so it is cancelled when the view model is
        // cleared, and withContext keeps the SDK call off the main thread.
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                BaiDuAi.getInstance().docRepair(
                    path,
                    object : DealImageListener {
                        override fun onError(message: String?) {
                            // postValue only schedules delivery, so if several values are posted
                            // before the main thread runs, observers see only the last one.
                            errorMessageLiveData.postValue(message)
                        }

                        override fun onSuccess(image: String) {
                            resultLiveData.postValue(image)
                        }

                        override fun onStart() {
                            super.onStart()
                        }
                    }
                )
            }
        }
    }

    /**
     * 识别拍照公式
     */
    fun recognizeFormula(filePath: String) {
        // Unlike docRepair, this call is not wrapped in a coroutine, so it runs on the thread that
        // calls recognizeFormula.
        BaiDuAi.getInstance().formula(
            filePath,
            object : FormulaListener {
                override fun onError(message: String?) {
                    errorMessageLiveData.postValue(message)
                }

                override fun onSuccess(res: FormulaRes?) {
                    // A null response posts null, and otherwise the posted text is whatever
                    // FormulaRes.toString produces, not a parsed field.
                    resultLiveData.postValue(res?.toString())
                }
            }
        )
    }

    /**
     * 识别二维码
     */
    fun recognizeQrcode(filePath: String) {
        BaiDuAi.getInstance().qrcode(
            filePath,
            object : QrcodeListener {
                override fun onError(message: String?) {
                    errorMessageLiveData.postValue(message)
                }

                override fun onSuccess(res: QrcodeRes?) {
                    // As with formulas, the posted string is QrcodeRes.toString, or null when the
                    // SDK returns no response.
                    resultLiveData.postValue(res?.toString())
                }
            }
        )
    }

    /**
     * 货币识别
     */
    fun recognizeCurrency(filePath: String) {
        BaiDuAi.getInstance().currency(
            filePath,
            object : CurrencyListener {
                override fun onError(message: String?) {
                    errorMessageLiveData.postValue(message)
                }

                override fun onSuccess(res: CurrencyRes?) {
                    // Currency results follow the same rule: toString of the response, or null.
                    resultLiveData.postValue(res?.toString())
                }
            }
        )
    }
}
