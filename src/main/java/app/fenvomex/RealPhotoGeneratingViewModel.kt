/*
 * Sends an image file path to OcrService for document enhancement, ID card recognition, text
 * recognition or image translation, each launched in viewModelScope and run on the IO dispatcher.
 * All four requests report through the same two LiveData fields, so an observer can't tell which
 * request produced a value. ID card requests share the isFrontSide flag, so the order of calls
 * decides which card side is asked for.
 */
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
 * Results go to resultText and error messages to errorText. postValue lets callbacks fire off
 * the main thread, but values posted in quick succession collapse to the last one.
 */
class RealPhotoGeneratingViewModel : BaseViewModel() {
    val errorText = MutableLiveData<String>()
    val resultText = MutableLiveData<String>()

    // The first ID card scan is the front side, every later one the back side
    private var isFrontSide = true

    /**
     * Appends each entry's words followed by a newline, so entries "A" and "B" give "A\nB\n" with
     * a trailing newline, and an empty list gives an empty string.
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
            // Moves the OcrService call off the main thread, which is why the callbacks below use
            // postValue and not setValue.
            withContext(Dispatchers.IO) {
                OcrService.enhanceDocument(filePath,
                    success = { resultText.postValue(it) },
                    error = { errorText.postValue(it) })
            }
        }
    }

    fun requestIdentityData(filePath: String) {
        // The side is picked on the calling thread before launch, so two quick calls get FRONT
        // then BACK in call order; nothing resets the flag, so a third call also asks for BACK.
        val model = if (isFrontSide)
            RequestIDCardScanModel(
                filePath,
                OcrService.CardSide.FRONT
            ).also { isFrontSide = false }
        else RequestIDCardScanModel(filePath, OcrService.CardSide.BACK)
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                OcrService.recognizeIdCard(model,
                    success = { resultText.postValue(it) },
                    error = { errorText.postValue(it) })
            }
        }
    }

    fun requestTextData(filePath: String) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                OcrService.recognizeText(filePath,
                    success = { resultText.postValue(joinWords(it)) },
                    error = { errorText.postValue(it) })
            }
        }
    }

    fun requestTranslateData(filePath: String, fromLanguage: String, toLanguage: String) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                OcrService.translateImage(
                    filePath,
                    fromLanguage,
                    toLanguage,
                    success = { resultText.postValue(it) },
                    error = { errorText.postValue(it) })
            }
        }
    }
}
