/*
 * Shows an animated loading image and a progress bar while the view model processes one photo from
 * the intent's ApiCommonModel, then opens a result screen. CameraSettings.generateType picks both
 * the view-model request and the destination screen. A CountDownTimer moves the bar forward on its
 * own, and the first LiveData emission cancels it. requestData reads generateType and
 * currentPhotoPath, which initViews sets, so it sends the intended request only after initViews
 * has run.
 */
package com.belvovia.sss.activity

import android.content.Intent
import android.os.Build
import android.os.CountDownTimer
import androidx.activity.viewModels
import coil.ImageLoader
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import coil.load
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.Utils
import com.belvovia.app_real.model.ApiCommonModel
import com.belvovia.common.ui.base.BaseActivity
import com.zaldelix.fast.recognition.R
import databinding.LayoutGeneratePictureWaitingBinding
import camera.CameraSettings
import util.ToastUtil
import app.gallery.PhotoGeneratingViewModel

class PhotoGeneratingActivity : BaseActivity() {


    var apiCommonModel: ApiCommonModel? = null
    /**
     * The first access to binding also calls setContentView, so the layout is attached the first
     * time any view is touched.
     */
    private val binding by lazy {
        val binding = LayoutGeneratePictureWaitingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding
    }
    private val viewModel by viewModels<PhotoGeneratingViewModel>()
    var photoFiles = arrayListOf<String>()
    var pendingPhotos = arrayListOf<String>()
    var backLens = false
    var enterType = 0
    var generateType = 0
    var requestPhotoIndex = 0
    private var currentPhotoPath = ""
    /**
     * It is assigned only in startCountDown, so calling cancelTimer before the timer starts throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var countDownTimer: CountDownTimer
    private var progress = 0




    companion object {

        /**
         * A null backLens is stored as false.
         */
        fun start(apiCommonModel: ApiCommonModel, enterType: Int, backLens: Boolean?) {
            val intent = Intent(Utils.getApp(), PhotoGeneratingActivity::class.java)
            intent.putExtra("apiCommonModel", apiCommonModel)
            intent.putExtra("enterType", enterType)
            intent.putExtra("isBackLens", backLens ?: false)
            ActivityUtils.startActivity(intent)
        }
    }

    private fun cancelTimer() {
        countDownTimer.cancel()
    }

    /**
     * A null or empty result shows a toast and closes the screen. Types 2 and 3 both open Currency
     * and pass along the photo path. Any other generateType neither navigates nor finishes.
     */
    private fun handleResult(result: String?) {
        cancelTimer()
        updateProgress(100)
        if (result.isNullOrEmpty()) {
            ToastUtil.showToast("生成失败,请调整拍摄角度~")
            finish()
        } else {
            when (generateType) {
                0 -> {
                    DocRepair.start(result)
                    finish()
                }

                1 -> {
                    Formula.start(result)
                    finish()
                }

                2, 3 -> {
                    Currency.start(currentPhotoPath, result)
                    finish()
                }

            }
        }

    }

    override fun initData() {
        requestData()
    }

    override fun initViews() {
        generateType = CameraSettings.generateType
        apiCommonModel = intent.getSerializableExtra("apiCommonModel") as ApiCommonModel
        backLens =  intent.getBooleanExtra("isBackLens", false)
        enterType = intent.getIntExtra("enterType", 0)
        photoFiles = apiCommonModel!!.photoPaths!!
        // requestPhotoIndex stays 0 here, so only the first path is processed.
        currentPhotoPath = photoFiles[requestPhotoIndex]
        // 加载动图需要 GIF 解码器
        val imageLoader = ImageLoader.Builder(binding.ivLoading.context)
            .components {
                // ImageDecoder became a platform API in Android P. Older versions use Coil's own
                // GifDecoder instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    add(ImageDecoderDecoder.Factory())
                } else {
                    add(GifDecoder.Factory())
                }
            }
            .build()
        binding.ivLoading.load(R.drawable.generate_picture_loading, imageLoader)
        startCountDown()
        observeViewModel()
    }

    private fun observeViewModel() {
        // The error text is not shown. Any emission gives the same toast and closes the screen.
        viewModel.errorMessageLiveData.observe(this) {
            ToastUtil.showToast("生成失败")
            cancelTimer()
            finish()
        }

        viewModel.resultLiveData.observe(this) { result ->

            handleResult(result)
        }
    }

    private fun updateProgress(size: Int) {

        // A value below 100 adds to the current progress, and 100 or more sets it to exactly 100.
        // For example, 42 followed by updateProgress(1) gives 43, and updateProgress(100) gives
        // 100.
        progress =
            if (size < 100)
                progress + size
            else 100
        binding.progressBar.progress = progress
        binding.progressText.text = "${progress}%"
    }

    private fun requestData() {
        when (generateType) {
            0 -> viewModel.docRepair(currentPhotoPath)
            1 -> viewModel.recognizeFormula(currentPhotoPath)
            2 -> viewModel.recognizeQrcode(currentPhotoPath)
            3 -> viewModel.recognizeCurrency(currentPhotoPath)
        }
    }

    private fun startCountDown() {
        // 创建一个5秒的倒计时器，每50毫秒触发一次回调
        countDownTimer = object : CountDownTimer(5000, 50) {
            override fun onTick(millisUntilFinished: Long) {
                updateProgress(1)
            }

            override fun onFinish() {
                updateProgress(0)
            }
        }
        // 开始倒计时
        countDownTimer.start()
    }
}
