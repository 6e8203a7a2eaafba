/*
 * Holds the expanded state and an expanded-component id hint for a view that implements
 * Expandable, saves and restores both through a Bundle, and tells an enclosing CoordinatorLayout
 * when its dependent views must be refreshed. Restoring an expanded state triggers that
 * notification, so coordinated siblings update to match.
 */
package app.expandable;

import android.os.Bundle;
import android.view.View;
import android.view.ViewParent;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

public final class ExpandableHelper {

    public boolean expanded = false;

    @IdRes
    public int expandedComponentIdHint = 0;

    @NonNull
    public final View view;

    public ExpandableHelper(Expandable expandable) {
        // The Expandable must also be a View, or this cast throws ClassCastException.
        view = (View) expandable;
    }

    public final void notifyDependentViews() {
        ViewParent parent = view.getParent();
        // Only a direct CoordinatorLayout parent is notified; any other parent, or none, makes
        // this a no-op.
        if (parent instanceof CoordinatorLayout) {
            CoordinatorLayout coordinatorLayout = (CoordinatorLayout) parent;
            coordinatorLayout.dispatchDependentViewsChanged(view);
        }
    }

    @NonNull
    public Bundle onSaveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("expanded", expanded);
        bundle.putInt("expandedComponentIdHint", expandedComponentIdHint);
        return bundle;
    }

    @IdRes
    public int getExpandedComponentIdHint() {
        return expandedComponentIdHint;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void onRestoreInstanceState(@NonNull Bundle bundle) {
        // Missing keys fall back to collapsed and hint 0, the same as the field defaults, so an
        // empty Bundle restores a collapsed state.
        expanded = bundle.getBoolean("expanded", false);
        expandedComponentIdHint = bundle.getInt("expandedComponentIdHint", 0);
        if (expanded) {
            notifyDependentViews();
        }
    }

    public void setExpandedComponentIdHint(@IdRes int expandedComponentIdHint) {
        this.expandedComponentIdHint = expandedComponentIdHint;
    }
}
