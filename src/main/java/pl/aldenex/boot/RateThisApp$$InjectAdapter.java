/*
 * Wires RateThisApp's injectable fields through the Dagger 1 binding API. attach asks the Linker
 * for one binding per field, keyed by the type string with an optional @Named qualifier prefix.
 * getDependencies reports those same bindings so the graph can check and link them, and
 * injectMembers copies each binding's value into the matching package-private field. get builds a
 * fresh RateThisApp and runs the same member injection, so attach must run before get or
 * injectMembers, or every binding field is still null.
 */
package pl.aldenex.boot;

import android.app.Activity;
import android.app.Application;
import android.content.res.Resources;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import gartevo.droidLegs.extensions.applicationLifecycle.ApplicationLifecycle;
import gartevo.signals.Signal;

import pl.aldenex.commands.GoToGooglePlay;
import pl.aldenex.commands.RateApp;
import pl.aldenex.commands.SendEmailMessage;
import pl.aldenex.commands.ShowGoToGooglePlayDialog;
import pl.aldenex.commands.ShowSendSuggestionDialog;
import pl.aldenex.settings.RateSetting;
import pl.aldenex.settings.SettingsManager;

/**
 * Serves both as the provider of RateThisApp under its plain key and as its members injector under
 * the members/ key, and both roles share one set of linked bindings.
 */
public final class RateThisApp$$InjectAdapter extends Binding<RateThisApp> implements Provider<RateThisApp>,
        MembersInjector<RateThisApp> {
    /**
     * Holds one binding per injected field of RateThisApp, with matching name and type, and each
     * stays null until attach fills it. Provider-typed fields hold bindings for the Provider key
     * itself, so injectMembers hands the target a Provider it can call later rather than a ready
     * value.
     */
    private Binding<ApplicationLifecycle> applicationLifecycle;
    private Binding<SettingsManager> settingsManager;
    private Binding<Provider<RateApp>> rateApp;
    private Binding<Provider<ShowGoToGooglePlayDialog>> showGoToGooglePlayDialog;
    private Binding<Provider<ShowSendSuggestionDialog>> showSendSuggestionDialog;
    private Binding<Provider<GoToGooglePlay>> goToGooglePlay;
    private Binding<Provider<Activity>> currentActivity;
    private Binding<RateSetting> rateSetting;
    private Binding<Provider<SendEmailMessage>> sendEmailMessage;
    private Binding<Provider<Signal<Float>>> ratingSignal;
    private Binding<Provider<Signal<Void>>> sendFeedbackSignal;
    private Binding<Provider<Signal<Void>>> sendFeedbackNotNowSignal;
    private Binding<Provider<Signal<Void>>> rateGPSignal;
    private Binding<Provider<Signal<Void>>> rateGPNotNowSignal;
    private Binding<Signal<pl.aldenex.views.Settings>> onSettingsBuilding;
    private Binding<Resources> resources;
    private Binding<Application> application;
    private Binding<pl.aldenex.model.Model> model;

    /**
     * Passes the provide key, the members key, false so the adapter keeps no single shared
     * instance, and RateThisApp.class as the source named in linking errors.
     */
    public RateThisApp$$InjectAdapter() {
        super("pl.aldenex.boot.RateThisApp", "members/pl.aldenex.boot.RateThisApp", false, RateThisApp.class);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        // Each key must match the string form of the field's type and qualifier exactly, such as
        // the @javax.inject.Named(value=current)/ prefix before the Provider type, because a
        // mismatch makes the Linker look up a different binding. RateThisApp.class is recorded as
        // the requester, and this adapter's class loader is used to load the key's class.
        applicationLifecycle = (Binding<ApplicationLifecycle>) linker.requestBinding("gartevo.droidLegs.extensions.applicationLifecycle.ApplicationLifecycle", RateThisApp.class, getClass().getClassLoader());
        settingsManager = (Binding<SettingsManager>) linker.requestBinding("pl.aldenex.settings.SettingsManager", RateThisApp.class, getClass().getClassLoader());
        rateApp = (Binding<Provider<RateApp>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.RateApp>", RateThisApp.class, getClass().getClassLoader());
        showGoToGooglePlayDialog = (Binding<Provider<ShowGoToGooglePlayDialog>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.ShowGoToGooglePlayDialog>", RateThisApp.class, getClass().getClassLoader());
        showSendSuggestionDialog = (Binding<Provider<ShowSendSuggestionDialog>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.ShowSendSuggestionDialog>", RateThisApp.class, getClass().getClassLoader());
        goToGooglePlay = (Binding<Provider<GoToGooglePlay>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.GoToGooglePlay>", RateThisApp.class, getClass().getClassLoader());
        currentActivity = (Binding<Provider<Activity>>) linker.requestBinding("@javax.inject.Named(value=current)/javax.inject.Provider<android.app.Activity>", RateThisApp.class, getClass().getClassLoader());
        rateSetting = (Binding<RateSetting>) linker.requestBinding("pl.aldenex.settings.RateSetting", RateThisApp.class, getClass().getClassLoader());
        sendEmailMessage = (Binding<Provider<SendEmailMessage>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.SendEmailMessage>", RateThisApp.class, getClass().getClassLoader());
        ratingSignal = (Binding<Provider<Signal<Float>>>) linker.requestBinding("@javax.inject.Named(value=RateThisApp_Rating)/javax.inject.Provider<gartevo.signals.Signal<java.lang.Float>>", RateThisApp.class, getClass().getClassLoader());
        sendFeedbackSignal = (Binding<Provider<Signal<Void>>>) linker.requestBinding("@javax.inject.Named(value=RateThisApp_SendFeedback)/javax.inject.Provider<gartevo.signals.Signal<java.lang.Void>>", RateThisApp.class, getClass().getClassLoader());
        sendFeedbackNotNowSignal = (Binding<Provider<Signal<Void>>>) linker.requestBinding("@javax.inject.Named(value=RateThisApp_SendFeedback_NotNow)/javax.inject.Provider<gartevo.signals.Signal<java.lang.Void>>", RateThisApp.class, getClass().getClassLoader());
        rateGPSignal = (Binding<Provider<Signal<Void>>>) linker.requestBinding("@javax.inject.Named(value=RateThisApp_RateGP)/javax.inject.Provider<gartevo.signals.Signal<java.lang.Void>>", RateThisApp.class, getClass().getClassLoader());
        rateGPNotNowSignal = (Binding<Provider<Signal<Void>>>) linker.requestBinding("@javax.inject.Named(value=RateThisApp_RateGP_NotNow)/javax.inject.Provider<gartevo.signals.Signal<java.lang.Void>>", RateThisApp.class, getClass().getClassLoader());
        onSettingsBuilding = (Binding<Signal<pl.aldenex.views.Settings>>) linker.requestBinding("@javax.inject.Named(value=onSettingsBuilding)/gartevo.signals.Signal<pl.aldenex.views.Settings>", RateThisApp.class, getClass().getClassLoader());
        resources = (Binding<Resources>) linker.requestBinding("android.content.res.Resources", RateThisApp.class, getClass().getClassLoader());
        application = (Binding<Application>) linker.requestBinding("android.app.Application", RateThisApp.class, getClass().getClassLoader());
        model = (Binding<pl.aldenex.model.Model>) linker.requestBinding("pl.aldenex.model.Model", RateThisApp.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Every binding goes into the members-injection set and none into the get set, because
        // RateThisApp is built with its no-argument constructor and all its dependencies arrive
        // through fields.
        injectMembersBindings.add(applicationLifecycle);
        injectMembersBindings.add(settingsManager);
        injectMembersBindings.add(rateApp);
        injectMembersBindings.add(showGoToGooglePlayDialog);
        injectMembersBindings.add(showSendSuggestionDialog);
        injectMembersBindings.add(goToGooglePlay);
        injectMembersBindings.add(currentActivity);
        injectMembersBindings.add(rateSetting);
        injectMembersBindings.add(sendEmailMessage);
        injectMembersBindings.add(ratingSignal);
        injectMembersBindings.add(sendFeedbackSignal);
        injectMembersBindings.add(sendFeedbackNotNowSignal);
        injectMembersBindings.add(rateGPSignal);
        injectMembersBindings.add(rateGPNotNowSignal);
        injectMembersBindings.add(onSettingsBuilding);
        injectMembersBindings.add(resources);
        injectMembersBindings.add(application);
        injectMembersBindings.add(model);
    }

    @Override
    public RateThisApp get() {
        // Creates the instance with new, so each call returns a distinct object.
        RateThisApp result = new RateThisApp();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(RateThisApp object) {
        // Assignments follow the same order as attach. For Provider keys, get() returns a
        // Provider, so no command, activity or signal is created here, only later when RateThisApp
        // calls get() on it.
        object.applicationLifecycle = applicationLifecycle.get();
        object.settingsManager = settingsManager.get();
        object.rateApp = rateApp.get();
        object.showGoToGooglePlayDialog = showGoToGooglePlayDialog.get();
        object.showSendSuggestionDialog = showSendSuggestionDialog.get();
        object.goToGooglePlay = goToGooglePlay.get();
        object.currentActivity = currentActivity.get();
        object.rateSetting = rateSetting.get();
        object.sendEmailMessage = sendEmailMessage.get();
        object.ratingSignal = ratingSignal.get();
        object.sendFeedbackSignal = sendFeedbackSignal.get();
        object.sendFeedbackNotNowSignal = sendFeedbackNotNowSignal.get();
        object.rateGPSignal = rateGPSignal.get();
        object.rateGPNotNowSignal = rateGPNotNowSignal.get();
        // The plain-typed fields, such as onSettingsBuilding, resources, application and model,
        // are resolved right away, so their bindings must be able to produce a value at injection
        // time.
        object.onSettingsBuilding = onSettingsBuilding.get();
        object.resources = resources.get();
        object.application = application.get();
        object.model = model.get();
    }
}
