/*
 * Supplies SmartAdUtils instances to Dagger's object graph. attach looks up a binding for each of
 * the six constructor arguments and for the two named Signal fields, and getDependencies reports
 * them to the linker. get builds the object and then calls injectMembers to fill its fields.
 * attach must run before get or injectMembers, because both read the bindings it stores, and until
 * then every binding field is null.
 */
package pl.aldenex.utils;

import android.app.Application;
import android.os.Handler;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import gartevo.signals.Signal;

import pl.aldenex.commands.DownloadData;
import pl.aldenex.model.Model;
import pl.aldenex.player.Player;
import pl.aldenex.service.DataService;

public final class SmartAdUtils$$InjectAdapter extends Binding<SmartAdUtils> implements Provider<SmartAdUtils>, MembersInjector<SmartAdUtils> {

    /**
     * Constructor argument bindings; get reads them in the same order as the SmartAdUtils
     * constructor parameters.
     */
    private  Binding<Application>  parameter_app;
    private  Binding<DataService>  parameter_dataService;
    private  Binding<Handler>  parameter_handler;
    private  Binding<Player>  parameter_player;
    private  Binding<Model>  parameter_model;
    private  Binding<Provider<DownloadData>>  parameter_downloadDataProvider;
    /**
     * Field bindings, used by injectMembers rather than by the constructor call.
     */
    private  Binding<Signal<Void>>  field_onAudioAdsChecking;
    private  Binding<Signal<Void>>  field_onAudioAdsAvailable;


    public SmartAdUtils$$InjectAdapter() {
        // The first key is the provider key for the type and the members/ key names its field
        // injection; true marks the binding as a singleton, matching @Singleton on SmartAdUtils.
        super("pl.aldenex.utils.SmartAdUtils", "members/pl.aldenex.utils.SmartAdUtils", true, SmartAdUtils.class);
    } 

    @Override 
    public void attach (Linker linker) {
        // Each key is the type written as a string, with generics and any qualifier;
        // SmartAdUtils.class is passed as the requesting type, and the adapter's class loader is
        // used for the lookup.
        this.parameter_app =   (Binding<Application>)linker.requestBinding("android.app.Application", SmartAdUtils.class, getClass().getClassLoader());
        this.parameter_dataService =   (Binding<DataService>)linker.requestBinding("pl.aldenex.service.DataService", SmartAdUtils.class, getClass().getClassLoader());
        this.parameter_handler =   (Binding<Handler>)linker.requestBinding("android.os.Handler", SmartAdUtils.class, getClass().getClassLoader());
        this.parameter_player =   (Binding<Player>)linker.requestBinding("pl.aldenex.player.Player", SmartAdUtils.class, getClass().getClassLoader());
        this.parameter_model =   (Binding<Model>)linker.requestBinding("pl.aldenex.model.Model", SmartAdUtils.class, getClass().getClassLoader());
        // The key asks for a Provider rather than a DownloadData, so SmartAdUtils can ask for a
        // command each time it tracks a URL.
        this.parameter_downloadDataProvider =   (Binding<Provider<DownloadData>>)linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.DownloadData>", SmartAdUtils.class, getClass().getClassLoader());

        // The @Named qualifier is part of the key, so the two Signal<Void> fields resolve to
        // separate bindings.
        this.field_onAudioAdsChecking =   (Binding<Signal<Void>>)linker.requestBinding("@javax.inject.Named(value=onAudioAdsChecking)/gartevo.signals.Signal<java.lang.Void>", SmartAdUtils.class, getClass().getClassLoader());
        this.field_onAudioAdsAvailable =   (Binding<Signal<Void>>)linker.requestBinding("@javax.inject.Named(value=onAudioAdsAvailable)/gartevo.signals.Signal<java.lang.Void>", SmartAdUtils.class, getClass().getClassLoader());

    } 

    @Override 
    public void getDependencies (Set<Binding<?>> injectableDependencies, Set<Binding<?>> memberDependencies) {
        // direct instance dependencies
        injectableDependencies.add(parameter_app);
        // Constructor bindings go into the injectable set and field bindings into the member set,
        // so the linker resolves both before get is called.
        injectableDependencies.add(parameter_dataService);
        injectableDependencies.add(parameter_handler);
        injectableDependencies.add(parameter_player);
        injectableDependencies.add(parameter_model);
        injectableDependencies.add(parameter_downloadDataProvider);

        // instance members dependencies
        memberDependencies.add(field_onAudioAdsChecking);
        memberDependencies.add(field_onAudioAdsAvailable);
    } 

   @Override 
    public SmartAdUtils get() {
        // unshelve dependencies
        SmartAdUtils result = new SmartAdUtils((android.app.Application)parameter_app.get(), (pl.aldenex.service.DataService)parameter_dataService.get(), (android.os.Handler)parameter_handler.get(), (pl.aldenex.player.Player)parameter_player.get(), (pl.aldenex.model.Model)parameter_model.get(), (javax.inject.Provider<pl.aldenex.commands.DownloadData>)parameter_downloadDataProvider.get());

        // Fields are filled only after the constructor returns, so the SmartAdUtils constructor
        // cannot use the two signals; SmartAdUtils only dispatches them later, from getAudioAds.
        injectMembers(result);

        return result;  

    } 

    @Override
    public void injectMembers(SmartAdUtils object) {
        // Assigns the package-private fields directly, which is why SmartAdUtils does not declare
        // them private.
        object.onAudioAdsChecking = field_onAudioAdsChecking.get();
        object.onAudioAdsAvailable = field_onAudioAdsAvailable.get();
    } 

}
