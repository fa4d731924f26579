/*
 * A Dagger module that holds an ObjectGraph passed in through setInjector and provides it as a
 * @Named("root") ObjectGraph. setInjector must be called before the binding is looked up, or
 * injection receives null.
 */
package gartevo.droidLegs.extensions.rootInjectorProvider;

import dagger.Module;
import dagger.ObjectGraph;
import dagger.Provides;

import javax.inject.Named;

import gartevo.droidLegs.extensions.Extension;

@Module(library = true, complete = true)
public class RootInjectorProvider implements Extension {
    ObjectGraph _injector;
    public void setInjector(ObjectGraph injector){
        _injector = injector;
    }

    @Provides @Named("root") ObjectGraph provideInjector(){
        return _injector;
    }
    @Override public void init() {}
}
