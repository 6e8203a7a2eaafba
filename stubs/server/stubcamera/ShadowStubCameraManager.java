package stubcamera;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCameraManager;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

/**
 * Stand-in for the phone's camera service: Robolectric's, with the {@link StubCamera} registered
 * the first time the cameras are asked for, so no test or start-up code has to add it.
 */
@Implements(value = CameraManager.class)
public class ShadowStubCameraManager extends ShadowCameraManager {
    private void ensureCamera() {
        Map<String, CameraCharacteristics> cameras =
                ReflectionHelpers.getStaticField(ShadowCameraManager.class, "cameraIdToCharacteristics");
        // StubCamera is added only while no camera is registered, so a camera a test adds before
        // the first query keeps StubCamera out.
        if (cameras.isEmpty()) addCamera(StubCamera.ID, StubCamera.characteristics());
    }

    @Implementation
    @Override
    protected String[] getCameraIdList() throws CameraAccessException {
        ensureCamera();
        return super.getCameraIdList();
    }

    @Implementation
    @Override
    protected CameraCharacteristics getCameraCharacteristics(String cameraId) {
        ensureCamera();
        return super.getCameraCharacteristics(cameraId);
    }
}
