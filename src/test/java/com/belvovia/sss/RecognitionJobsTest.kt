/*
 * Runs the main app's recognition jobs in Robolectric. A stub server answers the requests, a stub
 * camera returns the picture named by the camera.picture property, and a SQLite-backed
 * MediaProvider, registered under MediaStore's authority, lets the image picker run its own
 * queries. camera() opens MainActivity, waits for the token and taps a tile to reach
 * CameraActivity. picked(), or the real picker, hands a path back to that screen, and generated()
 * then takes the generating screen and the result screen from the start queue. The server is
 * started once and kept across tests, while tearDown resets the camera property and stub after
 * each test.
 */
package com.belvovia.sss

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.ClipboardManager
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.camera.camera2.Camera2Config
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.gallery.AlbumListViewModel
import app.gallery.ImageItemViewModel
import com.belvovia.sss.activity.AboutActivity
import com.belvovia.sss.activity.CameraActivity
import com.belvovia.sss.activity.Currency
import com.belvovia.sss.activity.DocRepair
import com.belvovia.sss.activity.Formula
import com.belvovia.sss.activity.IndividuationActivity
import com.belvovia.sss.activity.MainActivity
import com.belvovia.sss.activity.PhotoGeneratingActivity
import com.belvovia.sss.activity.SelectImageActivity
import com.blankj.utilcode.util.Utils
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.zaldelix.fast.recognition.R
import com.zaldemex.xianyan.imagedeal.baidu.BaiDuAi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.After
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
import utils.ResultStore
import java.io.File

/**
 * The recognition jobs as a user starts them from MainActivity, against the stub server's Baidu
 * routes, on images drawn here.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RecognitionJobsTest {
    companion object {
        /**
         * Held in the companion so every test instance shares one server; setUp starts it only
         * while it is null, and nothing here stops it.
         */
        private var server: StubServer? = null
    }

    /**
     * A getter, so each test reads the current application instead of one captured when the
     * instance was made.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /** MediaStore's images table as a SQLite table, so the picker's own queries run on it. */
    open class MediaProvider : ContentProvider() {
        // An in-memory database (null path), one per provider instance; its columns carry
        // MediaStore's image column names, with _size stored as TEXT.
        private val db = SQLiteDatabase.create(null).apply {
            execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY, _data TEXT, _display_name TEXT, bucket_id INTEGER, bucket_display_name TEXT, datetaken INTEGER, _size TEXT, date_modified INTEGER)")
        }
        override fun onCreate() = true
        // Ignores the URI, group and having, and runs the caller's projection, selection, args and
        // order directly on the table, so the picker's SQL is executed for real.
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?): Cursor? =
            db.query("images", p, s, a, null, null, o)
        // Returns the URI with the new row id appended, as a content provider insert is expected
        // to.
        override fun insert(uri: Uri, values: ContentValues?) = ContentUris.withAppendedId(uri, db.insert("images", null, values))
        // Update and delete report zero rows and change nothing; the tests only insert and query.
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun getType(uri: Uri): String? = null
    }

    /** The images table as a store that refuses to be read. */
    class DeniedMediaProvider : MediaProvider() {
        /**
         * Every query throws, like a store the app may not read, so the picker's failure path
         * runs.
         */
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?): Cursor? =
            throw SecurityException("no permission to read images")
    }

    @After
    fun tearDown() {
        System.clearProperty("camera.picture")
        StubCamera.shutDown()
    }

    @Before
    fun setUp() {
        // Only the first test to run starts the server.
        if (server == null) server = StubServer().start()
        // CameraX is given the Camera2 config before any camera screen asks for its provider.
        ProcessCameraProvider.configureInstance(Camera2Config.defaultConfig())
        // The utility library and the key-value ResultStore are initialized with this test's
        // application before any screen reads them.
        Utils.init(app)
        ResultStore.getInstance().init(app)
        // Camera and the picker's read permission are granted, so neither screen stops at a
        // permission request.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, SelectImageActivity.READ_PERMISSION)
    }

    /**
     * Up to 500 rounds of idling plus a 20 ms sleep (about 10 s). It does not fail on timeout:
     * callers assert the outcome afterwards.
     */
    private fun loop(until: () -> Boolean) {
        for (i in 0 until 500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (until()) return
            Thread.sleep(20)
        }
    }

    /** The next screen started, created and shown. */
    private fun <T : Activity> next(type: Class<T>): T {
        // The loop pops starts until one appears and keeps it here, because nextStartedActivity
        // removes what it returns.
        var intent: Intent? = null
        loop { shadowOf(app).nextStartedActivity.also { intent = it } != null }
        // The latest start comes first; the album's earlier start is left behind.
        shadowOf(app).clearNextStartedActivities()
        // Fails with the expected class name if a different screen was started.
        assertEquals(type.name, intent!!.component!!.className)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /** The generating screen, then the result screen it opens. */
    private fun <T : Activity> generated(type: Class<T>): T {
        // Building the generating screen runs its job, which then starts the result screen that
        // next() waits for.
        next(PhotoGeneratingActivity::class.java)
        return next(type)
    }

    /** MainActivity, the Baidu token, a tap on the home tile (or scan button): the camera. */
    private fun camera(button: Int): CameraActivity {
        // Waiting for BaiDuAi's token before tapping keeps the tap from running ahead of the token
        // request.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        loop { BaiDuAi.getAccessToken(BaiDuAi.getInstance()) != null }
        main.findViewById<View>(button).performClick()
        return next(CameraActivity::class.java)
    }

    /** The album answers with the path, as the picker does on confirm. */
    private fun picked(camera: CameraActivity, path: String) {
        // Tapping the photo button starts the album for a result; that recorded request is
        // answered with RESULT_OK and EXTRA_PATH, as the picker does on confirm.
        camera.findViewById<View>(R.id.ivPhoto).performClick()
        val pick = shadowOf(camera).nextStartedActivityForResult.intent
        shadowOf(camera).receiveResult(pick, Activity.RESULT_OK, Intent().putExtra(SelectImageActivity.EXTRA_PATH, path))
    }

    private fun png(bitmap: Bitmap): String {
        // A fresh file in the system temp dir for each call, so images never overwrite one
        // another.
        val file = File.createTempFile("photo", ".png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file.path
    }

    private fun qrCode(text: String): String {
        // A 200×200 module matrix; each set cell is painted black and the rest white.
        val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200)
        val bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)
        for (x in 0 until 200) for (y in 0 until 200) bitmap.setPixel(x, y, if (matrix[x, y]) Color.BLACK else Color.WHITE)
        return png(bitmap)
    }

    private fun click(list: RecyclerView, position: Int) {
        // The list has no parent to lay it out, so it is measured and laid out at 1080×1920 by
        // hand. Without this, no view holders exist and the !! fails.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    @Test
    fun qrCodePickedInTheGalleryIsReadAndCopied() {
        // Registered under MediaStore.AUTHORITY, so the content resolver's image queries land on
        // the SQLite table.
        Robolectric.buildContentProvider(MediaProvider::class.java).create(MediaStore.AUTHORITY)
        val url = "https://example.com/q?1"
        val code = qrCode(url)
        // Two rows: a blank 8×8 PNG in one album and the QR code in another.
        for ((path, album) in listOf(png(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)) to "Animals", code to "Codes")) {
            app.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentValues().apply {
                put(MediaStore.Images.Media.DATA, path)
                // The bucket id comes from the name length, 7 for "Animals" and 5 for "Codes",
                // which keeps the two albums distinct.
                put(MediaStore.Images.Media.BUCKET_ID, album.length)
                put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, album)
                // The size is given as a string to match the TEXT column.
                put(MediaStore.Images.Media.SIZE, "2048")
            })
        }
        val camera = camera(R.id.scanButton)
        camera.findViewById<View>(R.id.ivPhoto).performClick()
        val request = shadowOf(camera).nextStartedActivityForResult
        // The picker is built from the camera's own request intent, so its result can be fed back
        // to that request.
        val picker = Robolectric.buildActivity(SelectImageActivity::class.java, request.intent).setup().get()
        val albums = picker.findViewById<RecyclerView>(R.id.rv_catalogue)
        // Three entries: the all-pictures entry plus the two albums.
        loop { albums.adapter!!.itemCount == 3 }
        // "所有图片" first, then the albums by name: Animals, Codes.
        click(albums, 2)
        val photos = picker.findViewById<RecyclerView>(R.id.rv_photo)
        // The Codes album holds only the QR image.
        loop { photos.adapter!!.itemCount == 1 }
        click(photos, 0)
        picker.findViewById<View>(R.id.tv_confirm).performClick()
        assertTrue(picker.isFinishing)
        // The picker's recorded result code and intent are delivered to the camera as the answer
        // to its request.
        shadowOf(camera).receiveResult(request.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)

        val result = generated(Currency::class.java)
        assertEquals(url, result.findViewById<EditText>(R.id.tv).text.toString())
        result.findViewById<View>(R.id.copy).performClick()
        val clipboard = app.getSystemService(ClipboardManager::class.java)
        assertEquals(url, clipboard.primaryClip!!.getItemAt(0).text)
        loop { ShadowToast.getLatestToast() != null }
        // The toast uses a custom view, so its text is read from the android.R.id.message view
        // inside it.
        assertEquals("复制成功", ShadowToast.getLatestToast().view!!.findViewById<TextView>(android.R.id.message).text.toString())
    }

    @Test
    fun aGalleryThatCannotBeReadShowsEmptyLists() {
        Robolectric.buildContentProvider(DeniedMediaProvider::class.java).create(MediaStore.AUTHORITY)
        val picker = Robolectric.buildActivity(SelectImageActivity::class.java).setup().get()
        // The view models are fetched through the picker as owner, so these are the same instances
        // the picker fills.
        val albums = ViewModelProvider(picker)[AlbumListViewModel::class.java].albums
        val items = ViewModelProvider(picker)[ImageItemViewModel::class.java].items
        // Waits for both lists to be posted; with the store denying reads, both are expected to be
        // empty rather than missing.
        loop { albums.value != null && items.value != null }
        assertEquals(emptyList<Any>(), albums.value)
        assertEquals(emptyList<Any>(), items.value)
    }

    @Test
    fun currencyIsTakenWithTheShutter() {
        // The stub camera returns this plain red 64×48 picture when the shutter fires.
        System.setProperty("camera.picture", png(Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }))
        val camera = camera(R.id.view4)
        val preview = camera.findViewById<PreviewView>(R.id.previewView)
        loop { preview.previewStreamState.value == PreviewView.StreamState.STREAMING }
        // The shutter path, not the album, supplies the image here.
        camera.findViewById<View>(R.id.ivCameraBtn).performClick()
        assertEquals("人民币 100元", generated(Currency::class.java).findViewById<TextView>(R.id.tv).text.toString())
    }

    @Test
    fun docRepairShowsTheRepairedImage() {
        val camera = camera(R.id.view3)
        val page = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(200, 190, 180)) }
        picked(camera, png(page))
        val image = generated(DocRepair::class.java).findViewById<ImageView>(com.kwad.sdk.R.id.image)
        // The drawable is set some time after the screen opens, so the check polls for it.
        loop { image.drawable != null }
        assertNotNull(image.drawable)
    }

    @Test
    fun anUnreadableImageEndsInTheToastAndClose() {
        val camera = camera(R.id.view2)
        // A text file with a .png name, which no image decoder can read.
        picked(camera, File.createTempFile("broken", ".png").apply { writeText("not an image") }.path)
        val generating = next(PhotoGeneratingActivity::class.java)
        loop { generating.isFinishing }
        assertTrue(generating.isFinishing)
        // The failure toast has a custom layout whose message sits in tvMes.
        val toast = ShadowToast.getLatestToast().view!!
        assertEquals("生成失败", toast.findViewById<TextView>(R.id.tvMes).text.toString())
    }

    @Test
    fun formulaIsReadFromThePhoto() {
        val camera = camera(R.id.view2)
        val photo = Bitmap.createBitmap(400, 120, Bitmap.Config.ARGB_8888).apply {
            eraseColor(Color.WHITE)
            Canvas(this).drawText("x+1=2", 20f, 90f, Paint().apply { textSize = 72f; isAntiAlias = true })
        }
        picked(camera, png(photo))
        // Only checks that an equals sign came back, not the exact recognized formula.
        assertTrue(generated(Formula::class.java).findViewById<TextView>(R.id.tv).text.contains("="))
    }

    @Test
    fun mineOpensItsPagesAndTheIndividuationSwitchKeepsItsFlag() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.mineFragment
        // The mine page's views exist only after the tab switch is processed, hence the wait.
        loop { main.findViewById<View>(R.id.clAbout) != null }
        main.findViewById<View>(R.id.clAbout).performClick()
        next(AboutActivity::class.java)
        main.findViewById<View>(R.id.clPrivacy).performClick()
        // The privacy page is started with type 1.
        assertEquals(1, shadowOf(main).nextStartedActivity.getIntExtra("type", -1))
        main.findViewById<View>(R.id.clIndividuation).performClick()
        // The flag is read before the toggle, so the test holds whichever way it starts.
        val flag = ResultStore.getInstance().getBoolean("individuation")
        next(IndividuationActivity::class.java).findViewById<View>(R.id.iv_individuation).performClick()
        assertEquals(!flag, ResultStore.getInstance().getBoolean("individuation"))
    }
}
