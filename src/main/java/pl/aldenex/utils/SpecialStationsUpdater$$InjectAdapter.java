/*
 * Lets Dagger build the singleton SpecialStationsUpdater from its three constructor arguments.
 * attach requests the Handler, Resources and Provider<UpdateSpecialStationsList> bindings,
 * getDependencies reports them, and get passes them to the constructor. attach must come first,
 * since get reads the bindings it stores.
 */
package pl.aldenex.utils;

import android.content.res.Resources;
import android.os.Handler;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import pl.aldenex.commands.UpdateSpecialStationsList;

public final class SpecialStationsUpdater$$InjectAdapter extends Binding<SpecialStationsUpdater> implements Provider<SpecialStationsUpdater> {

    private  Binding<Handler>  handler;
    private  Binding<Resources>  resources;
    private  Binding<Provider<UpdateSpecialStationsList>>  updateSpecialStationsListProvider;


    public SpecialStationsUpdater$$InjectAdapter() {
        // true marks the binding as a singleton, matching @Singleton on SpecialStationsUpdater.
        super("pl.aldenex.utils.SpecialStationsUpdater", "members/pl.aldenex.utils.SpecialStationsUpdater", true, SpecialStationsUpdater.class);
    } 

    @Override 
    public void attach (Linker linker) {
        this.handler =   (Binding<Handler>)linker.requestBinding("android.os.Handler", SpecialStationsUpdater.class, getClass().getClassLoader());
        this.resources =   (Binding<Resources>)linker.requestBinding("android.content.res.Resources", SpecialStationsUpdater.class, getClass().getClassLoader());
        // Asks for a Provider, so the updater can obtain a command when updates start.
        this.updateSpecialStationsListProvider =   (Binding<Provider<UpdateSpecialStationsList>>)linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.UpdateSpecialStationsList>", SpecialStationsUpdater.class, getClass().getClassLoader());
    } 

    @Override 
    public void getDependencies (Set<Binding<?>> injectableDependencies, Set<Binding<?>> memberDependencies) {
        // direct instance dependencies
        injectableDependencies.add(handler);
        injectableDependencies.add(resources);
        // Only injectable dependencies are added; memberDependencies stays empty because the class
        // has no injected fields.
        injectableDependencies.add(updateSpecialStationsListProvider);
    } 

   @Override 
    public SpecialStationsUpdater get() {
        // unshelve dependencies
        SpecialStationsUpdater result = new SpecialStationsUpdater((android.os.Handler)handler.get(), (android.content.res.Resources)resources.get(), (javax.inject.Provider<pl.aldenex.commands.UpdateSpecialStationsList>)updateSpecialStationsListProvider.get());

        // There is no field injection step, because this adapter binds only the constructor.
        return result;  

    } 

}
