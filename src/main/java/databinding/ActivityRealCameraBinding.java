/*
 * Holds the camera preview and shutter views of activity_real_camera. inflate creates the layout
 * with no parent and passes its root to bind. bind reads both views with findViewById and hands
 * them to the private constructor.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.camera.view.PreviewView;
import androidx.viewbinding.ViewBinding;

import com.belvovia.app_real.R;

/**
 * Binding for activity_real_camera: the camera preview and the shutter button.
 */
public final class ActivityRealCameraBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final PreviewView previewView;

    @NonNull
    public final ImageView ivCapture;

    /**
     * Private, so bind is the only way to build one.
     */
    private ActivityRealCameraBinding(@NonNull FrameLayout rootView, @NonNull PreviewView previewView,
            @NonNull ImageView ivCapture) {
        this.rootView = rootView;
        this.previewView = previewView;
        this.ivCapture = ivCapture;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityRealCameraBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflated with no parent, so the XML root's layout params are dropped; there is no
        // overload that takes a parent.
        return bind(inflater.inflate(R.layout.activity_real_camera, null, false));
    }

    @NonNull
    public static ActivityRealCameraBinding bind(@NonNull View rootView) {
        // The root must be a FrameLayout or the cast throws ClassCastException; findViewById
        // searches the root and its descendants, and its results go to the constructor as they
        // are.
        return new ActivityRealCameraBinding((FrameLayout) rootView,
                rootView.findViewById(R.id.previewView), rootView.findViewById(R.id.ivCapture));
    }
}
