package pl.aldenex.path;

import android.view.ViewGroup;

import gartevo.droidLegs.extensions.classicPath.PathNode;

import pl.aldenex.views.ScreenDescription;

/**
 * The tablet's path view: screens described as popups go in Main's overlay container, above the
 * player bar and the screens they leave visible beneath them; every other screen goes in the
 * container.
 */
public class PathViewTablet extends PathView {

    @Override
    protected ViewGroup getContainer(PathNode node) {
        return ScreenDescription.valueOf(node.getType()).showAsPopup ? getOverlayContainer() : getContainer();
    }
}
