/*
 * Gives access to the Toolbar held by the implementing object.
 */
package pl.aldenex.views.widget;

public interface ToolbarContainer {
    
    public Toolbar getToolbar();

}
