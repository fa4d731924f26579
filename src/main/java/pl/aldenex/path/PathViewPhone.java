package pl.aldenex.path;

import android.view.ViewGroup;

import gartevo.droidLegs.extensions.classicPath.PathNode;

/**
 * The smartphone's path view: every screen fills Main's container, one above the other (on a
 * phone each screen hides the one before it).
 */
public class PathViewPhone extends PathView {

    @Override
    protected ViewGroup getContainer(PathNode node) {
        return getContainer();
    }
}
