/*
 * Dagger binding for the Error activity, which injects the same five fields as the connection
 * setup screen. attach resolves the bindings and getDependencies lists them for graph checks. get
 * builds a new Error and fills it through injectMembers. The fields stay null if attach has not
 * run, so injection then fails.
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
 * A binding for {@code pl.aldenex.activities.Error}.
 */
public final class Error$$InjectAdapter extends Binding<Error>
        implements javax.inject.Provider<Error>, dagger.MembersInjector<Error> {
    /**
     * The Provider bindings yield providers, so the activity can ask for a command at the moment
     * it needs one. The other two values are read once per injection.
     */
    private Binding<SettingsManager> settingsManager;
    private Binding<javax.inject.Provider<Exit>> exitProvider;
    private Binding<javax.inject.Provider<OmitWelcomeScreen>> omitWelcomeScreenProvider;
    private Binding<ViewPresenterMap> viewPresenterMap;
    private Binding<javax.inject.Provider<GoToActivity>> goToActivity;

    public Error$$InjectAdapter() {
        // NOT_SINGLETON means no instance is cached, so each get call constructs another activity
        // object.
        super("pl.aldenex.activities.Error", "members/pl.aldenex.activities.Error", NOT_SINGLETON, Error.class);
    }

    /**
     * Used internally to link bindings/providers together at run time
     * according to their dependency graph.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        // Each requestBinding call names Error as the class that requires the binding.
        settingsManager = (Binding<SettingsManager>) linker.requestBinding("pl.aldenex.settings.SettingsManager", Error.class, getClass().getClassLoader());
        exitProvider = (Binding<javax.inject.Provider<Exit>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.Exit>", Error.class, getClass().getClassLoader());
        omitWelcomeScreenProvider = (Binding<javax.inject.Provider<OmitWelcomeScreen>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.OmitWelcomeScreen>", Error.class, getClass().getClassLoader());
        viewPresenterMap = (Binding<ViewPresenterMap>) linker.requestBinding("gartevo.droidLegs.extensions.viewPresenter.ViewPresenterMap", Error.class, getClass().getClassLoader());
        goToActivity = (Binding<javax.inject.Provider<GoToActivity>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.GoToActivity>", Error.class, getClass().getClassLoader());
    }

    /**
     * Used internally obtain dependency information, such as for cyclical
     * graphs.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // All five bindings go into the members-injection set; the constructor has no parameters,
        // so getBindings stays untouched.
        injectMembersBindings.add(settingsManager);
        injectMembersBindings.add(exitProvider);
        injectMembersBindings.add(omitWelcomeScreenProvider);
        injectMembersBindings.add(viewPresenterMap);
        injectMembersBindings.add(goToActivity);
    }

    /**
     * Returns the fully provisioned instance satisfying the contract for
     * {@code Provider<Error>}.
     */
    @Override
    public Error get() {
        // Construction and field injection are separate steps, so injectMembers can also be called
        // on its own for an instance not built here.
        Error result = new Error();
        injectMembers(result);
        return result;
    }

    /**
     * Injects any {@code @Inject} annotated fields in the given instance,
     * satisfying the contract for {@code MembersInjector<Error>}.
     */
    @Override
    public void injectMembers(Error object) {
        object.settingsManager = settingsManager.get();
        object.exitProvider = exitProvider.get();
        object.omitWelcomeScreenProvider = omitWelcomeScreenProvider.get();
        object.viewPresenterMap = viewPresenterMap.get();
        object.goToActivity = goToActivity.get();
    }

}
