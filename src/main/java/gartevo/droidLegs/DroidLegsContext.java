/*
 * A ContextWrapper that answers getSystemService from its own list of named service providers
 * before falling back to the wrapped context, and hands out a layout inflater bound to itself.
 * Services are added with registerService, which wraps a fixed value, or with
 * registerServiceProvider; a name that is already present is replaced in place. unregisterService
 * removes a service by name. Wrapping another DroidLegsContext copies its provider list shallowly,
 * so later registrations on either context do not affect the other, though the provider objects
 * themselves are shared.
 */
package gartevo.droidLegs;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.LayoutInflater;

import java.util.ArrayList;
import java.util.Iterator;

public class DroidLegsContext extends ContextWrapper {

    /**
     * Stays null until the first registration or a copy from a wrapped DroidLegsContext; every
     * method that reads it checks for null first.
     */
    private ArrayList<ServiceProvider> _serviceProviders;
    public DroidLegsContext(Context base) {
        super(base);

        if(base instanceof DroidLegsContext) {
            DroidLegsContext droidLegsBase = (DroidLegsContext) base;
            // If the wrapped context has no providers, this field stays null.
            if(droidLegsBase.getServiceProviders() != null)
                _serviceProviders = (ArrayList<ServiceProvider>)droidLegsBase.getServiceProviders().clone();
        }
    }

    public static final String INJECTOR_SERVICE = "injectorservice";

    /**
     * Created lazily on the first inflater request and reused afterwards.
     */
    private LayoutInflater _inflater;
    @Override
    public Object getSystemService(String name) {
        if (LAYOUT_INFLATER_SERVICE.equals(name)) {
            //layout inflater is cloned so that it inflates views with this context.
            if (_inflater == null) {
                // The inflater is taken from the base context because LayoutInflater.from(this)
                // would call back into this method and recurse.
                _inflater = LayoutInflater.from(getBaseContext());
                _inflater = _inflater.cloneInContext(this);
            }
            return _inflater;
        }
        else {
            if(_serviceProviders != null)
            {
                // The scan runs in registration order and stops at the first provider whose name
                // matches; provideService is called again on every lookup.
                Iterator<ServiceProvider> iter = _serviceProviders.iterator();
                while(iter.hasNext()) {
                    ServiceProvider provider = iter.next();
                    if(provider.getServiceName().equals(name))
                        return provider.provideService();
                }
            }

            // Names with no matching provider fall through to the wrapped context.
            return super.getSystemService(name);
        }
    }

    public void registerService(String serviceName, Object serviceInstance) {
        // A null instance, a null name or an empty name is silently ignored.
        if(serviceInstance == null || serviceName == null || serviceName.equals(""))
            return;

        int existingServiceProviderIndex = -1;
        if(_serviceProviders != null) {
            for(int i = 0; i< _serviceProviders.size(); i++) {
                if(_serviceProviders.get(i).getServiceName().equals(serviceName)) {
                    existingServiceProviderIndex = i;
                    break;
                }
            }
        } else {
            _serviceProviders = new ArrayList<ServiceProvider>();
        }

        // A new name is appended, while an existing name keeps its position, so lookup order is
        // unchanged. Example: with providers [a, b], registering b again replaces index 1.
        if(existingServiceProviderIndex == -1) {
            _serviceProviders.add(new StaticServiceProvider(serviceName, serviceInstance));
        } else {
            //override existing service provider
            _serviceProviders.set(existingServiceProviderIndex, new StaticServiceProvider(serviceName, serviceInstance));
        }
    }

    public void registerServiceProvider(ServiceProvider provider) {
        // A null provider, or a provider with an empty name, is ignored.
        if(provider == null || provider.getClass() == null || provider.getServiceName().equals(""))
            return;

        int existingServiceProviderIndex = -1;
        if(_serviceProviders != null) {
            for(int i=0;i< _serviceProviders.size();i++) {
                if(_serviceProviders.get(i).getServiceName().equals(provider.getServiceName())) {
                    existingServiceProviderIndex = i;
                    break;
                }
            }
        } else {
            _serviceProviders = new ArrayList<ServiceProvider>();
        }

        // Follows the same replace-in-place rule as registerService, so a provider can override a
        // fixed service of the same name and the reverse.
        if(existingServiceProviderIndex == -1) {
            _serviceProviders.add(provider);
        } else {
            _serviceProviders.set(existingServiceProviderIndex, provider);
        }
    }

    public void unregisterService(String serviceName) {
        if(_serviceProviders!=null) {
            Iterator<ServiceProvider> iter =  _serviceProviders.iterator();
            while(iter.hasNext()) {
                ServiceProvider provider = iter.next();
                if(provider.getServiceName().equals(serviceName)) {
                    // Removing through the list is followed at once by break, so the iterator is
                    // never advanced after the change; only the first match is removed.
                    _serviceProviders.remove(provider);
                    break;
                }
            }
        }
    }

    /**
     * Although private, this is reachable from another instance's constructor, because Java checks
     * access per class.
     */
    private ArrayList<ServiceProvider> getServiceProviders() {
        return _serviceProviders;
    }

    /**
     * Subclasses supply a name and produce the service on each provideService call; the name is
     * compared with equals during lookup and registration.
     */
    public abstract static class ServiceProvider {
        public ServiceProvider(String serviceName) {
            this._serviceName = serviceName;
        }

        private String _serviceName;
        public String getServiceName() {
            return _serviceName;
        }

        public abstract Object provideService();
    }

    /**
     * Returns the same object on every call; registerService uses it to wrap plain instances.
     */
    private static class StaticServiceProvider extends ServiceProvider {
        public StaticServiceProvider(String serviceName, Object service) {
            super(serviceName);
            this._service = service;
        }

        private Object _service;
        @Override
        public Object provideService() {
            return _service;
        }
    }
}
