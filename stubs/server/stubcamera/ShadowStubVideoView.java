package stubcamera;

import android.widget.VideoView;

import org.robolectric.annotation.Implements;

/**
 * VideoView is a SurfaceView: with ShadowStubSurfaceView installed, Robolectric's ShadowVideoView
 * (not a ShadowStubSurfaceView) can't serve SurfaceView's shadowed methods, so a VideoView gets
 * this shadow and plays through the MediaPlayer shadow like the real view does.
 */
@Implements(VideoView.class)
public class ShadowStubVideoView extends ShadowStubSurfaceView {
}
