/*
 * Runs the waiting screen that turns one or more captured photos into a scan, ID, translation or
 * text result. It reads the photo list from the launch intent, plays a looping loading animation
 * and runs a self-advancing progress bar. Each photo is first fixed for rotation and
 * camera-specific handling. The first request is only sent after the reward ad closes or fails,
 * and the view model's result or error then decides what happens next. Each result is appended to
 * PhotoCache.pathList. The next photo is then prepared and requested directly, and after the last
 * one the matching result screen opens and this page closes.
 */
package com.belvovia.app_real.activity

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Build
import android.os.CountDownTimer
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import androidx.activity.viewModels
import camera.CameraSettings
import coil.ComponentRegistry
import coil.ImageLoader
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import coil.request.ImageRequest
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.Utils
import com.belvovia.app_real.R
import com.belvovia.app_real.model.ApiCommonModel
import com.belvovia.common.ui.base.BaseActivity
import databinding.LayoutRealGeneratePictureWaitingBinding
import app.fenvomex.RealPhotoGeneratingViewModel
import constant.CodeType
import analytics.Analytics
import callback.AdCallback
import ad.RewardAdManager
import utils.ImageProcessor
import utils.PhotoCache
import utils.ResultStore
import util.ToastUtil

/**
 * 拍照生成页面
 */
class RealPhotoGeneratingActivity : BaseActivity() {

    /**
     * The first read of binding inflates the layout and calls setContentView, so the first binding
     * access in initViews is what puts the layout on screen.
     */
    private val binding: LayoutRealGeneratePictureWaitingBinding by lazy {
        LayoutRealGeneratePictureWaitingBinding.inflate(layoutInflater).apply {
            setContentView(root)
        }
    }
    private val viewModel: RealPhotoGeneratingViewModel by viewModels()

    private var photoType: Int = CodeType.ONE_CODE.code // 拍的照片的类型
    private var apiCommonModel: ApiCommonModel? = null //接口中的model
    private var photoPath: String = "" // 图片路径
    private lateinit var countDownTimer: CountDownTimer
    /**
     * Percent shown in the bar and the label, accumulated by setProgressText.
     */
    private var progress = 0
    private var rewardAd: RewardAdManager? = null // 激励视频管理
    private var isBackLens = false // 是否是后置摄像头拍照【用来判断是否需要旋转图片】
    private var enterType = 0 // 进入的方式
    private var photoPaths: ArrayList<String> = ArrayList() // 多张照片的文件数组地址
    /**
     * Position in photoPaths of the photo now being generated; processNextPhoto advances it after
     * each result.
     */
    private var requestPhotoIndex: Int = 0 // 多次拍照时 请求的索引

    /**
     * The work runs on a new thread. With enterType 0 the ad is shown at once on the unprocessed
     * first photo; any other enterType prepares the photo first and shows the ad only if
     * preparation gave a path.
     */
    override fun initData() {
        Thread {
            if (enterType == 0) { // 直接显示广告
                showRewardAdWithText("YOUR_REWARD_AD_UNIT_ID", "假页面通用激励视频")
            } else {
                // 预先处理图片
                prepareAndRun(photoPath) {
                    showRewardAdWithText("YOUR_REWARD_AD_UNIT_ID", "假页面通用激励视频")
                }
            }
        }.start()
    }

    override fun initViews() {
        photoType = CameraSettings.cameraType
        // The model and its photoPaths must be present and non-empty, or these casts, the
        // !! and the index 0 read throw.
        apiCommonModel = intent.getSerializableExtra("apiCommonModel") as ApiCommonModel
        isBackLens = intent.getBooleanExtra("isBackLens", false)
        enterType = intent.getIntExtra("enterType", 0)
        // 多张照片的文件数组地址
        photoPaths = apiCommonModel!!.photoPaths!!
        // 默认取数组的第一张
        photoPath = photoPaths[requestPhotoIndex]
        // 加载动图
        binding.ivLoading.apply {
            // Picks the animated-image decoder by SDK level: ImageDecoderDecoder from Android P
            // on, GifDecoder below it, so the loading drawable can play as an animation.
            val imageLoader = ImageLoader.Builder(context)
                .components(
                    ComponentRegistry.Builder().apply {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                            add(ImageDecoderDecoder.Factory())
                        } else {
                            add(GifDecoder.Factory())
                        }
                    }.build()
                )
                .build()
            imageLoader.enqueue(
                ImageRequest.Builder(context)
                    .data(com.belvovia.common.R.drawable.real_generate_picture_loading)
                    .target(this)
                    .build()
            )
        }
        // Clears results from any earlier run; processNextPhoto appends one entry per generated
        // photo, so after a full run the list holds one result per path in photoPaths.
        PhotoCache.pathList.clear() // 清空图片缓存地址集合
        // 激励视频管理
        initRewardAd()
        // 开始进度条进度增长
        startCountDown()
        observeViewModel()
    }

    override fun onDestroy() {
        super.onDestroy()
        stopCountDown()
        rewardAd?.release()
    }

    override fun onResume() {
        super.onResume()
        // 上报事件生成页
        reportPageShow(photoType)
    }

    /**
     * UI观察者
     */
    private fun observeViewModel() {
        // 错误文本【生成失败】
        viewModel.errorText.observe(this) { value ->
            ToastUtil.show(value)
            // On a failure from the view model, the timer is stopped before finish so it stops
            // updating the progress bar.
            stopCountDown()
            finish()
        }
        // 结果文本【生成成功】
        viewModel.resultText.observe(this) { value ->
            handleResult(value)
        }
    }

    /**
     * 初始化激励视频管理
     */
    private fun initRewardAd() {
        // Both onAdClose and onAdError start generation, so the request goes out whether the ad
        // was watched, closed early or failed to load; onAdReward does nothing.
        rewardAd = RewardAdManager(
            this,
            true,
            object : AdCallback {
                /** 广告关闭 */
                override fun onAdClose() {
                    // 广告关闭后，继续请求生成图片
                    generateByPhotoType()
                }

                /** 广告领取奖励 */
                override fun onAdReward() {
                }

                /** 广告加载失败 */
                override fun onAdError() {
                    generateByPhotoType()
                }
            },
        )
    }

    /**
     * 显示激励广告
     */
    private fun showRewardAdWithText(adUnitId: String,rewardName: String) {
        // The user id passed to the ad is whatever ResultStore holds under "oaIdOrImei".
        val userId = ResultStore.instance.get("oaIdOrImei")
        rewardAd?.show(userId, adUnitId, rewardName, 1)
    }

    /**
     * 处理预先生成的图片【如旋转图片、恢复原始图片】
     */
    private fun processImage(srcPath: String): String {
        // Four cases: neither back lens nor cached returns srcPath unchanged. Back lens loads
        // through ImageProcessor. Back lens and cached also passes the bitmap through
        // PhotoCache.rotateBitmap. Cached only restores via PhotoCache.decodeBitmap. An empty
        // return tells prepareAndRun to close the page.
        var dstPath = srcPath
        val isBackCamera = isBackLens // 是否是后置摄像头
        val isRotated = PhotoCache.isCached(srcPath) // 是否已缓存过
        if (isBackCamera || isRotated) {
            var newBitmap: Bitmap? = null
            if (isBackCamera) { // 后置摄像头直接旋转图片
                newBitmap = ImageProcessor.load(this, srcPath, true)
                if (isRotated) { // 已缓存过
                    newBitmap = newBitmap?.let { PhotoCache.rotateBitmap(it) }
                }
            } else {
                // bitmap复原
                newBitmap = PhotoCache.decodeBitmap(srcPath)
            }
            if (newBitmap == null) {
                ToastUtil.show("图片生成出错")
                dstPath = ""
            }
            // 保存图片
            if (newBitmap != null) {
                // dstPath keeps srcPath unless one of these callbacks has run before the return:
                // success replaces it with the saved path, and failure empties it.
                ImageProcessor.save(
                    newBitmap,
                    { sp ->
                        /** 成功保存处理后的图片 */
                        dstPath = sp
                    },
                    { error ->
                        /** 保存图片失败 */
                        ToastUtil.show(error)
                        dstPath = ""
                    }
                )
            }
        }
        return dstPath
    }

    /**
     * 预处理图片，成功后执行 run
     */
    private fun prepareAndRun(path: String, run: () -> Unit) {
        // 旋转图片
        photoPath = preparePhoto(path)
        // An empty path means preparation failed, so run is skipped and the page closes without
        // showing an ad or sending a request.
        if (photoPath.isEmpty()) {
            finish()
            return
        }
        // Only enterType 3 adds this ImageProcessor.prepare step; its callback is empty, and run
        // follows right after the call.
        if (enterType == 3) {
            ImageProcessor.prepare(this, photoPath) {

            }
        }
        run()
    }

    /**
     * 预处理图片
     */
    private fun preparePhoto(path: String): String {
        // res stays empty, which makes prepareAndRun finish, unless processImage has set it. For
        // example, with EXIF degree 90 the bitmap is rotated and saved, and processImage then
        // works on the saved copy rather than the original path.
        var res = ""
        // 修复图片角度
        val degree = ImageUtils.getRotateDegree(path)
        if (degree > 0) {
            // 需要旋转图片
            val rotateBitmap = ImageUtils.rotate(BitmapFactory.decodeFile(path), degree, 0f, 0f)
            ImageProcessor.save(
                rotateBitmap,
                { sp ->
                    res = processImage(sp)
                },
                { err ->
                    ToastUtil.show(err)
                }
            )
        } else {
            // 处理图片【是否需要旋转图片】
            res = processImage(path)
        }
        return res
    }

    /**
     * 根据类型，进行图片生成
     */
    private fun generateByPhotoType() {
        // Always sends the current photoPath. A photoType matching none of the four codes sends no
        // request, so neither resultText nor errorText fires.
        when (photoType) {
            CodeType.ONE_CODE.code -> { // 文档扫描
                viewModel.requestScanData(photoPath)
            }

            CodeType.TWO_CODE.code -> { // 证件扫描
                viewModel.requestIdentityData(photoPath)
            }

            CodeType.THREE_CODE.code -> { // 拍照翻译
                // Translation also needs the language pair from the launch model; a null language
                // is sent as an empty string.
                viewModel.requestTranslateData(
                    photoPath,
                    apiCommonModel!!.fromLanguage ?: "",
                    apiCommonModel!!.toLanguage ?: ""
                )
            }

            CodeType.FOUR_CODE.code -> { // 提取文字
                viewModel.requestTextData(photoPath)
            }
        }
    }

    /**
     * 上报事件生成页
     */
    private fun reportPageShow(photoType: Int) {
        // Called from onResume, so the page-show event fires on every resume, not only the first.
        when (photoType) {
            CodeType.ONE_CODE.code -> {
                Analytics.trackPageShow("文档扫描生成页")
            }

            CodeType.TWO_CODE.code -> {
                Analytics.trackPageShow("证件扫描生成页")
            }

            CodeType.THREE_CODE.code -> {
                Analytics.trackPageShow("拍照翻译生成页")
            }

            CodeType.FOUR_CODE.code -> {
                Analytics.trackPageShow("提取文字生成页")
            }
        }
    }

    private fun startCountDown() {
        /**
         * millisInFuture: 从启动到倒计时结束总共的毫秒数
         * countDownInterval: 回调 onTick 的间隔毫秒数
         */
        countDownTimer = object : CountDownTimer(5000, 50) {
            override fun onFinish() {
                setProgressText(0)
            }

            override fun onTick(millisUntilFinished: Long) {
                setProgressText(1)
            }
        }
        countDownTimer.start()
    }

    private fun stopCountDown() {
        countDownTimer.cancel()
    }

    /**
     * 处理生成的结果
     */
    private fun handleResult(res: String?) {
        // Each result jumps the bar to 100 before the next photo, if any, is handled.
        stopCountDown()
        /** 进度设置为100 */
        setProgressText(100)
        // 生成失败
        if (res.isNullOrEmpty()) {
            ToastUtil.show("图片生成失败")

            finish()
            return
        }
        // 处理多次拍摄
        processNextPhoto(res) {
            // 进入结果页
            if (photoType == CodeType.THREE_CODE.code
                || photoType == CodeType.FOUR_CODE.code
            ) {
                RealTextResultActivity.launch(res)
            } else {
                RealImageResultActivity.launch()
            }
            finish()
        }
    }

    /**
     * Example with three paths: the results for indexes 0 and 1 each advance the index and prepare
     * the next path. The result for index 2 matches size - 1 and calls onFinish. Later photos go
     * straight to generateByPhotoType without another ad.
     */
    private fun processNextPhoto(
        res: String,
        onFinish: () -> Unit
    ) {
        PhotoCache.pathList.add(res)
        // 是否还有其他照片【多次拍摄】
        if (requestPhotoIndex == photoPaths.size - 1) {
            onFinish()
            return
        }
        // 继续处理下一张照片
        requestPhotoIndex++
        prepareAndRun(photoPaths[requestPhotoIndex]) {
            generateByPhotoType()
        }
    }

    private fun setProgressText(step: Int) {
        // 设置进度
        progress = if (step < 100) progress + step else 100
        binding.progressBar.progress = progress
        // 设置标题
        val title = resources.getString(R.string.generating_loading_text)
        val spannable = SpannableString(title + progress + "%")
        // 从“片”之后到%号之间的文字 设置成不同颜色
        val startIndex = spannable.indexOf("片") + 1
        val endIndex = spannable.indexOf("%")
        // The span's click does nothing; the span is used for its custom colour and for turning
        // the underline off.
        spannable.setSpan(object : ClickableSpan() {
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                // 自定义span的颜色
                ds.color = resources.getColor(com.belvovia.common.R.color.color_FF1DC67F)
                ds.isUnderlineText = false
            }

            override fun onClick(widget: View) {

            }
        }, startIndex, endIndex, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        binding.tvProgress.movementMethod = LinkMovementMethod.getInstance()
        binding.tvProgress.highlightColor = Color.TRANSPARENT // 设置点击后背景颜色为透明色
        binding.tvProgress.text = spannable
    }

    companion object Launcher {
        /**
         * 启动 RealPhotoGeneratingActivity
         * @param apiCommonModel 接口中的model
         * @param enterType      进入的方式
         * @param isBackLens     是否是后置摄像头拍照
         */
        fun launch(
            apiCommonModel: ApiCommonModel,
            enterType: Int,
            isBackLens: Boolean?,
        ) {
            // The extra keys must match the ones read in initViews. A null isBackLens is stored as
            // false, matching the default used when reading it.
            Intent(Utils.getApp(), RealPhotoGeneratingActivity::class.java).run {
                putExtra("apiCommonModel", apiCommonModel)
                putExtra("enterType", enterType)
                putExtra("isBackLens", isBackLens ?: false)
                ActivityUtils.startActivity(this)
            }
        }
    }
}
