package gartevo.droidLegs.extensions.applicationProvider;

import android.app.Application;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import gartevo.droidLegs.extensions.Extension;

/**
 * Makes the Application handed in by the app available to the graph. The module has no @Inject
 * fields, since its adapter lists no injects.
 */
@Module(injects = {}, complete = true, library = true)
public class ApplicationProvider implements Extension {

    private Application _application;

    public ApplicationProvider(Application application) {
        _application = application;
    }

    @Override
    public void init() {}

    @Provides @Singleton Application provideApplication() {
        return _application;
    }
}
