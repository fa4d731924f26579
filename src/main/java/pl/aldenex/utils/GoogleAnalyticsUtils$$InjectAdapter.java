/*
 * Lets the injector build and fill a GoogleAnalyticsUtils by looking up one binding per injected
 * field and copying each binding's value into the field. The linker first calls attach to resolve
 * all eleven keys, and getDependencies then reports them so the graph can be checked and linked.
 * Only after that can get or injectMembers run, because both read the bindings that attach stored.
 */
package pl.aldenex.utils;

import android.app.Application;
import android.content.SharedPreferences;
import android.content.res.Resources;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import gartevo.signals.Signal;

import pl.aldenex.boot.NetworkResponse;
import pl.aldenex.model.Model;
import pl.aldenex.player.Player;
import pl.aldenex.utils.uiTracker.UITracker;

public final class GoogleAnalyticsUtils$$InjectAdapter extends Binding<GoogleAnalyticsUtils>
        implements Provider<GoogleAnalyticsUtils>, MembersInjector<GoogleAnalyticsUtils> {
    /**
     * Each field stays null until attach runs; injectMembers dereferences all of them, so calling
     * it before linking would throw.
     */
    private Binding<Application> application;
    private Binding<Resources> resources;
    private Binding<Model> model;
    private Binding<BundleExplorer> bundleExplorer;
    private Binding<NavigationTracker> navigationTracker;
    private Binding<UITracker> uiTracker;
    private Binding<Player> player;
    private Binding<Signal<Object>> onSideMenuItemClicked;
    private Binding<Signal<NetworkResponse>> onNetworkResponse;
    private Binding<SharedPreferences> sharedPreferences;
    private Binding<Signal<Integer>> onNotificationClicked;

    public GoogleAnalyticsUtils$$InjectAdapter() {
        // The arguments are the provide key, the members-injection key, a singleton flag matching
        // the @Singleton on the target class, and the class that needs the binding.
        super("pl.aldenex.utils.GoogleAnalyticsUtils", "members/pl.aldenex.utils.GoogleAnalyticsUtils", true, GoogleAnalyticsUtils.class);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        // Plain keys are fully qualified type names; each request names GoogleAnalyticsUtils as
        // the requester.
        application = (Binding<Application>) linker.requestBinding("android.app.Application", GoogleAnalyticsUtils.class, getClass().getClassLoader());
        resources = (Binding<Resources>) linker.requestBinding("android.content.res.Resources", GoogleAnalyticsUtils.class, getClass().getClassLoader());
        model = (Binding<Model>) linker.requestBinding("pl.aldenex.model.Model", GoogleAnalyticsUtils.class, getClass().getClassLoader());
        bundleExplorer = (Binding<BundleExplorer>) linker.requestBinding("pl.aldenex.utils.BundleExplorer", GoogleAnalyticsUtils.class, getClass().getClassLoader());
        navigationTracker = (Binding<NavigationTracker>) linker.requestBinding("pl.aldenex.utils.NavigationTracker", GoogleAnalyticsUtils.class, getClass().getClassLoader());
        uiTracker = (Binding<UITracker>) linker.requestBinding("pl.aldenex.utils.uiTracker.UITracker", GoogleAnalyticsUtils.class, getClass().getClassLoader());
        player = (Binding<Player>) linker.requestBinding("pl.aldenex.player.Player", GoogleAnalyticsUtils.class, getClass().getClassLoader());
        onSideMenuItemClicked = (Binding<Signal<Object>>) linker.requestBinding("@javax.inject.Named(value=onSideMenuItemClicked)/gartevo.signals.Signal<java.lang.Object>", GoogleAnalyticsUtils.class, getClass().getClassLoader());
        onNetworkResponse = (Binding<Signal<NetworkResponse>>) linker.requestBinding("@javax.inject.Named(value=onNetworkResponse)/gartevo.signals.Signal<pl.aldenex.boot.NetworkResponse>", GoogleAnalyticsUtils.class, getClass().getClassLoader());
        // Qualified keys put the @Named value before the type, and the value must match the
        // annotation on the target field, so this one is keyed by googleAnalytics rather than by
        // the field name.
        sharedPreferences = (Binding<SharedPreferences>) linker.requestBinding("@javax.inject.Named(value=googleAnalytics)/android.content.SharedPreferences", GoogleAnalyticsUtils.class, getClass().getClassLoader());
        onNotificationClicked = (Binding<Signal<Integer>>) linker.requestBinding("@javax.inject.Named(value=onNotificationClicked)/gartevo.signals.Signal<java.lang.Integer>", GoogleAnalyticsUtils.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Every dependency goes into the members set and none into the getBindings set, because
        // construction uses only the no-argument constructor and all values arrive through field
        // injection.
        injectMembersBindings.add(application);
        injectMembersBindings.add(resources);
        injectMembersBindings.add(model);
        injectMembersBindings.add(bundleExplorer);
        injectMembersBindings.add(navigationTracker);
        injectMembersBindings.add(uiTracker);
        injectMembersBindings.add(player);
        injectMembersBindings.add(onSideMenuItemClicked);
        injectMembersBindings.add(onNetworkResponse);
        injectMembersBindings.add(sharedPreferences);
        injectMembersBindings.add(onNotificationClicked);
    }

    @Override
    public GoogleAnalyticsUtils get() {
        // The instance is built first and filled afterwards, so the constructor must not rely on
        // any injected field.
        GoogleAnalyticsUtils result = new GoogleAnalyticsUtils();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(GoogleAnalyticsUtils object) {
        // Fields are written directly, so they must stay non-private and in this package; the
        // order here matches the attach order.
        object.application = application.get();
        object.resources = resources.get();
        object.model = model.get();
        object.bundleExplorer = bundleExplorer.get();
        object.navigationTracker = navigationTracker.get();
        object.uiTracker = uiTracker.get();
        object.player = player.get();
        object.onSideMenuItemClicked = onSideMenuItemClicked.get();
        object.onNetworkResponse = onNetworkResponse.get();
        object.sharedPreferences = sharedPreferences.get();
        object.onNotificationClicked = onNotificationClicked.get();
    }
}
