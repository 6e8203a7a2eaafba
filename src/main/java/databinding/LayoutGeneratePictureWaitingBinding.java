/*
 * Gives direct references to the views of layout_generate_picture_waiting: the loading image, the
 * progress bar and the text beside it. Either inflate method builds the layout and passes its root
 * to bind. bind finds all three required children by id before it creates the binding, so a caller
 * never gets a binding with a missing view.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldelix.fast.recognition.R;

/**
 * Binding for layout_generate_picture_waiting: the loading animation and the progress bar with its
 * label.
 */
public final class LayoutGeneratePictureWaitingBinding implements ViewBinding {
    /**
     * The layout's root view, returned by getRoot. It is final and set only in the constructor.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivLoading;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView progressText;

    public LayoutGeneratePictureWaitingBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView ivLoading, @NonNull ProgressBar progressBar,
            @NonNull TextView progressText) {
        this.rootView = rootView;
        this.ivLoading = ivLoading;
        this.progressBar = progressBar;
        this.progressText = progressText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutGeneratePictureWaitingBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment, so the root gets no parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutGeneratePictureWaitingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so parent only supplies layout params; parent must be non-null when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.layout_generate_picture_waiting, parent, false);
        if (attachToParent) {
            // Adding the root here instead of through inflate keeps root the layout's own root. An
            // attached inflate would return parent, and bind's cast and lookups would then apply
            // to parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutGeneratePictureWaitingBinding bind(@NonNull View rootView) {
        int id;
        // Checks run in the order of the fields; id always holds the id last tried, so the thrown
        // message names only the first missing view.
        missingId: {
            id = R.id.ivLoading;
            ImageView ivLoading = ViewBindings.findChildViewById(rootView, id);
            if (ivLoading == null) {
                break missingId;
            }

            // For example, if ivLoading is found but progressBar is not, id is progressBar's id at
            // the break. The message then names progressBar, even when progressText is missing
            // too.
            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.progressText;
            TextView progressText = ViewBindings.findChildViewById(rootView, id);
            if (progressText == null) {
                break missingId;
            }

            // The layout root must be a ConstraintLayout or this cast throws.
            return new LayoutGeneratePictureWaitingBinding((ConstraintLayout) rootView, ivLoading,
                    progressBar, progressText);
        }
        // Only a break reaches this line. The resource name of the failed id goes into the
        // exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
