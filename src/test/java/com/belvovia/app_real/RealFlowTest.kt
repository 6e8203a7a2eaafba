/*
 * Drives the real-mode app end to end under Robolectric, against a stub server and a stub camera.
 * setUp fetches an access token from the server's OAuth route and stores it, so the recognition
 * requests made later carry it. run() opens the main screen and taps the home tile for a CodeType.
 * It presses the demo dialog's start button, waits for the camera preview, shoots one drawn scene
 * per argument and then waits for the generating screen to finish. Each test then takes the result
 * screen from the start queue with next(). tearDown stops the server and resets the camera
 * property and stub, so no test leaks into the next.
 */
package com.belvovia.app_real

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Looper
import android.view.ViewGroup
import android.view.View
import androidx.camera.view.PreviewView
import android.content.ClipboardManager
import app.dialog.VideoDialogFragment
import com.belvovia.app_real.activity.RealImageResultActivity
import com.belvovia.app_real.activity.RealCameraActivity
import com.belvovia.app_real.activity.RealMainActivity
import com.belvovia.app_real.activity.RealTextResultActivity
import com.belvovia.app_real.activity.RealPhotoGeneratingActivity
import com.belvovia.app_real.home.RealHomeFragment
import com.belvovia.common.CommonApplication
import com.bytedance.msdk.api.v2.GMAdConfig
import com.bytedance.msdk.api.v2.GMMediationAdSdk
import constant.CodeType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import stubcamera.StubCamera
import stubserver.StubServer
import utils.PhotoCache
import utils.ResultStore
import java.io.File
import java.net.URL

/** Each function from the home tab through demo, reward ad, camera, generation and result. */
@RunWith(RobolectricTestRunner::class)
@Config(application = CommonApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RealFlowTest {
    /**
     * The Robolectric application, whose shadow records started activities and granted permissions
     * for every helper below.
     */
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var server: StubServer

    @Before
    fun setUp() {
        server = StubServer().start()
        // The token route answers with JSON, and the regex captures the access_token value; the !!
        // fails setUp at once if the answer holds none.
        val token = Regex("\"access_token\":\"([^\"]+)\"").find(URL(server.url() +
            "/oauth/2.0/token?grant_type=client_credentials&client_id=id&client_secret=secret").readText())!!.groupValues[1]
        // failingRequestToastsAndCloses overwrites this same key with an expired value to make the
        // recognition request fail.
        ResultStore.get().put("access_token", "baidu@$token")
        // The ad SDK is initialized with a default-built config ahead of the reward ad that the
        // flow passes through.
        GMMediationAdSdk.initialize(app, GMAdConfig.Builder().build())
        // Granted up front, so the camera activity finds the permission already held.
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA)
    }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty("camera.picture")
        StubCamera.shutDown()
    }

    /**
     * Idles the main looper and polls `until` for up to 200 rounds with 50 ms sleeps (about 10 s),
     * so work on other threads can post back. The final assertTrue fails the test if the condition
     * never held. With the default condition it drains the looper once and returns.
     */
    private fun idle(until: () -> Boolean = { true }) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (until()) return
            Thread.sleep(50)
        }
        assertTrue(until())
    }

    /**
     * Draws the text in black, 72 px high, on a white 900×200 PNG in the cache dir named after the
     * text, and returns the path; run() points camera.picture at it before each shot.
     */
    private fun scene(text: String) = File(app.cacheDir, "$text.png").apply { outputStream().use { out ->
        Bitmap.createBitmap(900, 200, Bitmap.Config.ARGB_8888).also {
            Canvas(it).apply { drawColor(Color.WHITE); drawText(text, 40f, 130f, Paint().apply { textSize = 72f; isAntiAlias = true }) }
        }.compress(Bitmap.CompressFormat.PNG, 100, out) } }.path

    /**
     * Waits until some start is recorded, pops it and builds the named class from that same
     * intent, so the new screen sees the extras. The unchecked cast relies on the caller's T.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T : Activity> next(): T = shadowOf(app).run { idle { peekNextStartedActivity() != null }; nextStartedActivity }.let {
        Robolectric.buildActivity(Class.forName(it.component!!.className) as Class<T>, it).setup().get()
    }

    /**
     * The home fragment may sit in the activity's manager or among a host fragment's children, so
     * both levels are searched; first() throws if neither has one.
     */
    private fun home(main: Activity) = (main as RealMainActivity).supportFragmentManager.fragments
        .flatMap { it.childFragmentManager.fragments + it }.first { it is RealHomeFragment }

    /**
     * The cast fails if the tile tap did not show a VideoDialogFragment under the tag "video".
     */
    private fun demo(home: androidx.fragment.app.Fragment) = home.childFragmentManager.findFragmentByTag("video") as VideoDialogFragment

    /** Home tab → demo → ad → camera, a shot a scene → generation, run to its end. */
    private fun run(type: CodeType, vararg scenes: String) {
        // The home view's children are in CodeType order, so the type's ordinal picks the tile to
        // tap.
        val home = home(Robolectric.buildActivity(RealMainActivity::class.java).setup().get())
        (home.view as ViewGroup).getChildAt(type.ordinal).performClick()
        idle()
        demo(home).startButton!!.performClick()
        val camera = next<RealCameraActivity>()
        // No shot is taken until the preview reports STREAMING.
        idle { camera.findViewById<PreviewView>(R.id.previewView).previewStreamState.value == PreviewView.StreamState.STREAMING }
        scenes.forEachIndexed { shot, text ->
            System.setProperty("camera.picture", scene(text))
            camera.findViewById<View>(R.id.ivCapture).performClick()
            // Each capture leaves one real_camera file in the cache dir, so after shot 1 (the
            // second) the count must pass 1; this keeps the shots in order.
            idle { app.cacheDir.list()!!.count { "real_camera" in it } > shot }
        }
        // The generating screen runs until it finishes itself; by then it has started the result
        // screen or, on failure, nothing.
        next<RealPhotoGeneratingActivity>().let { idle { it.isFinishing } }
    }

    @Test
    fun onlyTheDemoStartButtonLeadsToTheAdAndTheCamera() {
        // The controller is kept so the activity can be recreated, and home() is looked up afresh
        // each time because recreation builds new fragments.
        val controller = Robolectric.buildActivity(RealMainActivity::class.java).setup()
        fun tap() = (home(controller.get()).view as ViewGroup).getChildAt(0).performClick().also { idle() }
        tap()
        // Dismissing the demo dialog with back must start nothing.
        demo(home(controller.get())).requireDialog().onBackPressed()
        tap()
        // Recreating while the dialog is open must not start the camera either; the assertNull
        // below covers back, reopen and recreate together.
        controller.recreate()
        idle()
        assertNull(shadowOf(app).nextStartedActivity)
        tap()
        demo(home(controller.get())).startButton!!.performClick()
        // peek only waits for a start, and nextStartedActivity then pops it, so the camera start
        // is read exactly once.
        assertEquals(RealCameraActivity::class.java.name, shadowOf(app).run { idle { peekNextStartedActivity() != null }; nextStartedActivity }.component!!.className)
    }

    @Test
    fun extractsTextAndCopiesIt() {
        run(CodeType.FOUR_CODE, "HELLO WORLD")
        val result = next<RealTextResultActivity>()
        // The extracted text is expected with a trailing newline.
        assertEquals("HELLO WORLD\n", result.intent.getStringExtra("text"))
        // The copy button is found by its string text, not by an id.
        ArrayList<View>().also { result.window.decorView.findViewsWithText(it, result.getString(R.string.result_copy), View.FIND_VIEWS_WITH_TEXT) }[0]
            .performClick()
        assertEquals("HELLO WORLD\n", app.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text)
    }

    @Test
    fun translatesPhoto() {
        run(CodeType.THREE_CODE, "GOOD MORNING")
        assertEquals("GOOD MORNING", next<RealTextResultActivity>().intent.getStringExtra("text"))
    }

    @Test
    fun scansDocumentAndOpensTheBigImage() {
        run(CodeType.ONE_CODE, "INVOICE 42")
        // One shot leaves one cached path.
        assertEquals(1, PhotoCache.pathList.size)
        // The first view three layouts down from the content root is the thumbnail whose tap opens
        // the big image.
        val result = next<RealImageResultActivity>()
        ((result.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup).getChildAt(0) as ViewGroup)
            .getChildAt(0).performClick()
        assertEquals("com.belvovia.app_real.activity.RealBigImageActivity", shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun scansBothSidesOfTheIdCard() {
        run(CodeType.TWO_CODE, "FRONT", "BACK")
        // Two shots, front and back, leave two cached paths.
        assertEquals(2, PhotoCache.pathList.size)
        next<RealImageResultActivity>()
    }

    @Test
    fun failingRequestToastsAndCloses() {
        // An expired token makes the recognition request fail.
        ResultStore.get().put("access_token", "baidu@expired")
        run(CodeType.FOUR_CODE, "HELLO")
        assertTrue(ShadowToast.shownToastCount() > 0)
        // After the failure toast, no result screen is started.
        assertEquals(null, shadowOf(app).nextStartedActivity)
    }
}
