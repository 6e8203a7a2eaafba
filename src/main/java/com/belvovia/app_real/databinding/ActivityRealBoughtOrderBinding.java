/*
 * Wraps activity_real_bought_order in typed fields. inflate builds the layout and passes its root
 * to bind. bind looks up recyclerView first and then titleBar, and returns the binding only when
 * both exist. A missing view ends in a NullPointerException that carries the resource name of the
 * id that failed.
 */
package com.belvovia.app_real.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belvovia.common.ui.base.TopTitleBar;
import com.belvovia.app_real.R;

/**
 * Binding for activity_real_bought_order: the title bar over the order list.
 */
public final class ActivityRealBoughtOrderBinding implements ViewBinding {
    /**
     * The ConstraintLayout root that getRoot returns.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TopTitleBar titleBar;

    /**
     * Stores the views without looking them up; only bind guarantees that each one was found.
     */
    public ActivityRealBoughtOrderBinding(@NonNull ConstraintLayout rootView,
            @NonNull RecyclerView recyclerView, @NonNull TopTitleBar titleBar) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.titleBar = titleBar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * A null parent means the root's layout_ size attributes are not applied until the root is
     * added to a parent.
     */
    @NonNull
    public static ActivityRealBoughtOrderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityRealBoughtOrderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so parent only supplies layout params; parent must be non-null when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.activity_real_bought_order, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityRealBoughtOrderBinding bind(@NonNull View rootView) {
        int id;
        // Checks run in the order of the fields; id always holds the id last tried, so the thrown
        // message names only the first missing view.
        missingId: {
            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.titleBar;
            TopTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            // The layout root must be a ConstraintLayout or this cast throws.
            return new ActivityRealBoughtOrderBinding((ConstraintLayout) rootView, recyclerView,
                    titleBar);
        }
        // Only a break reaches this line. For example, if recyclerView is present but titleBar is
        // not, id holds R.id.titleBar here, and the message gives it in package:id/name form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
