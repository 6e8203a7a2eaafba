/*
 * Marks a component that can report whether it is currently expanded.
 */
package app.expandable;

public interface Expandable {

    boolean isExpanded();

}
