package stubcamera;

import android.graphics.ImageFormat;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.hardware.camera2.impl.CameraCaptureSessionImpl;
import android.media.ImageReader;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.TotalCaptureResultBuilder;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the camera device's capture session (Robolectric's answers requests but never
 * completes them): a repeating request gives a frame result every 100 ms, and each single capture
 * completes, a JPEG ImageReader among its targets receiving the {@link StubCamera}'s picture.
 */
@Implements(CameraCaptureSessionImpl.class)
public class ShadowStubCaptureSession {
    private static final ScheduledExecutorService FRAMES = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "stub-camera-frames");
        thread.setDaemon(true);
        return thread;
    });
    private static final AtomicLong CLOCK = new AtomicLong(1_000_000L);

    @RealObject
    private CameraCaptureSessionImpl realObject;
    private final AtomicInteger sequences = new AtomicInteger();
    private final AtomicLong frameNumbers = new AtomicLong();
    private ScheduledFuture<?> repeating;

    @Implementation
    protected int capture(CaptureRequest request, CameraCaptureSession.CaptureCallback callback, Handler handler) {
        return captureBurstRequests(Collections.singletonList(request), executor(handler), callback);
    }

    @Implementation
    protected int captureSingleRequest(CaptureRequest request, Executor executor, CameraCaptureSession.CaptureCallback callback) {
        return captureBurstRequests(Collections.singletonList(request), executor, callback);
    }

    @Implementation
    protected int captureBurst(List<CaptureRequest> requests, CameraCaptureSession.CaptureCallback callback, Handler handler) {
        return captureBurstRequests(requests, executor(handler), callback);
    }

    @Implementation
    protected int captureBurstRequests(List<CaptureRequest> requests, Executor executor, CameraCaptureSession.CaptureCallback callback) {
        int sequence = sequences.incrementAndGet();
        executor.execute(() -> {
            long last = 0;
            for (CaptureRequest request : requests) last = frame(request, callback, true);
            if (callback != null) callback.onCaptureSequenceCompleted(realObject, sequence, last);
        });
        return sequence;
    }

    @Implementation
    protected int setRepeatingRequest(CaptureRequest request, CameraCaptureSession.CaptureCallback callback, Handler handler) {
        return setSingleRepeatingRequest(request, executor(handler), callback);
    }

    @Implementation
    protected synchronized int setSingleRepeatingRequest(CaptureRequest request, Executor executor, CameraCaptureSession.CaptureCallback callback) {
        stopRepeating();
        // Repeating frames carry no image because frame gets still false, so preview and analysis
        // surfaces never receive a buffer; on a device a repeating request fills every target each
        // frame.
        repeating = FRAMES.scheduleWithFixedDelay(() -> executor.execute(() -> frame(request, callback, false)),
                0, 100, TimeUnit.MILLISECONDS);
        return sequences.incrementAndGet();
    }

    @Implementation
    protected synchronized void stopRepeating() {
        if (repeating != null) repeating.cancel(false);
        repeating = null;
    }

    @Implementation
    protected void abortCaptures() {
        stopRepeating();
    }

    @Implementation
    protected void close() {
        stopRepeating();
        CameraCaptureSession.StateCallback state = ReflectionHelpers.getField(realObject, "mStateCallback");
        state.onClosed(realObject);
    }

    /** One frame: started, the picture into the request's JPEG readers if {@code still}, completed. */
    private long frame(CaptureRequest request, CameraCaptureSession.CaptureCallback callback, boolean still) {
        long frameNumber = frameNumbers.incrementAndGet();
        // Timestamps step 33 ms a frame on one clock shared by every session, however much time
        // really passed (repeating frames come about every 100 ms), unlike a device's sensor
        // clock.
        long timestamp = CLOCK.addAndGet(33_000_000L);
        if (callback != null) callback.onCaptureStarted(realObject, request, timestamp, frameNumber);
        if (still) {
            for (Surface surface : request.getTargets()) {
                ImageReader reader = StubCamera.reader(surface);
                if (reader != null && reader.getImageFormat() == ImageFormat.JPEG) {
                    StubCamera.deliver(surface, StubCamera.jpeg(), timestamp);
                }
            }
        }
        // Every result reports exposure and white balance converged and focus locked, whatever the
        // request asked, so code waiting on these states is satisfied by the first frame; a device
        // reports its real states.
        TotalCaptureResult result = TotalCaptureResultBuilder.newBuilder()
                .set(CaptureResult.SENSOR_TIMESTAMP, timestamp)
                .set(CaptureResult.CONTROL_AE_STATE, CaptureResult.CONTROL_AE_STATE_CONVERGED)
                .set(CaptureResult.CONTROL_AF_STATE, CaptureResult.CONTROL_AF_STATE_FOCUSED_LOCKED)
                .set(CaptureResult.CONTROL_AWB_STATE, CaptureResult.CONTROL_AWB_STATE_CONVERGED)
                .build();
        ReflectionHelpers.setField(CaptureResult.class, result, "mRequest", request);
        ReflectionHelpers.setField(CaptureResult.class, result, "mFrameNumber", frameNumber);
        if (callback != null) callback.onCaptureCompleted(realObject, request, result);
        return frameNumber;
    }

    private static Executor executor(Handler handler) {
        Handler target = handler != null ? handler
                : new Handler(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());
        return target::post;
    }
}
