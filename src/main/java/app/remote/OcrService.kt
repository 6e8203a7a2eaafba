/*
 * Wraps three remote image services in one object: identity-card recognition through the Tencent
 * Cloud OCR SDK, and document enhancement, general text recognition and in-image translation
 * through Baidu REST endpoints. Each public call runs synchronously on the caller's thread and
 * reports through a success or error callback instead of returning a value, so callers must call
 * it off the Android main thread. The Baidu calls read a token from ResultStore under
 * "access_token" and use only the part after its first "@". Images reach the services either as
 * text from readImageBase64 or as a multipart file part built by postMultipart.
 */
package app.remote

import android.util.Log
import w7.AppLogger
import app.util.Base64Encoder
import app.util.FileUtil
import app.util.HttpUtil
import app.network.Servers
import utils.ResultStore
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.Gson
import com.belvovia.app_real.model.AdvancedInfoModel
import com.belvovia.app_real.model.RequestIDCardScanModel
import com.belvovia.app_real.model.ScanResultModel
import com.belvovia.app_real.model.TextIdentifyModel
import com.belvovia.app_real.model.TranslateModel
import com.belvovia.app_real.model.WordsResult
import com.tencent.bugly.crashreport.CrashReport
import com.tencentcloudapi.common.Credential
import com.tencentcloudapi.common.profile.ClientProfile
import com.tencentcloudapi.common.profile.HttpProfile
import com.tencentcloudapi.ocr.v20181119.OcrClient
import com.tencentcloudapi.ocr.v20181119.models.IDCardOCRRequest
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import com.google.gson.reflect.TypeToken
import java.io.File
import java.io.IOException
import java.net.URI
import java.net.URLEncoder
import java.util.HashMap

/// 腾讯云ocr服务 百度ocr服务 百度翻译服务
object OcrService {

    enum class CardSide(value: String) {
        FRONT("FRONT"),
        BACK("BACK")
    }

    /**
     * Maps negative recognition warning codes to user-facing text; looking up a code that is not
     * listed yields null, so callers need their own fallback.
     */
    @JvmField
    val errorMessages = mapOf(
        -9100 to "身份证有效日期不合法",
        -9101 to "身份证边框不完整",
        -9102 to "身份证复印件",
        -9103 to "身份证翻拍",
        -9105 to "身份证框内遮挡",
        -9104 to "临时身份证",
        -9106 to "身份证 PS",
        -9107 to "身份证反光 PS",
    )

    /**
     * Falls back to an empty string when FileUtil.readFile yields null, so a missing file is sent
     * as an empty image rather than failing at this step.
     */
    fun readImageBase64(filePath: String): String {
        return FileUtil.readFile(filePath) ?: ""
    }

    /**
     * Builds a new OkHttpClient on every call and blocks on execute, so a network failure surfaces
     * as an exception. The body text is returned whatever the HTTP status, and a null body gives
     * an empty string.
     */
    @Throws(IOException::class)
    fun postMultipart(url: String, params: Map<String, String>?, file: File): String {
        val client = OkHttpClient()

        val builder = MultipartBody.Builder()
            .setType(MultipartBody.FORM)

        params?.forEach { (key, value) ->
            builder.addFormDataPart(key, value)
        }

        // The file is added after any text fields, as the form part named "image" under its own
        // file name.
        builder.addFormDataPart(
            "image",
            file.name,
            RequestBody.create("image/*".toMediaTypeOrNull(), file)
        )

        val requestBody = builder.build()

        val request = Request.Builder()
            .url(Servers.url(url))
            .post(requestBody)
            .build()

        val response = client.newCall(request).execute()

        return response.body?.string() ?: ""
    }

    fun recognizeIdCard(
        request: RequestIDCardScanModel,
        success: (String) -> Unit,
        error: (String) -> Unit
    ) {
        try {
            val credential = Credential(
                "YOUR_SECRET_ID",
                "YOUR_SECRET_KEY"
            )

            val httpProfile = HttpProfile()
            // Scheme and host come from the one server-address setting
            val server = URI(Servers.url("https://ocr.tencentcloudapi.com"))
            httpProfile.protocol = server.scheme + "://"
            httpProfile.endpoint = server.authority

            val clientProfile = ClientProfile()
            clientProfile.httpProfile = httpProfile


            // 实例化要请求产品(以ocr为例)的client对象,clientProfile是可选的
            val client = OcrClient(credential, "ap-shanghai", clientProfile)

            // 实例化一个请求对象,根据调用的接口和实际情况,可以进一步设置请求参数
            val req = IDCardOCRRequest()

            // The encoded file gets a PNG data-URI prefix whatever the file's actual format.
            req.imageBase64 = "data:image/png;base64," + Base64Encoder.encodeFile(request.filePath)
            if (request.side.name.isNotEmpty()) {
                req.cardSide = request.side.name
            }
            // The config object is serialized to a JSON string because the request field holds
            // text.
            req.config = Gson().toJson(request.config);

            val resp = client.IDCardOCR(req)
            // advancedInfo arrives as a JSON string inside the response, so it is parsed a second
            // time into AdvancedInfoModel.
            val advanced = Gson().fromJson(resp.advancedInfo, AdvancedInfoModel::class.java)

            // Success fires only when idCard is present; when it is null, neither callback runs.
            advanced.idCard?.let { success(it) }

        } catch (e: Exception) {
            // An exception without a message still reaches the error callback, with an empty text.
            (e.message ?: "").let {
                error(it)
                // Besides the callback, the exception is logged and posted to Bugly crash
                // reporting.
                Log.e("FuncApiRequest", e.toString())
                CrashReport.postCatchedException(e)
            }
        }
    }


    /**
     * Sends the image and both type codes as one JSON body, with defaults of 3 and 2. It passes
     * image_processed from the parsed reply to success.
     */
    fun enhanceDocument(
        filePath: String,
        scanType: Int? = 3,
        enhanceType: Int? = 2,
        success: (String) -> Unit,
        error: (String) -> Unit
    ) {
        try {
            val data = readImageBase64(filePath)

            val map = HashMap<String, Any?>()

            map["image"] = data
            map["scan_type"] = scanType
            map["enhance_type"] = enhanceType


            val param = GsonUtils.toJson(map)

            val accessToken = ResultStore.instance().get("access_token")

            // The token must contain "@": for "x@abc@y" the part "abc" is sent. Without an "@",
            // split yields one element, so [1] throws and the catch reports it through error.
            val responseJson = HttpUtil.post(
                "https://aip.baidubce.com/rest/2.0/ocr/v1/doc_crop_enhance",
                accessToken.split("@")[1],
                "application/json",
                param
            )

            AppLogger.log(responseJson)

            val result = GsonUtils.fromJson<ScanResultModel>(
                responseJson,
                object : TypeToken<ScanResultModel>() {}.type
            )

            success(result.image_processed)
        } catch (e: Exception) {
            error(e.message ?: "")
        }
    }

    fun recognizeText(
        filePath: String,
        success: (List<WordsResult>) -> Unit,
        error: (String) -> Unit
    ) {
        try {
            var content = readImageBase64(filePath)

            // Base64 text can hold "+", "/" and "=", which a form-urlencoded body would misread,
            // so the content is URL-encoded before it goes into the body.
            content = URLEncoder.encode(content, "UTF-8")

            // Recognition language is fixed to mixed Chinese and English.
            val param = "image=$content&language_type=CHN_ENG"

            val accessToken = ResultStore.instance().get("access_token")

            val responseJson = HttpUtil.post(
                "https://aip.baidubce.com/rest/2.0/ocr/v1/general_basic",
                accessToken.split("@")[1],
                "application/x-www-form-urlencoded",
                param
            )

            AppLogger.log(responseJson)

            val result = GsonUtils.fromJson<TextIdentifyModel>(
                responseJson,
                object : TypeToken<TextIdentifyModel>() {}.type
            )
            success(result.words_result)
        } catch (e: Exception) {
            error(e.message ?: "")
        }
    }

    /**
     * 图片内翻译
     */
    fun translateImage(
        filePath: String,
        from: String,
        to: String,
        version: Int? = 3,
        success: (String) -> Unit,
        error: (String) -> Unit
    ) {
        try {
            // Unlike the other Baidu calls, this one sends the token in the query string and the
            // image as a multipart file part through postMultipart.
            val accessToken = ResultStore.instance().get("access_token")

            val url = "https://aip.baidubce.com/file/2.0/mt/pictrans/v1?access_token=${
                accessToken.split("@")[1]
            }"

            val param = HashMap<String, String>()

            param["from"] = from
            // On the next line, !! makes a null version throw before any request is sent, and the
            // catch reports it through error.
            param["to"] = to
            param["v"] = version!!.toString()

            val responseJson = postMultipart(
                url,
                param,
                File(filePath)
            )

            val result = GsonUtils.fromJson<TranslateModel>(
                responseJson,
                object : TypeToken<TranslateModel>() {}.type
            )

            // Only the combined translated text, sumDst, is passed to success.
            success(result.data.sumDst)
        } catch (e: Exception) {
            error(e.message ?: "")
        }
    }
}
