/*
 * Dagger binding that creates ConnectionType activities and fills their five @Inject fields. The
 * linker first calls attach, which looks up one binding per field by its string key.
 * getDependencies then reports those bindings as members-only dependencies, and get and
 * injectMembers copy each binding's value into the matching field. NOT_SINGLETON in the
 * constructor means every get call builds a new activity.
 */
package pl.aldenex.activities;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import gartevo.droidLegs.extensions.viewPresenter.ViewPresenterMap;

import pl.aldenex.commands.Exit;
import pl.aldenex.commands.GoToActivity;
import pl.aldenex.commands.OmitWelcomeScreen;
import pl.aldenex.settings.SettingsManager;

/**
 * A binding for {@code pl.aldenex.activities.ConnectionType}.
 */
public final class ConnectionType$$InjectAdapter extends Binding<ConnectionType>
        implements javax.inject.Provider<ConnectionType>, dagger.MembersInjector<ConnectionType> {
    /**
     * There is one binding per injected field. The three Provider bindings hand the activity a
     * provider, so it can fetch a command when it needs one. SettingsManager and ViewPresenterMap
     * values are fetched once during injection.
     */
    private Binding<SettingsManager> settingsManager;
    private Binding<javax.inject.Provider<Exit>> exitProvider;
    private Binding<javax.inject.Provider<OmitWelcomeScreen>> omitWelcomeScreenProvider;
    private Binding<ViewPresenterMap> viewPresenterMap;
    private Binding<javax.inject.Provider<GoToActivity>> goToActivity;

    public ConnectionType$$InjectAdapter() {
        // The second key, prefixed with members/, is the key used when only field injection is
        // requested for an existing instance.
        super("pl.aldenex.activities.ConnectionType", "members/pl.aldenex.activities.ConnectionType", NOT_SINGLETON, ConnectionType.class);
    }

    /**
     * Used internally to link bindings/providers together at run time
     * according to their dependency graph.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        // Each key is the fully qualified field type, with Provider keys spelled out in full.
        // ConnectionType is passed as the class that needs the binding, and this adapter's class
        // loader is used for the lookup.
        settingsManager = (Binding<SettingsManager>) linker.requestBinding("pl.aldenex.settings.SettingsManager", ConnectionType.class, getClass().getClassLoader());
        exitProvider = (Binding<javax.inject.Provider<Exit>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.Exit>", ConnectionType.class, getClass().getClassLoader());
        omitWelcomeScreenProvider = (Binding<javax.inject.Provider<OmitWelcomeScreen>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.OmitWelcomeScreen>", ConnectionType.class, getClass().getClassLoader());
        viewPresenterMap = (Binding<ViewPresenterMap>) linker.requestBinding("gartevo.droidLegs.extensions.viewPresenter.ViewPresenterMap", ConnectionType.class, getClass().getClassLoader());
        goToActivity = (Binding<javax.inject.Provider<GoToActivity>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.GoToActivity>", ConnectionType.class, getClass().getClassLoader());
    }

    /**
     * Used internally obtain dependency information, such as for cyclical
     * graphs.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Everything goes into the members set and nothing into getBindings, because the
        // constructor takes no arguments.
        injectMembersBindings.add(settingsManager);
        injectMembersBindings.add(exitProvider);
        injectMembersBindings.add(omitWelcomeScreenProvider);
        injectMembersBindings.add(viewPresenterMap);
        injectMembersBindings.add(goToActivity);
    }

    /**
     * Returns the fully provisioned instance satisfying the contract for
     * {@code Provider<ConnectionType>}.
     */
    @Override
    public ConnectionType get() {
        ConnectionType result = new ConnectionType();
        injectMembers(result);
        return result;
    }

    /**
     * Injects any {@code @Inject} annotated fields in the given instance,
     * satisfying the contract for {@code MembersInjector<ConnectionType>}.
     */
    @Override
    public void injectMembers(ConnectionType object) {
        // attach must have run first; a binding that is still null here throws a
        // NullPointerException.
        object.settingsManager = settingsManager.get();
        object.exitProvider = exitProvider.get();
        object.omitWelcomeScreenProvider = omitWelcomeScreenProvider.get();
        object.viewPresenterMap = viewPresenterMap.get();
        object.goToActivity = goToActivity.get();
    }

}
