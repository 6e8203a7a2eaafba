/*
 * Runs BaiDuAi against a local StubServer under Robolectric with native graphics. Each test draws
 * a picture with Bitmap and Canvas, writes it to a temp PNG and hands the path to a BaiDuAi job.
 * It then waits in await for the listener, idling the main looper so callbacks posted there run.
 * init starts one shared server and initialises the shared instance once. Tests that swap the
 * access token put the old one back so later tests still work. The unavailable-server test
 * replaces two routes and then starts a new StubServer in its finally block.
 */
package com.zaldemex.xianyan.imagedeal.baidu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.zaldemex.xianyan.imagedeal.DealImageListener;
import com.zaldemex.xianyan.imagedeal.baidu.entity.response.BankcardRes;
import com.zaldemex.xianyan.imagedeal.baidu.entity.response.BusinessLicenseRes;
import com.zaldemex.xianyan.imagedeal.baidu.entity.response.MultiSearchRes;
import com.zaldemex.xianyan.imagedeal.baidu.entity.response.PassportRes;
import com.zaldemex.xianyan.imagedeal.baidu.entity.response.PictransRes;
import com.zaldemex.xianyan.imagedeal.baidu.entity.response.QrcodeRes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.SortedSet;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BaiDuAiTest {
    /**
     * Static because JUnit makes a new test object for each method, and the server must outlive
     * each one; init starts it only on first use.
     */
    private static StubServer server;
    private final BaiDuAi ai = BaiDuAi.getInstance();

    /** One server and one init for the class: BaiDuAi and its Retrofit service are process-wide. */
    private void init() throws Exception {
        if (server == null) server = new StubServer().start();
        // A non-null api means an earlier test already initialised the shared instance, so the
        // listener and the token check run once per process.
        if (BaiDuAi.getApi(ai) != null) return;
        AtomicReference<String> result = new AtomicReference<>();
        ai.init(RuntimeEnvironment.getApplication(), new BaiDuInitListener() {
            public void onSuccess() { result.set("ok"); }
            public void onError(String tip) { result.set(tip); }
        });
        // Fails if the listener reports anything but "ok", or nothing within await's limit; the
        // token the stub hands out must start with "24.".
        assertEquals("ok", await(result));
        assertTrue(BaiDuAi.getAccessToken(ai).startsWith("24."));
    }

    /**
     * Polls up to 500 rounds of idling the main looper and sleeping 20 ms, about 10 seconds in
     * all. On timeout it returns null, which the callers' assertions then reject.
     */
    private static <T> T await(AtomicReference<T> ref) throws InterruptedException {
        for (int i = 0; i < 500 && ref.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return ref.get();
    }

    /**
     * PNG is lossless, so the quality argument 100 has no effect and the file holds the exact
     * pixels drawn.
     */
    private static String png(Bitmap bitmap) throws Exception {
        File file = File.createTempFile("input", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    /** Black text on white, one line under the other, for tesseract to read. */
    private static String text(String... lines) throws Exception {
        // Each line gets a 120-pixel band, plus 40 pixels once; with two lines the bitmap is
        // 900×280 and the baselines sit at y=100 and y=220.
        Bitmap in = Bitmap.createBitmap(900, 120 * lines.length + 40, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(in);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint();
        paint.setTextSize(64f);
        // Paint draws in black by default, which gives the black-on-white text the reader expects.
        for (int i = 0; i < lines.length; i++) canvas.drawText(lines[i], 40f, 100f + 120f * i, paint);
        return png(in);
    }

    /** Every callback, in order, joined by "; ". */
    private static MultiSearchListener search(AtomicReference<String> result) {
        return new MultiSearchListener() {
            // accumulateAndGet with join keeps every callback rather than the last, so a search
            // that reports an error and later a match shows both.
            public void onError(String tip) { result.accumulateAndGet("error:" + tip, BaiDuAiTest::join); }
            // users.first() is the first user by the set's ordering; the string is the count and
            // that user's score, for example "1 100.0".
            public void onSuccess(SortedSet<MultiSearchRes.User> users) { result.accumulateAndGet(users.size() + " " + users.first().score, BaiDuAiTest::join); }
        };
    }

    private static String join(String a, String b) {
        // The first value gets no separator in front: null then "x" gives "x", and "x" then "y"
        // gives "x; y".
        return a == null ? b : a + "; " + b;
    }

    /**
     * A black disc of radius 30 in a 100×100 white square; every call draws the same pixels, so
     * pictures from separate calls are identical.
     */
    private static String face() throws Exception {
        Bitmap face = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        face.eraseColor(Color.WHITE);
        new Canvas(face).drawCircle(50f, 50f, 30f, new Paint());
        return png(face);
    }

    private static DealImageListener listener(AtomicReference<String> result) {
        return new DealImageListener() {
            // Errors are prefixed "error:" so one string can hold either outcome; a success stores
            // the path given to onSuccess.
            public void onError(String message) { result.set("error:" + message); }
            public void onSuccess(String path) { result.set(path); }
        };
    }

    @Test
    public void jobsFailBeforeTheTokenArrives() {
        // Calls no init, so clearing the token forces the not-initialised branch whether or not
        // another test ran first.
        String token = BaiDuAi.getAccessToken(ai);
        BaiDuAi.setAccessToken(ai, null);
        AtomicReference<String> result = new AtomicReference<>();
        ai.contrastEnhance(() -> null, listener(result));
        // Read straight after the call without await, so the error must be reported synchronously
        // on the calling thread.
        assertEquals("error:not init", result.get());
        // Puts the token back for later tests on the shared instance.
        BaiDuAi.setAccessToken(ai, token);
    }

    @Test
    public void contrastEnhanceWritesTheStretchedImage() throws Exception {
        init();
        // One pixel at 150 and the rest at 100: a full stretch maps 150 to 255 and 100 to 0, hence
        // white at (0,0) and black at (5,5).
        Bitmap in = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        in.eraseColor(Color.rgb(100, 100, 100));
        in.setPixel(0, 0, Color.rgb(150, 150, 150));
        AtomicReference<String> result = new AtomicReference<>();
        ai.contrastEnhance(png(in), listener(result));
        // await gives the output path handed to onSuccess, and the file there is decoded to check
        // its pixels.
        byte[] bytes = java.nio.file.Files.readAllBytes(new File(await(result)).toPath());
        Bitmap out = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        assertEquals(Color.WHITE, out.getPixel(0, 0));
        assertEquals(Color.BLACK, out.getPixel(5, 5));
    }

    @Test
    public void qrcodeReadsTheCodeBack() throws Exception {
        init();
        // ZXing encodes the text into a 200×200 matrix, copied one pixel per cell as black or
        // white.
        BitMatrix matrix = new QRCodeWriter().encode("hello baidu", BarcodeFormat.QR_CODE, 200, 200);
        Bitmap in = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 200; y++) in.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
        }
        AtomicReference<String> result = new AtomicReference<>();
        ai.qrcode(png(in), new QrcodeListener() {
            public void onError(String tip) { result.set("error:" + tip); }
            // The assertion expects QrcodeRes's string form to be the decoded text itself.
            public void onSuccess(QrcodeRes res) { result.set(String.valueOf(res)); }
        });
        assertEquals("hello baidu", await(result));
    }

    @Test
    public void serverErrorReachesTheListener() throws Exception {
        init();
        String token = BaiDuAi.getAccessToken(ai);
        // Keeps the "24." prefix, but it is not a token the stub issued, so the call is rejected;
        // the server's error text must reach onError unchanged.
        BaiDuAi.setAccessToken(ai, "24.expired");
        AtomicReference<String> result = new AtomicReference<>();
        // A blank 20×20 bitmap; its content plays no part in this test.
        ai.dehaze(png(Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888)), listener(result));
        assertEquals("error:Access token invalid or no longer valid", await(result));
        BaiDuAi.setAccessToken(ai, token);
    }

    @Test
    public void recognitionAnswersReachTheCaller() throws Exception {
        init();
        // All three jobs are queued before any wait, and each result is then awaited in turn.
        AtomicReference<String> card = new AtomicReference<>(), passport = new AtomicReference<>(), licence = new AtomicReference<>();
        ai.bankcard(text("6222 0212 3456 7890", "BANK OF CHINA"), new BankcardListener() {
            public void onError(String tip) { card.set("error:" + tip); }
            public void onSuccess(BankcardRes res) { card.set(res.result.bankCardNumber + "/" + res.result.bankName); }
            public void onStart() { }
        });
        ai.passport(text("E12345678", "ZHANG SAN"), new PassportListener() {
            public void onError(String tip) { passport.set("error:" + tip); }
            // Fields are looked up by the Chinese keys the response uses.
            public void onSuccess(PassportRes res) { passport.set(res.wordsResult.get("护照号码").words + "/" + res.wordsResult.get("姓名拼音").words); }
            public void onStart() { }
        });
        ai.businessLicense(text("91350211MA2Y", "ACME TRADING"), new BusinessLicenseListener() {
            public void onError(String tip) { licence.set("error:" + tip); }
            public void onSuccess(BusinessLicenseRes res) { licence.set(res.wordsResult.get("单位名称").words); }
            public void onStart() { }
        });
        assertEquals("6222 0212 3456 7890/BANK OF CHINA", await(card));
        assertEquals("E12345678/ZHANG SAN", await(passport));
        assertEquals("ACME TRADING", await(licence));
        // pictrans returns its response directly on the calling thread instead of through a
        // listener.
        PictransRes trans = ai.pictrans("en", "zh", text("HELLO WORLD"));
        // The expected answer has the same text as source and as translation.
        assertEquals("HELLO WORLD/HELLO WORLD", trans.data.sumSrc + "/" + trans.data.sumDst);
    }

    @Test
    public void multiSearchFindsTheAddedFaceOnly() throws Exception {
        init();
        // other is copied while face is still blank, so painting it blue gives a picture without
        // the disc.
        Bitmap face = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888), other = face.copy(Bitmap.Config.ARGB_8888, true);
        face.eraseColor(Color.WHITE);
        new Canvas(face).drawCircle(50f, 50f, 30f, new Paint());
        other.eraseColor(Color.BLUE);
        AtomicReference<String> added = new AtomicReference<>(), found = new AtomicReference<>(), missed = new AtomicReference<>();
        ai.add(png(face), listener(added), "family", "mum");
        // A successful add hands onSuccess an empty string.
        assertEquals("", await(added));
        // Also searches "friends", where nothing was added; the single match must come from
        // "family".
        ai.multiSearch(png(face), search(found), "friends", "family");
        ai.multiSearch(png(other), search(missed), "family");
        assertEquals("1 100.0", await(found));
        assertEquals("error:match user is not found", await(missed));
    }

    @Test
    public void addReportsARejectedPicture() throws Exception {
        init();
        // A .png name over plain text bytes, so only the content is wrong.
        File text = File.createTempFile("input", ".png");
        java.nio.file.Files.write(text.toPath(), "not a picture".getBytes());
        AtomicReference<String> added = new AtomicReference<>();
        ai.add(text.getPath(), listener(added), "family", "dad");
        assertEquals("error:image format error", await(added));
    }

    /**
     * Ten groups need one request; a full batch without the face is reported and doesn't end the
     * search. Jobs run one by one on the worker, so once the last job's answer is in, so are the
     * earlier ones'.
     */
    @Test
    public void multiSearchAsksEveryGroupOnce() throws Exception {
        init();
        AtomicReference<String> added = new AtomicReference<>(), ten = new AtomicReference<>(), eleven = new AtomicReference<>();
        ai.add(face(), listener(added), "g0", "dad");
        assertEquals("", await(added));
        String[] groups = new String[11];
        // (i + 1) % 11 gives g1 to g10 and then g0, so the face's group comes eleventh: a batch of
        // ten without it, then a batch of one with it.
        for (int i = 0; i < 11; i++) groups[i] = "g" + (i + 1) % 11;
        ai.multiSearch(face(), search(eleven), groups);
        // Indices 1 to 10 give g2 to g10 and g0, ten groups with the face in one batch, hence a
        // single "1 100.0".
        ai.multiSearch(face(), search(ten), java.util.Arrays.copyOfRange(groups, 1, 11));
        assertEquals("1 100.0", await(ten));
        // The first batch yields the not-found error, then the second batch the match, joined in
        // that order.
        assertEquals("error:match user is not found; 1 100.0", eleven.get());
    }

    /** A failing server is one onError, for add and search alike, and the worker lives on. */
    @Test
    public void unavailableServerIsOneError() throws Exception {
        init();
        for (String path : new String[]{"/rest/2.0/face/v3/faceset/user/add", "/rest/2.0/face/v3/multi-search"}) {
            // Every request to either path now throws a 503 status in the stub.
            server.route(path, request -> { throw new StubServer.Status(503, "Service Unavailable"); });
        }
        try {
            AtomicReference<String> added = new AtomicReference<>(), found = new AtomicReference<>(), last = new AtomicReference<>();
            ai.add(face(), listener(added), "family", "dad");
            ai.multiSearch(face(), search(found), "family");
            ai.multiSearch(face(), search(last), "family");
            // last is queued after the other two jobs, so waiting on it alone covers them; any
            // error text passes.
            assertTrue(String.valueOf(await(last)).startsWith("error:"));
            assertTrue(added.get(), added.get().startsWith("error:"));
            // No "; " in the string means onError ran only once for the whole search.
            assertTrue(found.get(), found.get().startsWith("error:") && !found.get().contains("; "));
        } finally {
            // The routes were replaced, so a new server is started for the tests that follow.
            server = new StubServer().start();
        }
    }
}
