/*
 * Builds UpdatePromoBarDescriptions commands for the Dagger graph. Each command is created with
 * its no-argument constructor, then its four injected fields are set, then the members of its
 * Command supertype are injected. The command uses the provider it receives to create copies of
 * itself, so this binding is also what backs those copies.
 */
package pl.aldenex.utils;

import android.content.res.Resources;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import pl.aldenex.commands.Command;
import pl.aldenex.model.Model;
import pl.aldenex.service.DataService;

/**
 * Dagger binding that creates {@code PromoBarDescriptionsUpdater.UpdatePromoBarDescriptions} and injects its fields
 * and the members of its supertype.
 */
public final class PromoBarDescriptionsUpdater$UpdatePromoBarDescriptions$$InjectAdapter extends Binding<PromoBarDescriptionsUpdater.UpdatePromoBarDescriptions >  implements Provider<PromoBarDescriptionsUpdater.UpdatePromoBarDescriptions > , MembersInjector<PromoBarDescriptionsUpdater.UpdatePromoBarDescriptions >  {
  private Binding<DataService> dataService;
  private Binding<Model> model;
  /**
   * A binding for Provider<UpdatePromoBarDescriptions>, which gives the command a way to request
   * fresh, fully injected instances of its own type.
   */
  private Binding<Provider<PromoBarDescriptionsUpdater.UpdatePromoBarDescriptions>> cloneProvider;
  private Binding<Resources> resources;
  private Binding<Command > supertype;

  public PromoBarDescriptionsUpdater$UpdatePromoBarDescriptions$$InjectAdapter() {
    // The binding is not singleton, so every get, including each call through cloneProvider,
    // returns a new command.
    super("pl.aldenex.utils.PromoBarDescriptionsUpdater$UpdatePromoBarDescriptions", "members/pl.aldenex.utils.PromoBarDescriptionsUpdater$UpdatePromoBarDescriptions", false, PromoBarDescriptionsUpdater.UpdatePromoBarDescriptions.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    dataService = (Binding<DataService>) linker.requestBinding("pl.aldenex.service.DataService", PromoBarDescriptionsUpdater.UpdatePromoBarDescriptions.class, getClass().getClassLoader());
    model = (Binding<Model>) linker.requestBinding("pl.aldenex.model.Model", PromoBarDescriptionsUpdater.UpdatePromoBarDescriptions.class, getClass().getClassLoader());
    // The key is the full generic type text, so the linker resolves a provider of this command
    // type and not the command itself.
    cloneProvider = (Binding<Provider<PromoBarDescriptionsUpdater.UpdatePromoBarDescriptions>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.utils.PromoBarDescriptionsUpdater$UpdatePromoBarDescriptions>", PromoBarDescriptionsUpdater.UpdatePromoBarDescriptions.class, getClass().getClassLoader());
    resources = (Binding<Resources>) linker.requestBinding("android.content.res.Resources", PromoBarDescriptionsUpdater.UpdatePromoBarDescriptions.class, getClass().getClassLoader());
    supertype = (Binding<Command>) linker.requestBinding("members/pl.aldenex.commands.Command", PromoBarDescriptionsUpdater.UpdatePromoBarDescriptions.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Everything goes into injectMembersBindings because the command receives all of its
    // dependencies through fields, never through its constructor.
    injectMembersBindings.add(dataService);
    injectMembersBindings.add(model);
    injectMembersBindings.add(cloneProvider);
    injectMembersBindings.add(resources);
    injectMembersBindings.add(supertype);
  }

  @Override
  public PromoBarDescriptionsUpdater.UpdatePromoBarDescriptions  get() {
    // get is just construction followed by injectMembers, so a provided command and a command
    // injected later end up with the same state.
    PromoBarDescriptionsUpdater.UpdatePromoBarDescriptions  result = new PromoBarDescriptionsUpdater.UpdatePromoBarDescriptions ();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(PromoBarDescriptionsUpdater.UpdatePromoBarDescriptions  object) {
    // The declared fields are set first and the Command supertype's members last.
    object.dataService = dataService.get();
    object.model = model.get();
    object.cloneProvider = cloneProvider.get();
    object.resources = resources.get();
    supertype.injectMembers(object);
  }

}
