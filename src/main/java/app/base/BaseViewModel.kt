/*
 * A ViewModel base that runs suspend work in viewModelScope. It sends each success value to a
 * caller-supplied LiveData and each failure to a shared error LiveData. It also toggles a loading
 * flag around the work. The other request helpers only rename parameters or fix defaults before
 * calling launch.
 */
package app.base

import android.annotation.SuppressLint

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.belvovia.common.api.error.ErrorResult
import com.belvovia.common.api.error.ErrorUtil

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import w7.AppLogger

/**
 * A subclass shares one error stream across all its requests, so observers see only the latest
 * error.
 */
open class BaseViewModel : ViewModel() {
    private var loadingLiveData: MutableLiveData<Boolean?> = MutableLiveData()
    private var errorLiveData: MutableLiveData<ErrorResult?> = MutableLiveData()

    fun getErrorLiveData(): MutableLiveData<ErrorResult?> {
        return errorLiveData
    }


    fun showLoading() {
        loadingLiveData.setValue(true)
    }

    fun hideLoading() {
        loadingLiveData.setValue(false)
    }

    /**
     * Every call sets loading to false when the block ends, whether it succeeds or fails, even if
     * loading was never shown. Because isLoading uses setValue, the call must come from the main
     * thread. Any Throwable, including cancellation, is logged and mapped through ErrorUtil. It is
     * then published with show set to showError, and the target LiveData keeps its old value.
     */
    @SuppressLint("NullSafeMutableLiveData")
    fun <T> launch(
        block: suspend CoroutineScope.() -> T,
        liveData: MutableLiveData<T>,
        isLoading: Boolean = false,
        showError: Boolean = true
    ) {
        if (isLoading) {
            showLoading()
        }
        viewModelScope.launch {
            try {
                val data = block()
                liveData.value = data
            } catch (e: Throwable) {
                AppLogger.logError("请求异常>>" + e.message)
                val error = ErrorUtil.getError(e)
                error.show = showError
                postError(error)
            } finally {
                hideLoading()
            }
        }
    }

    /**
     * launch under the name and parameter names some view models use.
     */
    fun <T> launchRequest(
        request: suspend CoroutineScope.() -> T,
        loadingLiveData: MutableLiveData<T>,
        showErrorToast: Boolean = true
    ) = launch(request, loadingLiveData, showError = showErrorToast)

    /**
     * launch under the name and parameter names other view models use.
     */
    fun <T> request(
        block: suspend CoroutineScope.() -> T,
        resultLiveData: MutableLiveData<T>,
        isShowDialog: Boolean = false
    ) = launch(block, resultLiveData, isLoading = isShowDialog)

    /**
     * setValue needs the main thread, which viewModelScope provides.
     */
    private fun postError(error: ErrorResult) {
        errorLiveData.value = error
    }
}
