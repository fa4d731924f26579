/*
 * Dagger module that supplies a pl.aldenex.path.PathView. It picks the phone or tablet view from
 * Layout.getLayout() and injects that view through the ObjectGraph named root. The provider is
 * @Singleton, so the graph keeps the first view it builds. The injector field must be set before
 * providePathView runs.
 */
package pl.aldenex.boot;

import dagger.ObjectGraph;
import dagger.Provides;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

import gartevo.droidLegs.extensions.Extension;

import pl.aldenex.path.PathViewPhone;
import pl.aldenex.path.PathViewTablet;
import pl.aldenex.utils.Layout;

@dagger.Module(injects = {
    PathView.class, pl.aldenex.path.PathViewPhone.class,
    pl.aldenex.path.PathViewTablet.class
}, complete = false, library = true)
public class PathView implements Extension {

    @Inject
    @Named("root")
    ObjectGraph injector;

    @Override
    public void init() {
        // nothing to do here
    }

    @Singleton
    @Provides
    pl.aldenex.path.PathView providePathView() {
        pl.aldenex.path.PathView pathView;
        // Any layout other than SMARTPHONE gets the tablet view.
        if (Layout.getLayout() == Layout.SMARTPHONE) {
            pathView = new PathViewPhone();
        } else {
            pathView = new PathViewTablet();
        }
        try {
            // The view's own fields come from the root graph, not from this module.
            injector.inject(pathView);
        } catch(Exception ex) {
            // injection failures are ignored; the view is returned as is
        }
        return pathView;
    }
}
