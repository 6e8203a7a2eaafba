package com.zaldemex.xianyan.imagedeal.baidu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.zaldemex.xianyan.imagedeal.DealImageListener;
import com.zaldemex.xianyan.imagedeal.baidu.entity.response.QrcodeRes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BaiDuAiTest {
    private static StubServer server;
    private final BaiDuAi ai = BaiDuAi.getInstance();

    /** One server and one init for the class: BaiDuAi and its Retrofit service are process-wide. */
    private void init() throws Exception {
        if (server == null) server = new StubServer().start();
        if (BaiDuAi.getApi(ai) != null) return;
        AtomicReference<String> result = new AtomicReference<>();
        ai.init(RuntimeEnvironment.getApplication(), new BaiDuInitListener() {
            public void onSuccess() { result.set("ok"); }
            public void onError(String tip) { result.set(tip); }
        });
        assertEquals("ok", await(result));
        assertTrue(BaiDuAi.getAccessToken(ai).startsWith("24."));
    }

    private static <T> T await(AtomicReference<T> ref) throws InterruptedException {
        for (int i = 0; i < 500 && ref.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return ref.get();
    }

    private static String png(Bitmap bitmap) throws Exception {
        File file = File.createTempFile("input", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    private static DealImageListener listener(AtomicReference<String> result) {
        return new DealImageListener() {
            public void onError(String message) { result.set("error:" + message); }
            public void onSuccess(String path) { result.set(path); }
        };
    }

    @Test
    public void jobsFailBeforeTheTokenArrives() {
        String token = BaiDuAi.getAccessToken(ai);
        BaiDuAi.setAccessToken(ai, null);
        AtomicReference<String> result = new AtomicReference<>();
        ai.contrastEnhance(() -> null, listener(result));
        assertEquals("error:not init", result.get());
        BaiDuAi.setAccessToken(ai, token);
    }

    @Test
    public void contrastEnhanceWritesTheStretchedImage() throws Exception {
        init();
        Bitmap in = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        in.eraseColor(Color.rgb(100, 100, 100));
        in.setPixel(0, 0, Color.rgb(150, 150, 150));
        AtomicReference<String> result = new AtomicReference<>();
        ai.contrastEnhance(png(in), listener(result));
        byte[] bytes = java.nio.file.Files.readAllBytes(new File(await(result)).toPath());
        Bitmap out = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        assertEquals(Color.WHITE, out.getPixel(0, 0));
        assertEquals(Color.BLACK, out.getPixel(5, 5));
    }

    @Test
    public void qrcodeReadsTheCodeBack() throws Exception {
        init();
        BitMatrix matrix = new QRCodeWriter().encode("hello baidu", BarcodeFormat.QR_CODE, 200, 200);
        Bitmap in = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 200; y++) in.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
        }
        AtomicReference<String> result = new AtomicReference<>();
        ai.qrcode(png(in), new QrcodeListener() {
            public void onError(String tip) { result.set("error:" + tip); }
            public void onSuccess(QrcodeRes res) { result.set(String.valueOf(res)); }
        });
        assertEquals("hello baidu", await(result));
    }

    @Test
    public void serverErrorReachesTheListener() throws Exception {
        init();
        String token = BaiDuAi.getAccessToken(ai);
        BaiDuAi.setAccessToken(ai, "24.expired");
        AtomicReference<String> result = new AtomicReference<>();
        ai.dehaze(png(Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888)), listener(result));
        assertEquals("error:Access token invalid or no longer valid", await(result));
        BaiDuAi.setAccessToken(ai, token);
    }
}
