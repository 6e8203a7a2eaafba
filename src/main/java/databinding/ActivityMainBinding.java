/*
 * Holds typed references to the views of activity_main. inflate turns the layout into views and
 * hands the root to bind, which looks up each required child by id. bind either builds the binding
 * or throws naming the first id it could not find. Callers use getRoot as the content view and the
 * public fields to reach the tabs, the host container and the button.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.zaldelix.fast.recognition.R;

/**
 * Binding for activity_main: the bottom tabs, the NavHostFragment container of the home/mine graph
 * and the scan button.
 */
public final class ActivityMainBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final BottomNavigationView bottomNavigationView;

    @NonNull
    public final FragmentContainerView navHostFragment;

    @NonNull
    public final ImageView scanButton;

    /**
     * Public, so a caller that already holds the views can build the binding directly; nothing is
     * checked here.
     */
    public ActivityMainBinding(@NonNull ConstraintLayout rootView,
            @NonNull BottomNavigationView bottomNavigationView,
            @NonNull FragmentContainerView navHostFragment, @NonNull ImageView scanButton) {
        this.rootView = rootView;
        this.bottomNavigationView = bottomNavigationView;
        this.navHostFragment = navHostFragment;
        this.scanButton = scanButton;
    }

    /**
     * Narrowed to ConstraintLayout from ViewBinding's View, so callers need no cast.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        // Passing no parent means nothing is attached, and the XML root's layout params are not
        // applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so parent only supplies layout params; parent must be non-null when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on any inflated tree whose root holds the three ids; the root itself is never matched
     * by id.
     */
    @NonNull
    public static ActivityMainBinding bind(@NonNull View rootView) {
        // Declared outside the labelled block so the code after it can read the id that failed.
        int id;
        // Checks run in the order of the fields; id always holds the id last tried, so the thrown
        // message names only the first missing view.
        missingId: {
            id = R.id.bottomNavigationView;
            // Searches the children of rootView and their subtrees, and gives null when rootView
            // is not a ViewGroup.
            BottomNavigationView bottomNavigationView = ViewBindings.findChildViewById(rootView, id);
            if (bottomNavigationView == null) {
                break missingId;
            }

            id = R.id.nav_host_fragment;
            FragmentContainerView navHostFragment = ViewBindings.findChildViewById(rootView, id);
            if (navHostFragment == null) {
                break missingId;
            }

            // Reached only when both earlier views exist, so a layout missing all three reports
            // bottomNavigationView.
            id = R.id.scanButton;
            ImageView scanButton = ViewBindings.findChildViewById(rootView, id);
            if (scanButton == null) {
                break missingId;
            }

            // The layout root must be a ConstraintLayout or this cast throws.
            return new ActivityMainBinding((ConstraintLayout) rootView, bottomNavigationView,
                    navHostFragment, scanButton);
        }
        // getResourceName gives the full package:type/entry form, e.g. a name ending in
        // id/scanButton when that view is missing.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here means a binding never exists with a null field, which keeps the @NonNull
        // promises of the fields.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
