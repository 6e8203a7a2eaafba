/*
 * Asks for camera permission, binds the back camera's preview and capture to this activity, and
 * saves each tap's photo in the cache directory. Saved paths collect in photos until the type in
 * CameraSettings needs no more. They then go to RealPhotoGeneratingActivity and this screen
 * closes. A denied permission closes the screen at once.
 */
package com.belvovia.app_real.activity

import android.Manifest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import camera.CameraSettings
import com.belvovia.app_real.model.ApiCommonModel
import com.belvovia.common.ui.base.BaseActivity
import com.blankj.utilcode.util.ActivityUtils
import constant.CodeType
import databinding.ActivityRealCameraBinding
import util.ToastUtil
import java.io.File

/**
 * 拍照页面: the back camera's preview; each tap takes a photo. The ID card takes two (front, then
 * back), every other function one; then the photos go to the generating screen.
 */
class RealCameraActivity : BaseActivity() {

    /**
     * The first read of binding inflates the layout and sets it as content; initViews makes that
     * read.
     */
    private val binding by lazy {
        ActivityRealCameraBinding.inflate(layoutInflater).also { setContentView(it.root) }
    }
    private var imageCapture: ImageCapture? = null
    private val photos = ArrayList<String>()
    /**
     * Registered as a property initializer, so the launcher exists before the activity starts, as
     * registerForActivityResult requires.
     */
    private val cameraPermission =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            if (granted) bindCamera() else finish()
        }

    override fun initViews() {
        binding.ivCapture.setOnClickListener { takePhoto() }
    }

    override fun initData() {
        cameraPermission.launch(Manifest.permission.CAMERA)
    }

    private fun bindCamera() {
        val future = ProcessCameraProvider.getInstance(this)
        future.addListener({
            val preview = Preview.Builder().build()
            preview.setSurfaceProvider(binding.previewView.surfaceProvider)
            imageCapture = ImageCapture.Builder().build()
            // unbindAll drops use cases bound earlier, so binding again leaves only this preview
            // and this capture on the camera.
            future.get().unbindAll()
            future.get().bindToLifecycle(this, CameraSelector.DEFAULT_BACK_CAMERA, preview, imageCapture)
        }, ContextCompat.getMainExecutor(this))
    }

    private fun takePhoto() {
        // A tap before the camera is bound does nothing.
        val capture = imageCapture ?: return
        val file = File(cacheDir, "real_camera_${System.currentTimeMillis()}.jpg")
        capture.takePicture(
            ImageCapture.OutputFileOptions.Builder(file).build(),
            ContextCompat.getMainExecutor(this),
            object : ImageCapture.OnImageSavedCallback {
                override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) {
                    photos.add(file.path)
                    val type = CameraSettings.cameraType
                    // For the ID card, the first saved photo returns here. After the second tap,
                    // photos holds two paths and the flow goes on.
                    if (type == CodeType.TWO_CODE.code && photos.size < 2) return
                    // 拍照翻译: foreign text into Chinese
                    val translate = type == CodeType.THREE_CODE.code
                    // Only THREE_CODE passes en and zh; every other type passes null for both.
                    RealPhotoGeneratingActivity.launch(
                        ApiCommonModel(photos, if (translate) "en" else null, if (translate) "zh" else null),
                        1,
                        true
                    )
                    // Finishing here means that going back from the next screen skips the camera.
                    finish()
                }

                override fun onError(exception: ImageCaptureException) {
                    // A failed capture adds nothing to photos, so the next tap tries again.
                    ToastUtil.show(exception.message)
                }
            })
    }

    companion object {
        fun start() {
            ActivityUtils.startActivity(RealCameraActivity::class.java)
        }
    }
}
