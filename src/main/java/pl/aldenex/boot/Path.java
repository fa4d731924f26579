/*
 * Module and extension that publishes navigation objects to the graph. Its injected ClassicPath
 * provider backs providePath, and the three other methods create a goToSubscreen signal and
 * holders for the default screen type and its arguments; all four are singletons.
 */
package pl.aldenex.boot;

import android.os.Bundle;

import dagger.Module;
import dagger.Provides;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Provider;
import javax.inject.Singleton;

import gartevo.data.ValueObject;
import gartevo.droidLegs.extensions.Extension;
import gartevo.droidLegs.extensions.classicPath.ClassicPath;
import gartevo.droidLegs.extensions.classicPath.PathNode;
import gartevo.signals.Signal;

import pl.aldenex.views.ScreenType;

@Module(library = true, injects = Path.class, complete = false)
public class Path implements Extension {

    @Inject
    Provider<ClassicPath<PathNode>> pathProvider;

    @Override
    public void init() {

    }

    @Provides
    @Singleton
    gartevo.droidLegs.extensions.path.Path<PathNode> providePath() {
        // The ClassicPath<PathNode> is returned as the path interface type; pathProvider must be
        // injected into this module instance before the graph first asks for the path.
        return pathProvider.get();
    }

    @Provides
    @Named("goToSubscreen")
    @Singleton
    Signal<ScreenType> provideGoToSubscreen() {
        return new Signal<ScreenType>();
    }

    @Provides
    @Named("defaultScreenType")
    @Singleton
    ValueObject<ScreenType> provideDefaultScreenType() {
        return new ValueObject<ScreenType>();
    }

    @Provides
    @Named("defaultScreenArguments")
    @Singleton
    ValueObject<Bundle> provideDefaultScreenArguments() {
        return new ValueObject<Bundle>(null);
    }
}
