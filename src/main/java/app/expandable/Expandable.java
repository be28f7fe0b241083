/*
 * Contract for something that can be toggled between expanded and collapsed.
 */
package app.expandable;

public interface Expandable {

    boolean setExpanded(boolean val);

    boolean isExpanded();
}
