package stubcamera;

import android.widget.VideoView;

import org.robolectric.annotation.Implements;

/**
 * VideoView is a SurfaceView, so it takes the camera stand-in's surface holder too (Robolectric's
 * own VideoView shadow can't stand beside that one). Its surface is only announced when a size is
 * set, so a video never starts playing here: the device has no video output.
 */
@Implements(VideoView.class)
public class ShadowStubVideoView extends ShadowStubSurfaceView {
}
