/*
 * Wraps the views of fragment_home in typed fields. inflate creates the ScrollView tree and hands
 * its root to bind. bind looks up view1 to view4 in that order and builds the binding only when
 * all four are found; otherwise it throws with the resource name of the failing id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldelix.fast.recognition.R;

/**
 * Binding for fragment_home: the four feature tiles.
 */
public final class FragmentHomeBinding implements ViewBinding {
    @NonNull
    public final ScrollView rootView;

    @NonNull
    public final TextView view1;

    @NonNull
    public final TextView view2;

    @NonNull
    public final TextView view3;

    @NonNull
    public final TextView view4;

    /**
     * Takes the views as given without any lookup; bind is the path that proves each view exists.
     */
    public FragmentHomeBinding(@NonNull ScrollView rootView, @NonNull TextView view1,
            @NonNull TextView view2, @NonNull TextView view3, @NonNull TextView view4) {
        this.rootView = rootView;
        this.view1 = view1;
        this.view2 = view2;
        this.view3 = view3;
        this.view4 = view4;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * With a null parent, the layout_ size attributes on the ScrollView root are not applied until
     * the view is added somewhere.
     */
    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so parent only supplies layout params; parent must be non-null when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_home, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentHomeBinding bind(@NonNull View rootView) {
        int id;
        // Checks run in the order of the fields; id always holds the id last tried, so the thrown
        // message names only the first missing view.
        missingId: {
            id = R.id.view1;
            TextView view1 = ViewBindings.findChildViewById(rootView, id);
            if (view1 == null) {
                break missingId;
            }

            id = R.id.view2;
            TextView view2 = ViewBindings.findChildViewById(rootView, id);
            if (view2 == null) {
                break missingId;
            }

            id = R.id.view3;
            TextView view3 = ViewBindings.findChildViewById(rootView, id);
            if (view3 == null) {
                break missingId;
            }

            id = R.id.view4;
            TextView view4 = ViewBindings.findChildViewById(rootView, id);
            if (view4 == null) {
                break missingId;
            }

            // The layout root must be a ScrollView or this cast throws.
            return new FragmentHomeBinding((ScrollView) rootView, view1, view2, view3, view4);
        }
        // Only a break reaches this line. For example, if view1 and view2 are found but view3 is
        // missing, id holds R.id.view3 here and view4 is never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
