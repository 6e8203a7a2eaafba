/*
 * Binds the activity_individuation layout to typed fields: inflate builds the view tree, and bind
 * finds each required child by id and passes the image view, title bar and root to the
 * constructor. If a child is missing, bind throws with that id's resource name and returns no
 * binding.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldelix.fast.recognition.R;
import com.belvovia.common.ui.base.TopTitleBar;

public final class IndividuationBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView individuationImage;

    @NonNull
    public final TopTitleBar topTitleBar;

    public IndividuationBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView individuationImage, @NonNull TopTitleBar topTitleBar) {
        this.rootView = rootView;
        this.individuationImage = individuationImage;
        this.topTitleBar = topTitleBar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static IndividuationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static IndividuationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false keeps the returned View as the layout root rather
        // than the parent, while parent still supplies layout params. A true flag then adds the
        // root by hand, which needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_individuation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static IndividuationBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its id before searching, so breaking out leaves id on the first child
        // that was not found. The code after the block turns that id into a readable resource
        // name.
        missingId: {
            id = R.id.iv_individuation;
            ImageView individuationImage = ViewBindings.findChildViewById(rootView, id);
            if (individuationImage == null) {
                break missingId;
            }

            id = R.id.topTitleBar;
            TopTitleBar topTitleBar = ViewBindings.findChildViewById(rootView, id);
            if (topTitleBar == null) {
                break missingId;
            }

            // The cast requires the layout's top element to be a ConstraintLayout.
            return new IndividuationBinding((ConstraintLayout) rootView, individuationImage,
                    topTitleBar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
