package stubcamera;

import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * Stand-in for the display surface a camera preview is shown on (CameraX's PreviewView puts the
 * preview on a SurfaceView): Robolectric's holder has no surface and never says it changed; this
 * one has a surface, and reports it created and changed when a size is asked of it, as the
 * window system does, so the preview gets its surface and the camera session can start.
 */
@Implements(SurfaceView.class)
public class ShadowStubSurfaceView extends ShadowSurfaceView {
    private final Holder holder = new Holder();

    @Implementation
    @Override
    protected SurfaceHolder getHolder() {
        return holder;
    }

    @Override
    public FakeSurfaceHolder getFakeSurfaceHolder() {
        return holder;
    }

    static class Holder extends FakeSurfaceHolder {
        private final Surface surface = new Surface(new SurfaceTexture(0));
        private final Rect frame = new Rect();
        private boolean created;

        @Override
        public void setFixedSize(int width, int height) {
            frame.set(0, 0, width, height);
            new Handler(Looper.getMainLooper()).post(() -> {
                if (!created) {
                    created = true;
                    for (SurfaceHolder.Callback callback : getCallbacks()) callback.surfaceCreated(this);
                }
                emitSurfaceChanged(PixelFormat.RGBA_8888, width, height);
            });
        }

        @Override
        public Rect getSurfaceFrame() {
            return frame;
        }

        @Override
        public Surface getSurface() {
            return surface;
        }
    }
}
