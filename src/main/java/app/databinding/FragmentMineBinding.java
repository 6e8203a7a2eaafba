/*
 * Wraps the views of fragment_mine in typed fields. inflate builds the layout and hands its root
 * to bind. bind finds clAbout, clIndividuation, clPrivacy and clService in that order, each a
 * ConstraintLayout. It returns a binding only when all four exist; otherwise it throws a
 * NullPointerException that carries the resource name of the failing id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldelix.fast.recognition.R;

/**
 * Binding for fragment_mine: the four settings rows.
 */
public final class FragmentMineBinding implements ViewBinding {
    /**
     * The ScrollView at the top of the layout, which getRoot returns.
     */
    @NonNull
    public final ScrollView rootView;

    @NonNull
    public final ConstraintLayout clAbout;

    @NonNull
    public final ConstraintLayout clIndividuation;

    @NonNull
    public final ConstraintLayout clPrivacy;

    @NonNull
    public final ConstraintLayout clService;

    /**
     * Assigns the four rows as given; no lookup happens here, so only a binding made by bind is
     * known to be complete.
     */
    public FragmentMineBinding(@NonNull ScrollView rootView, @NonNull ConstraintLayout clAbout,
            @NonNull ConstraintLayout clIndividuation, @NonNull ConstraintLayout clPrivacy,
            @NonNull ConstraintLayout clService) {
        this.rootView = rootView;
        this.clAbout = clAbout;
        this.clIndividuation = clIndividuation;
        this.clPrivacy = clPrivacy;
        this.clService = clService;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * Passing no parent means the root's layout_ size attributes are not applied; the root keeps
     * default layout params until a parent adds it.
     */
    @NonNull
    public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so parent only supplies layout params; parent must be non-null when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_mine, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMineBinding bind(@NonNull View rootView) {
        // Holds whichever id is being checked. The error path reads it after the block, so it is
        // declared outside the block.
        int id;
        // Checks run in the order of the fields; id always holds the id last tried, so the thrown
        // message names only the first missing view.
        missingId: {
            id = R.id.clAbout;
            ConstraintLayout clAbout = ViewBindings.findChildViewById(rootView, id);
            if (clAbout == null) {
                break missingId;
            }

            id = R.id.clIndividuation;
            ConstraintLayout clIndividuation = ViewBindings.findChildViewById(rootView, id);
            if (clIndividuation == null) {
                break missingId;
            }

            id = R.id.clPrivacy;
            ConstraintLayout clPrivacy = ViewBindings.findChildViewById(rootView, id);
            if (clPrivacy == null) {
                break missingId;
            }

            id = R.id.clService;
            ConstraintLayout clService = ViewBindings.findChildViewById(rootView, id);
            if (clService == null) {
                break missingId;
            }

            // The layout root must be a ScrollView or this cast throws.
            return new FragmentMineBinding((ScrollView) rootView, clAbout, clIndividuation,
                    clPrivacy, clService);
        }
        // Only a break reaches this line. For example, if clAbout and clIndividuation are found
        // but clPrivacy is missing, id is R.id.clPrivacy here and the message names it. clService
        // is never checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
