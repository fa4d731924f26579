/*
 * Holds one cookie manager that accepts all cookies into an EGOCookieStore. init installs it as
 * the process-wide default handler, and the same instance is handed to the graph.
 */
package pl.aldenex.boot;

import dagger.Module;
import dagger.Provides;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;

import gartevo.droidLegs.extensions.Extension;

import pl.aldenex.utils.EGOCookieStore;

@Module (complete = false, library = true, injects = CookieManagerExtension.class)
public class CookieManagerExtension implements Extension {
    
    private CookieManager cookieManager = new CookieManager(new EGOCookieStore(), CookiePolicy.ACCEPT_ALL);
    
    @Override
    public void init() {
        // After this call, code that uses CookieHandler.getDefault reads and writes cookies
        // through this same store.
        CookieHandler.setDefault(cookieManager);
    }
    
    @Provides public CookieManager provideCookieManager() {
        return cookieManager;
    }
	
}
