package stubcamera;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.camera2.CameraCharacteristics;
import android.media.ImageReader;
import android.os.Looper;
import android.util.Size;
import android.view.Surface;

import androidx.camera.lifecycle.ProcessCameraProvider;

import com.google.common.util.concurrent.ListenableFuture;

import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.StreamConfigurationMapBuilder;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayDeque;
import java.util.Collections;
import java.util.Map;
import java.util.Queue;
import java.util.WeakHashMap;

import static org.robolectric.Shadows.shadowOf;

/**
 * Stand-in for the phone's camera, which doesn't exist under Robolectric: one back camera whose
 * picture is the image file named by the system property {@code camera.picture} (default: a
 * 640x480 solid blue picture it draws itself). It is registered with the camera service on first
 * use ({@link ShadowStubCameraManager}); a still capture puts the picture as JPEG into the
 * capture's ImageReader ({@link ShadowStubCaptureSession}, {@link ShadowStubSurfaceImage}), and a
 * PreviewView gets its surface ({@link ShadowStubSurfaceView}). The shadows are named in
 * {@code src/test/resources/robolectric.properties}.
 */
public final class StubCamera {
    public static final String ID = "0";
    /** The default picture's size, and the preview sizes with a smaller one for small screens. */
    public static final Size PREVIEW = new Size(640, 480), SMALL = new Size(320, 240);
    /** HAL formats: BLOB (JPEG), IMPLEMENTATION_DEFINED (PRIVATE), YCbCr_420_888. */
    private static final int BLOB = 33, PRIVATE = 34, YUV = 35;

    private static final Map<ImageReader, Queue<Object[]>> FRAMES = Collections.synchronizedMap(new WeakHashMap<>());

    private StubCamera() {
    }

    /**
     * Shuts CameraX down and so closes the camera, for a test's end: CameraX's provider is a static
     * that would otherwise outlive the test inside Robolectric's sandbox.
     */
    public static void shutDown() throws Exception {
        ListenableFuture<Void> done = ProcessCameraProvider.shutdown();
        while (!done.isDone()) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        done.get();
    }

    /** The picture as a JPEG file's bytes. */
    public static byte[] jpeg() {
        String path = System.getProperty("camera.picture");
        try {
            byte[] bytes = path == null ? null : Files.readAllBytes(Paths.get(path));
            if (bytes != null && bytes.length > 1 && (bytes[0] & 0xff) == 0xff && (bytes[1] & 0xff) == 0xd8) return bytes;
            Bitmap bitmap;
            if (bytes != null) {
                bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            } else {
                bitmap = Bitmap.createBitmap(PREVIEW.getWidth(), PREVIEW.getHeight(), Bitmap.Config.ARGB_8888);
                bitmap.eraseColor(Color.BLUE);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException("camera.picture: " + path, e);
        }
    }

    static Size pictureSize() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        byte[] bytes = jpeg();
        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        return new Size(options.outWidth, options.outHeight);
    }

    /** A LIMITED back camera whose JPEG size is the picture's, with 640x480 and 320x240 previews. */
    static CameraCharacteristics characteristics() {
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(characteristics).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK);
        shadowOf(characteristics).set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL,
                CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LIMITED);
        shadowOf(characteristics).set(CameraCharacteristics.SENSOR_ORIENTATION, 0);
        shadowOf(characteristics).set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP,
                StreamConfigurationMapBuilder.newBuilder().addOutputSize(BLOB, pictureSize())
                        .addOutputSize(PRIVATE, PREVIEW).addOutputSize(PRIVATE, SMALL)
                        .addOutputSize(YUV, PREVIEW).addOutputSize(YUV, SMALL).build());
        return characteristics;
    }

    /** The ImageReader behind a surface, when the surface is one (Robolectric's fake reader surface). */
    static ImageReader reader(Surface surface) {
        if (!surface.getClass().getName().endsWith("ShadowImageReader$FakeSurface")) return null;
        return ReflectionHelpers.getField(ReflectionHelpers.getField(surface, "this$0"), "imageReader");
    }

    /** Queues a frame for the reader and posts a buffer to its surface, so the reader has an image. */
    static void deliver(Surface surface, byte[] data, long timestamp) {
        FRAMES.computeIfAbsent(reader(surface), r -> new ArrayDeque<>()).add(new Object[] {data, timestamp});
        surface.unlockCanvasAndPost(surface.lockCanvas(null));
    }

    /** The next frame queued for the reader: {bytes, timestamp}, or null. */
    static Object[] nextFrame(ImageReader reader) {
        Queue<Object[]> frames = FRAMES.get(reader);
        return frames == null ? null : frames.poll();
    }
}
