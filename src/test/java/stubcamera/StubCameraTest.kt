/*
 * Writes a 320×200 solid red PNG to the cache dir, names it in the camera.picture property, and
 * runs CameraX with the default Camera2 config on a Robolectric activity. A Preview feeding a
 * PreviewView and an ImageCapture are bound to the back camera, and takePicture saves to
 * taken.jpg. The test checks that the save succeeded, the preview is streaming, and the saved
 * picture keeps the source size and colour. After each test the property is cleared and
 * StubCamera.shutDown runs, so the next test starts with no picture set.
 */
package stubcamera

import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.camera.camera2.Camera2Config
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

/** CameraX binds a PreviewView preview and an ImageCapture to the stand-in camera and saves its picture. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StubCameraTest {
    @After
    fun clear() {
        System.clearProperty("camera.picture")
        StubCamera.shutDown()
    }

    /**
     * Up to 100 rounds of 50 ms, about 5 seconds; unlike the shared idleUntil it returns quietly
     * on timeout and leaves the failure to the assertions that follow.
     */
    private fun idleUntil(done: () -> Boolean) {
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(50)
        }
    }

    @Test
    fun takePictureSavesThePictureTheSettingNames() {
        val ctx = RuntimeEnvironment.getApplication()
        val picture = File(ctx.cacheDir, "picture.png")
        val red = Bitmap.createBitmap(320, 200, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        picture.outputStream().use { red.compress(Bitmap.CompressFormat.PNG, 100, it) }
        System.setProperty("camera.picture", picture.path)
        // CameraX accepts configureInstance only before the first getInstance, so this call must
        // come first.
        ProcessCameraProvider.configureInstance(Camera2Config.defaultConfig())
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val previewView = PreviewView(activity).also { activity.setContentView(it) }

        val future = ProcessCameraProvider.getInstance(activity)
        // getInstance returns a future, and its completion is polled while the main looper is
        // idled.
        idleUntil { future.isDone }
        val preview = Preview.Builder().build().also { it.setSurfaceProvider(previewView.surfaceProvider) }
        val capture = ImageCapture.Builder().build()
        future.get().bindToLifecycle(activity, CameraSelector.DEFAULT_BACK_CAMERA, preview, capture)
        val out = File(ctx.cacheDir, "taken.jpg")
        // One nullable holder for either the results or the exception, so a single wait covers
        // both outcomes.
        var result: Any? = null
        // The executor runs each callback directly on whatever thread delivers it.
        capture.takePicture(ImageCapture.OutputFileOptions.Builder(out).build(), { it.run() },
            object : ImageCapture.OnImageSavedCallback {
                override fun onImageSaved(results: ImageCapture.OutputFileResults) { result = results }
                override fun onError(e: ImageCaptureException) { result = e }
            })
        idleUntil { result != null }

        // The message prints the exception if onError ran instead.
        assertTrue("$result", result is ImageCapture.OutputFileResults)
        assertEquals(PreviewView.StreamState.STREAMING, previewView.previewStreamState.value)
        val taken = BitmapFactory.decodeFile(out.path)
        // 320 by 200 means the picture was neither scaled nor rotated.
        assertEquals(320 to 200, taken.width to taken.height)
        val pixel = taken.getPixel(160, 100)
        // JPEG is lossy, so the centre pixel need only be near pure red: red above 240, green and
        // blue below 16.
        assertTrue(Integer.toHexString(pixel), Color.red(pixel) > 240 && Color.green(pixel) < 16 && Color.blue(pixel) < 16)
    }
}
