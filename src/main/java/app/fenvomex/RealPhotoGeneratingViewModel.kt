package app.fenvomex

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.remote.OcrService
import com.belvovia.app_real.model.RequestIDCardScanModel
import com.belvovia.app_real.model.WordsResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Results go to secondaryText and error messages to primaryText. postValue lets callbacks fire off
 * the main thread, but values posted in quick succession collapse to the last one.
 */
class RealPhotoGeneratingViewModel : BaseViewModel() {
    val primaryText = MutableLiveData<String>()
    val secondaryText = MutableLiveData<String>()

    // The first ID card scan is the front side, every later one the back side
    private var isFrontSide = true

    /**
     * Every entry, including the last, is followed by '\n', so an empty list yields an empty
     * string.
     */
    private fun joinWords(words: List<WordsResult>): String {
        val stringBuffer = StringBuffer().apply {
            words.forEach {
                append(it.words)
                append('\n')
            }
        }
        return stringBuffer.toString()
    }

    fun requestScanData(filePath: String) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                OcrService.enhanceDocument(filePath,
                    success = { secondaryText.postValue(it) },
                    error = { primaryText.postValue(it) })
            }
        }
    }

    fun requestIdentityData(filePath: String) {
        // The side is chosen when the request is made, not when it succeeds, so a failed front
        // scan still makes the next call scan the back.
        val model = if (isFrontSide)
            RequestIDCardScanModel(
                filePath,
                OcrService.CardSide.FRONT
            ).also { isFrontSide = false }
        else RequestIDCardScanModel(filePath, OcrService.CardSide.BACK)
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                OcrService.recognizeIdCard(model,
                    success = { secondaryText.postValue(it) },
                    error = { primaryText.postValue(it) })
            }
        }
    }

    fun requestTextData(filePath: String) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                OcrService.recognizeText(filePath,
                    success = { secondaryText.postValue(joinWords(it)) },
                    error = { primaryText.postValue(it) })
            }
        }
    }

    fun requestTranslateData(filePath: String, fromLetter: String, toLetter: String) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                OcrService.translateImage(
                    filePath,
                    fromLetter,
                    toLetter,
                    success = { secondaryText.postValue(it) },
                    error = { primaryText.postValue(it) })
            }
        }
    }
}
