/*
 * An Expandable that also stores a view resource id as a hint.
 */
package app.expandable;

import androidx.annotation.IdRes;

public interface ExpandableComponent extends Expandable {

    @IdRes
    int getExpandedComponentIdHint();

    void setExpandedComponentIdHint(@IdRes int hint);
}
