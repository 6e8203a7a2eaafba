/*
 * Gives direct references to the views of activity_real_payment, so the screen reads its title bar
 * and web container without looking them up again. Either inflate method builds the layout and
 * hands its root to bind. bind looks up each required child by id and creates the binding only
 * when all are found. Callers that inflated the layout themselves can call bind alone.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belvovia.common.ui.base.TopTitleBar;
import com.belvovia.app_real.R;

/**
 * Binding for activity_real_payment (the generic web screen): the title bar over the container the
 * WebView is added to.
 */
public final class ActivityRealPaymentBinding implements ViewBinding {
    /**
     * The layout's root view, which getRoot returns. It is set once and never replaced.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TopTitleBar titleBar;

    @NonNull
    public final FrameLayout webContainer;

    public ActivityRealPaymentBinding(@NonNull ConstraintLayout rootView,
            @NonNull TopTitleBar titleBar, @NonNull FrameLayout webContainer) {
        this.rootView = rootView;
        this.titleBar = titleBar;
        this.webContainer = webContainer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityRealPaymentBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as passing no parent: the root gets no layout params from a parent and is attached
        // nowhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityRealPaymentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so parent only supplies layout params; parent must be non-null when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.activity_real_payment, parent, false);
        if (attachToParent) {
            // The root is added by hand so that root stays the layout's own root. If inflate were
            // asked to attach, it would return parent instead, and bind would search under the
            // wrong view and cast it.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityRealPaymentBinding bind(@NonNull View rootView) {
        int id;
        // Checks run in the order of the fields; id always holds the id last tried, so the thrown
        // message names only the first missing view.
        missingId: {
            id = R.id.titleBar;
            TopTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            id = R.id.webContainer;
            FrameLayout webContainer = ViewBindings.findChildViewById(rootView, id);
            if (webContainer == null) {
                break missingId;
            }

            // The layout root must be a ConstraintLayout or this cast throws.
            return new ActivityRealPaymentBinding((ConstraintLayout) rootView, titleBar,
                    webContainer);
        }
        // Reached only through a break. getResourceName turns the failed id into its full resource
        // name, for example one ending in id/webContainer when only the container is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
