package gartevo.droidLegs.extensions.handlerProvider;

import android.os.Handler;
import android.os.Looper;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import gartevo.droidLegs.extensions.Extension;

/**
 * Provides one Handler on the main looper, so posted work runs on the UI thread.
 */
@Module(injects = {}, complete = true, library = true)
public class HandlerProvider implements Extension {

    @Override
    public void init() {}

    @Provides @Singleton Handler providesHandler() {
        return new Handler(Looper.getMainLooper());
    }
}
