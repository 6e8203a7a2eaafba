package stubcamera;

import android.media.Image;
import android.media.ImageReader;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowImageReader;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.nio.ByteBuffer;

/**
 * Stand-in for the image buffers the camera fills: an image acquired from an ImageReader that the
 * {@link StubCamera} delivered to carries that frame's timestamp and its JPEG bytes as its one plane
 * (Robolectric's images have no planes).
 */
@Implements(className = "android.media.ImageReader$SurfaceImage")
public class ShadowStubSurfaceImage extends ShadowImageReader.ShadowSurfaceImage {
    @RealObject
    private Image image;
    private byte[] data;

    @Override
    public void setTimeStamp(long timestamp) {
        Object[] frame = StubCamera.nextFrame((ImageReader) ReflectionHelpers.getField(image, "this$0"));
        if (frame == null) {
            super.setTimeStamp(timestamp);
            return;
        }
        data = (byte[]) frame[0];
        super.setTimeStamp((Long) frame[1]);
    }

    @Implementation
    protected Object nativeCreatePlanes(int numPlanes, int hardwareBufferFormat, long usage) throws Exception {
        if (data == null) return null;
        Class<?> planeClass = Class.forName("android.media.ImageReader$SurfaceImage$SurfacePlane");
        Constructor<?> constructor = planeClass.getDeclaredConstructors()[0];
        constructor.setAccessible(true);
        Object planes = Array.newInstance(planeClass, 1);
        Array.set(planes, 0, constructor.newInstance(image, 0, 0, ByteBuffer.wrap(data)));
        return planes;
    }
}
