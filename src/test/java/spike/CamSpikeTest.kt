package spike

import android.app.Application
import android.content.Context
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.camera.camera2.Camera2Config
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.lifecycle.ProcessCameraProvider
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowCameraManager
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowCameraCharacteristics
import java.io.File
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CamSpikeTest {
    @Test
    fun spike() {
        org.robolectric.shadows.ShadowLog.stream = System.out
        val ctx = RuntimeEnvironment.getApplication()
        val cm = ctx.getSystemService(CameraManager::class.java)
        val ch = ShadowCameraCharacteristics.newCameraCharacteristics()
        shadowOf(ch).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK)
        shadowOf(ch).set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY)
        shadowOf(ch).set(CameraCharacteristics.SENSOR_ORIENTATION, 90)
        val sz = android.util.Size(640, 480)
        shadowOf(ch).set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, org.robolectric.shadows.StreamConfigurationMapBuilder.newBuilder()
            .addOutputSize(33, sz).addOutputSize(35, sz)
            .addOutputSize(34, sz).build())
        Shadow.extract<ShadowCameraManager>(cm).addCamera("0", ch)
        ProcessCameraProvider.configureInstance(Camera2Config.defaultConfig())
        val f = ProcessCameraProvider.getInstance(ctx)
        for (i in 0 until 50) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(100); if (f.isDone) break }
        println("done=" + f.isDone)
        val p = try { f.get(1, TimeUnit.SECONDS) } catch (e: Throwable) { e.printStackTrace(); return }
        println("cameras=" + p.availableCameraInfos.size)
        val act = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val cap = ImageCapture.Builder().build()
        try { p.bindToLifecycle(act, CameraSelector.DEFAULT_BACK_CAMERA, cap) } catch (e: Throwable) { e.printStackTrace(); return }
        val out: File = File(ctx.cacheDir, "x.jpg")
        cap.takePicture(ImageCapture.OutputFileOptions.Builder(out).build(), { it.run() }, object : ImageCapture.OnImageSavedCallback {
            override fun onImageSaved(o: ImageCapture.OutputFileResults) { println("saved " + out.length()) }
            override fun onError(e: ImageCaptureException) { println("err " + e) }
        })
        for (i in 0 until 30) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(100) }
    }
}
