/*
 * A Dagger module that exposes the injected Application as a singleton Context qualified
 * @Named("root"). It is incomplete because Application itself must be bound by another module.
 */
package gartevo.droidLegs.extensions.rootContextProvider;

import android.app.Application;
import android.content.Context;

import dagger.Module;
import dagger.Provides;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

import gartevo.droidLegs.extensions.Extension;

@Module(library = true, injects = RootContextProvider.class, complete = false)
public class RootContextProvider implements Extension {
    @Provides @Named("root") @Singleton Context provideContext(){
        return application;
    }
    @Inject Application application;
    @Override public void init() {}
}
