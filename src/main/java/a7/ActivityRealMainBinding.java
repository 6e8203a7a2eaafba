/*
 * Wraps the views of activity_real_main in typed fields. inflate builds the view tree and passes
 * its root to bind. bind looks up each required child by id and either returns a binding that
 * holds them all or throws, naming an id it could not find. The fields are final and set once, so
 * a binding keeps the views found when it was bound.
 */
package a7;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.belvovia.app_real.R;

/**
 * Binding for activity_real_main: the bottom tabs and the NavHostFragment container whose graph
 * RealMainActivity sets in code.
 */
public final class ActivityRealMainBinding implements ViewBinding {
    /**
     * The layout's root view, returned by getRoot; it is the view a caller puts on screen.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final BottomNavigationView bottomNavigationView;

    @NonNull
    public final FragmentContainerView realNavHostFragment;

    /**
     * Stores the views as given, with no lookup or check; only bind guarantees that each view was
     * actually found.
     */
    public ActivityRealMainBinding(@NonNull ConstraintLayout rootView,
            @NonNull BottomNavigationView bottomNavigationView,
            @NonNull FragmentContainerView realNavHostFragment) {
        this.rootView = rootView;
        this.bottomNavigationView = bottomNavigationView;
        this.realNavHostFragment = realNavHostFragment;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, LayoutInflater does not apply the layout_ size attributes on the root
     * element. The root gets default layout params until it is added to a parent.
     */
    @NonNull
    public static ActivityRealMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityRealMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so parent only supplies layout params; parent must be non-null when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.activity_real_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityRealMainBinding bind(@NonNull View rootView) {
        int id;
        // Checks run in the order of the fields; id always holds the id last tried, so the thrown
        // message names only the first missing view.
        missingId: {
            id = R.id.bottomNavigationView;
            BottomNavigationView bottomNavigationView = ViewBindings.findChildViewById(rootView, id);
            if (bottomNavigationView == null) {
                break missingId;
            }

            id = R.id.real_nav_host_fragment;
            FragmentContainerView realNavHostFragment = ViewBindings.findChildViewById(rootView, id);
            if (realNavHostFragment == null) {
                break missingId;
            }

            // The layout root must be a ConstraintLayout or this cast throws.
            return new ActivityRealMainBinding((ConstraintLayout) rootView, bottomNavigationView,
                    realNavHostFragment);
        }
        // Only a break reaches this line. For example, if bottomNavigationView is found but
        // real_nav_host_fragment is not, id still holds R.id.real_nav_host_fragment.
        // getResourceName then turns that id into its package:id/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
