/*
 * Builds PromoBarDescriptionsUpdater for the Dagger graph. It passes a command prototype,
 * Resources, Model and ApplicationLifecycle to the constructor, then runs the members injection of
 * the CommandScheduler supertype on the new object. attach must run before getDependencies or get,
 * because both read the bindings it fills in.
 */
package pl.aldenex.utils;

import android.content.res.Resources;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import gartevo.droidLegs.extensions.applicationLifecycle.ApplicationLifecycle;

import pl.aldenex.commands.CommandScheduler;
import pl.aldenex.model.Model;

/**
 * Dagger binding that creates {@code PromoBarDescriptionsUpdater} through its {@code @Inject} constructor
 * and injects the members of its supertype.
 */
public final class PromoBarDescriptionsUpdater$$InjectAdapter extends Binding<PromoBarDescriptionsUpdater>  implements Provider<PromoBarDescriptionsUpdater> , MembersInjector<PromoBarDescriptionsUpdater>  {
  private Binding<Resources> resources;
  private Binding<Model> model;
  private Binding<ApplicationLifecycle> applicationLifecycle;
  private Binding<PromoBarDescriptionsUpdater.UpdatePromoBarDescriptions> commandPrototype;
  private Binding<CommandScheduler > supertype;

  public PromoBarDescriptionsUpdater$$InjectAdapter() {
    // The false flag marks this binding as not singleton, so each get builds a new updater.
    super("pl.aldenex.utils.PromoBarDescriptionsUpdater", "members/pl.aldenex.utils.PromoBarDescriptionsUpdater", false, PromoBarDescriptionsUpdater.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    commandPrototype = (Binding<PromoBarDescriptionsUpdater.UpdatePromoBarDescriptions>) linker.requestBinding("pl.aldenex.utils.PromoBarDescriptionsUpdater$UpdatePromoBarDescriptions", PromoBarDescriptionsUpdater.class, getClass().getClassLoader());
    resources = (Binding<Resources>) linker.requestBinding("android.content.res.Resources", PromoBarDescriptionsUpdater.class, getClass().getClassLoader());
    model = (Binding<Model>) linker.requestBinding("pl.aldenex.model.Model", PromoBarDescriptionsUpdater.class, getClass().getClassLoader());
    applicationLifecycle = (Binding<ApplicationLifecycle>) linker.requestBinding("gartevo.droidLegs.extensions.applicationLifecycle.ApplicationLifecycle", PromoBarDescriptionsUpdater.class, getClass().getClassLoader());
    // Only the members key of CommandScheduler is requested, because the supertype contributes
    // injected fields and is never constructed by this binding.
    supertype = (Binding<CommandScheduler>) linker.requestBinding("members/pl.aldenex.commands.CommandScheduler", PromoBarDescriptionsUpdater.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // The four constructor arguments are listed as get dependencies. The supertype is listed
    // separately, as a members dependency.
    getBindings.add(commandPrototype);
    getBindings.add(resources);
    getBindings.add(model);
    getBindings.add(applicationLifecycle);
    injectMembersBindings.add(supertype);
  }

  @Override
  public PromoBarDescriptionsUpdater get() {
    // The argument order must match the @Inject constructor: commandPrototype, resources, model,
    // applicationLifecycle.
    PromoBarDescriptionsUpdater result = new PromoBarDescriptionsUpdater(commandPrototype.get(), resources.get(), model.get(), applicationLifecycle.get());
    // Supertype fields are injected only after the constructor returns. That constructor may
    // already call start, before those fields are set.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(PromoBarDescriptionsUpdater object) {
    // The class declares no injected fields of its own, so members injection is delegated entirely
    // to the CommandScheduler members binding.
    supertype.injectMembers(object);
  }

}
