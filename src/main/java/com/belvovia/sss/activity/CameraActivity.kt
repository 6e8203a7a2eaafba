/*
 * Drives the picture-taking screen. initViews wires the title bar and the buttons, and initData
 * checks the camera and image-read permissions, then either binds CameraX or shows the permission
 * dialog. bindCamera binds a preview and an ImageCapture to the activity lifecycle for the current
 * lens, and stores the capture only when binding succeeds; takePicture uses that stored capture.
 * Both the shutter and the album picker end in toGenerate, which starts the generating screen with
 * the photo path, the entry type and the lens, then finishes this screen.
 */
package com.belvovia.sss.activity

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import app.databinding.CameraBinding
import app.permission.NaturePermissionDialog
import com.belvovia.app_real.model.ApiCommonModel
import com.belvovia.common.ui.base.BaseActivity
import com.blankj.utilcode.util.ActivityUtils
import com.zaldelix.fast.recognition.R
import r6.BasePermissionDialog
import util.ToastUtil
import utils.ResultStore
import utils.initStatusBar
import utils.setLightStatusBar
import w7.AppLogger
import java.io.File

/**
 * The camera of the recognition features (CameraSettings holds which one): a CameraX preview,
 * the shutter, the lens flip and the album. The picture, taken or picked, goes on to
 * PhotoGeneratingActivity and this screen closes.
 */
class CameraActivity : BaseActivity() {

    companion object {
        /** enterType of a picture taken with the shutter. */
        const val ENTER_CAMERA = 0

        /** enterType of a picture picked in the album. */
        const val ENTER_ALBUM = 1

        fun start() {
            ActivityUtils.startActivity(CameraActivity::class.java)
        }
    }

    /**
     * The first read of binding inflates the layout and makes it the content view, so the layout
     * appears when initViews first touches it.
     */
    private val binding by lazy {
        CameraBinding.inflate(layoutInflater).also { setContentView(it.root) }
    }
    private var imageCapture: ImageCapture? = null
    /**
     * True means the back lens. The reversal button flips it, and it is passed on to the
     * generating screen.
     */
    private var backLens = true

    /**
     * Registered as a property so it exists before the activity starts, as the Activity Result API
     * requires. A cancelled pick, or a result with no path, does nothing.
     */
    private val pickImage =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val path = result.data?.getStringExtra(SelectImageActivity.EXTRA_PATH)
            if (result.resultCode == RESULT_OK && path != null) {
                toGenerate(path, ENTER_ALBUM)
            }
        }

    override fun initViews() {
        binding.topTitleBar.setTitle(ResultStore.getInstance().getString("result_title_fake"))
        binding.topTitleBar.setStatusBarHeight(true)
        binding.topTitleBar.getIvBack()?.setImageResource(R.drawable.arrow_left)
        initStatusBar()
        setLightStatusBar(false)
        binding.ivCameraBtn.setOnClickListener { takePicture() }
        binding.ivReversalBtn.setOnClickListener {
            backLens = !backLens
            bindCamera()
        }
        binding.ivPhoto.setOnClickListener {
            pickImage.launch(Intent(this, SelectImageActivity::class.java))
        }
    }

    override fun initData() {
        // Both permissions are asked for up front even though this screen uses only the camera;
        // the read permission serves the album picker.
        val permissions = listOf(Manifest.permission.CAMERA, SelectImageActivity.READ_PERMISSION)
        if (permissions.all { granted(it) }) {
            bindCamera()
        } else {
            NaturePermissionDialog("拍照识别需要使用相机，从相册选图需要读取图片", permissions)
                .show(supportFragmentManager, "permission")
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the camera permission is checked on return, so the preview is bound even when the
        // read permission was refused.
        if (requestCode == BasePermissionDialog.REQUEST_CODE && granted(Manifest.permission.CAMERA)) {
            bindCamera()
        }
    }

    private fun granted(permission: String) =
        ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED

    /** Binds the preview and the capture to the chosen lens, replacing the earlier binding. */
    private fun bindCamera() {
        // The provider arrives asynchronously. The listener runs on the main executor, which is
        // where CameraX binding to a lifecycle must happen.
        val future = ProcessCameraProvider.getInstance(this)
        future.addListener({
            val preview = Preview.Builder().build()
            preview.setSurfaceProvider(binding.previewView.surfaceProvider)
            val capture = ImageCapture.Builder().build()
            val selector =
                if (backLens) CameraSelector.DEFAULT_BACK_CAMERA else CameraSelector.DEFAULT_FRONT_CAMERA
            try {
                val provider = future.get()
                // Unbinding first releases the other lens, so a lens flip rebinds cleanly instead
                // of adding a second binding.
                provider.unbindAll()
                provider.bindToLifecycle(this, selector, preview, capture)
                imageCapture = capture
            } catch (e: Exception) {
                // No camera (facing that way): the shutter waits; the album still works.
                imageCapture = null
                AppLogger.log(e.message)
            }
        }, ContextCompat.getMainExecutor(this))
    }

    private fun takePicture() {
        // Before a successful binding, or after a failed one, the shutter does nothing.
        val capture = imageCapture ?: return
        // A millisecond timestamp gives each capture its own file in the app cache.
        val file = File(cacheDir, "camera_${System.currentTimeMillis()}.jpg")
        capture.takePicture(
            ImageCapture.OutputFileOptions.Builder(file).build(),
            ContextCompat.getMainExecutor(this),
            object : ImageCapture.OnImageSavedCallback {
                override fun onImageSaved(output: ImageCapture.OutputFileResults) {
                    toGenerate(file.path, ENTER_CAMERA)
                }

                override fun onError(exception: ImageCaptureException) {
                    ToastUtil.showToast("拍照失败")
                }
            })
    }

    private fun toGenerate(path: String, enterType: Int) {
        PhotoGeneratingActivity.start(
            ApiCommonModel(photoPaths = arrayListOf(path)), enterType, backLens
        )
        // Finishing here means that going back from the generating screen skips the camera.
        finish()
    }
}
