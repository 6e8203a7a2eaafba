/*
 * Keeps typed references to the two image views of activity_real_big_image. Both inflate forms end
 * in bind, which finds each view by id in field order. bind builds the binding only when both
 * views exist, and otherwise throws with the resource name of the first absent id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belvovia.app_real.R;

/**
 * Binding for activity_real_big_image: the full-screen image and its close button.
 */
public final class ActivityRealBigImageBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView closeView;

    @NonNull
    public final ImageView imageView;

    /**
     * Stores the given views as they are; bind is the path that checks the ids.
     */
    public ActivityRealBigImageBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView closeView, @NonNull ImageView imageView) {
        this.rootView = rootView;
        this.closeView = closeView;
        this.imageView = imageView;
    }

    /**
     * Narrowed to ConstraintLayout, so layout code can use the root without a cast.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityRealBigImageBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent means nothing is attached, and the XML root's layout params are not applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityRealBigImageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so parent only supplies layout params; parent must be non-null when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.activity_real_big_image, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Only views inside the root are searched; the root itself is never matched.
     */
    @NonNull
    public static ActivityRealBigImageBinding bind(@NonNull View rootView) {
        // Kept outside the block so the throw below can name the id that failed.
        int id;
        // Checks run in the order of the fields; id always holds the id last tried, so the thrown
        // message names only the first missing view.
        missingId: {
            id = R.id.closeView;
            // Gives null rather than throwing when no child has the id or rootView is not a
            // ViewGroup.
            ImageView closeView = ViewBindings.findChildViewById(rootView, id);
            if (closeView == null) {
                break missingId;
            }

            // Reached only when closeView was found, so a layout missing both views reports
            // closeView.
            id = R.id.imageView;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            // The layout root must be a ConstraintLayout or this cast throws.
            return new ActivityRealBigImageBinding((ConstraintLayout) rootView, closeView,
                    imageView);
        }
        // E.g. a missing imageView gives a name ending in id/imageView with its package prefix.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing keeps every field non-null for anyone who holds a binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
