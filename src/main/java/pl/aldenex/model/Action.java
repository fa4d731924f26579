/*
 * Marker interface with no members; classes such as NavigateToURL implement it so they can be
 * stored where an Action is expected, as in PromoBarDescription.action.
 */
package pl.aldenex.model;

public interface Action {

}
