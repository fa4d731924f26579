/*
 * Module that exposes a pl.aldenex.model.Model to the graph; as an extension its init does
 * nothing, so its only effect is the provides binding.
 */
package pl.aldenex.boot;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import gartevo.droidLegs.extensions.Extension;

@Module(library = true, injects = pl.aldenex.model.Model.class, complete = false)
public class Model implements Extension {

    /**
     * Singleton scope means every injection point shares one pl.aldenex.model.Model.
     */
    @Provides
    @Singleton
    pl.aldenex.model.Model provideModel() {
        return new pl.aldenex.model.Model();
    }

    @Override
    public void init() {
    }
}
