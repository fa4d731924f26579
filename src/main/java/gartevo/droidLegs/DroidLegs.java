/*
 * Collects extension objects, then in init() builds one Dagger ObjectGraph from them with a
 * RootInjectorProvider placed first, injects each extension, and calls each extension's init() in
 * list order. Extensions must be added before init(), and init() may run only once; both misuses
 * throw Error. The two flags let callers tell an init in progress from a finished one.
 */
package gartevo.droidLegs;

import android.util.Log;

import dagger.ObjectGraph;

import java.util.ArrayList;

import gartevo.droidLegs.extensions.Extension;
import gartevo.droidLegs.extensions.rootInjectorProvider.RootInjectorProvider;

/**
 *  Class responsible for creating injection graph for extensions and starting all extensions,
 *  in correct order.
 */
public class DroidLegs{

    //region fields and constructors
    private boolean _initStarted = false;
    private boolean _initCompleted = false;
    private boolean _logWarnings = false;
    private ArrayList<Extension> _extensions = new ArrayList<Extension>();

    public DroidLegs() {}

    public DroidLegs(boolean logWarnings) {
        _logWarnings = logWarnings;
    }
    //endregion

    //region public methods
    public void addExtensions(Extension extensionObject) {
        // Adding after init() has started throws, because the graph is built once from the list as
        // it stands at that moment.
        if(_initStarted)
            throw new Error("Extensions cannot be added after init!");

        // Duplicates are found with equals, so an extension that overrides equals can be rejected
        // even when it is a different instance.
        for(Extension ext : _extensions)
            if(ext.equals(extensionObject))
                throw new Error("Extension already added!");

        _extensions.add(extensionObject);
    }

    public void init() {
        if(_initStarted)
            throw new Error("DroidLegs init() method has been called already!");

        // The flag is set before any work, so a second call throws even if the first one failed
        // partway through.
        _initStarted = true;

        {
            RootInjectorProvider provider = new RootInjectorProvider();
            // Index 0 makes the provider the first module in the graph and the first extension to
            // be injected and initialised.
            _extensions.add(0, provider);
            ObjectGraph injector = ObjectGraph.create(_extensions.toArray());
            // The provider gets the graph only after create() returns, because the graph is built
            // from a list that already contains the provider.
            provider.setInjector(injector);

            //inject dependencies into each extension object, failures are only logged
            for (int i = 0; i < _extensions.size(); i++) {
                try {
                    // An IllegalArgumentException leaves that extension uninjected, but its init()
                    // is still called below.
                    injector.inject(_extensions.get(i));
                } catch (IllegalArgumentException e) {
                    if(_logWarnings)
                        Log.w("DroidLegs", "Extension "+_extensions.get(i).getClass().getName()+" injection failed: " + e);
                }
            }
        }

        //init extensions
        for(int i=0;i<_extensions.size();i++)
            _extensions.get(i).init();

        // Reached only when every extension's init() returned without throwing.
        _initCompleted = true;
    }

    public boolean getInitializing() {
        return _initStarted;
    }

    public boolean getInitialized() {
        return _initCompleted;
    }
    //endregion
}
