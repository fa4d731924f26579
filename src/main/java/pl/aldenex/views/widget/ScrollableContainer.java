/*
 * Gives access to a Scrollable held in a ValueObject.
 */
package pl.aldenex.views.widget;

import gartevo.data.ValueObject;

public interface ScrollableContainer {

    ValueObject<Scrollable> getScrollable();

}
