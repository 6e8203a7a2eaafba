/*
 * Reads the ui property, "nature" by default, into the stub's config.ui before starting it, then
 * brings the app up through startFromSplash. After 20 rounds of idling and 20 ms sleeps, about 0.4
 * s, it asserts the bottom navigation exists. It then draws the decor view into a bitmap of its
 * own size and saves it as target/screen-<ui>.png.
 */
package start

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.zaldelix.fast.recognition.R
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import stubserver.StubServer
import java.io.File

/**
 * The start command (see README): the stub servers on 127.0.0.1, then the app from its launcher
 * SplashActivity as a user starts it: consent, the main screen the stub's settings choose
 * (-Dui=nature or -Dui=real), and a screenshot of that screen in target/.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    @Test
    fun start() {
        val ui = System.getProperty("ui", "nature")
        val server = StubServer()
        server.settings.setProperty("config.ui", ui)
        server.start()
        val main = startFromSplash().get()
        repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        val root = main.window.decorView
        assertNotNull(root.findViewById<BottomNavigationView>(R.id.bottomNavigationView))
        // The bitmap matches the laid-out decor view, so the PNG holds the whole window.
        val shot = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(shot))
        val file = File("target/screen-$ui.png")
        file.outputStream().use { shot.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("main screen (${main.javaClass.simpleName}) saved to ${file.absolutePath}")
        server.stop()
    }
}
