/*
 * A Dagger module that provides the injected Application's Resources. It is marked incomplete
 * because the Application binding it depends on must be supplied by another module in the same
 * graph.
 */
package gartevo.droidLegs.extensions.resourcesProvider;

import android.app.Application;
import android.content.res.Resources;

import dagger.Module;
import dagger.Provides;

import javax.inject.Inject;

import gartevo.droidLegs.extensions.Extension;

@Module(library = true, injects = ResourcesProvider.class, complete = false)
public class ResourcesProvider implements Extension {
    @Provides Resources getResources(){
        return application.getResources();
    }
    @Inject Application application;
    @Override public void init() {}
}
