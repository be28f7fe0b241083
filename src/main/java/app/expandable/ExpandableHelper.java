/*
 * Tracks an expanded flag and an id hint for a view that implements Expandable. When the flag
 * changes, or is restored as true, it tells a CoordinatorLayout parent to update the views that
 * depend on this one. State goes to and comes back from a Bundle under fixed keys.
 */
package app.expandable;

import android.os.Bundle;
import android.view.View;
import android.view.ViewParent;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

public final class ExpandableHelper {

    @NonNull
    private final View view;
    private boolean expanded = false;
    @IdRes
    private int expandedComponentIdHint = 0;

    /**
     * The argument must also be a View; otherwise this cast throws ClassCastException.
     */
    public ExpandableHelper(Expandable expandable) {
        this.view = (View) expandable;
    }

    private void notifyDependents() {
        ViewParent parent = view.getParent();
        if (parent instanceof CoordinatorLayout) {
            CoordinatorLayout coordinatorLayout = (CoordinatorLayout) parent;
            coordinatorLayout.dispatchDependentViewsChanged(view);
        }
    }

    @IdRes
    public int getExpandedComponentIdHint() {
        return expandedComponentIdHint;
    }

    public boolean isExpanded() {
        return expanded;
    }

    /**
     * The keys must match saveState. Missing keys fall back to collapsed and 0, and dependents are
     * notified only when the restored state is expanded.
     */
    public void restoreState(@NonNull Bundle bundle) {
        this.expanded = bundle.getBoolean("expanded", false);
        this.expandedComponentIdHint = bundle.getInt("expandedComponentIdHint", 0);
        if (this.expanded) {
            notifyDependents();
        }
    }

    @NonNull
    public Bundle saveState() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("expanded", expanded);
        bundle.putInt("expandedComponentIdHint", expandedComponentIdHint);
        return bundle;
    }

    /**
     * Returns true only when the flag actually changes, and only then notifies dependents, so
     * repeated calls with the same value cause no layout work.
     */
    public boolean setExpanded(boolean val) {
        if (expanded != val) {
            expanded = val;
            notifyDependents();
            return true;
        }
        return false;
    }

    public void setExpandedComponentIdHint(@IdRes int val) {
        expandedComponentIdHint = val;
    }
}
